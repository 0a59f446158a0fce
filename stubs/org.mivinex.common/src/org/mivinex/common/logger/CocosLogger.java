/*
 * Stand-in for the logger of the product's common plug-in (org.mivinex.common), which cannot be had:
 * it writes to the IDE's error log.
 */
package org.mivinex.common.logger;

import org.eclipse.core.runtime.Platform;

public final class CocosLogger {
	public static final CocosLogger LOG = new CocosLogger();

	private CocosLogger() {
	}

	public void error(String message, Throwable error) {
		Platform.getLog(CocosLogger.class).error(message, error);
	}
}
