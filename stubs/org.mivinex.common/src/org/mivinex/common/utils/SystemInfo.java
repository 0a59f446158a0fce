/*
 * Stand-in for the system facts of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.utils;

import java.io.File;

import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.document.DocumentHandler;
import org.mivinex.common.manager.ConfigurationManager;

public final class SystemInfo {
	public static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
	public static final boolean isMac = System.getProperty("os.name").startsWith("Mac");

	private SystemInfo() {
	}

	/** The version that the engine's "version" file names, or "" when there is none. */
	public static String getJSEngineVersion() {
		String engine = ((JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
		return DocumentHandler.instance.readFile(engine + File.separator + "version").trim();
	}

	public static int availableProcessors4Build() {
		return Runtime.getRuntime().availableProcessors();
	}
}
