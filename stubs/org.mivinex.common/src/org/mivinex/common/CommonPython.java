/*
 * Stand-in for the Python check of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

public final class CommonPython {
	static final String PYTHON = "python3";

	private CommonPython() {
	}

	/** Whether a Python interpreter can be run. */
	public static boolean checkPython() {
		try {
			return new ProcessBuilder(PYTHON, "--version").redirectErrorStream(true)
					.redirectOutput(Redirect.DISCARD).start().waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
