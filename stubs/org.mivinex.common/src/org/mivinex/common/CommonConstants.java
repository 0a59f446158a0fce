/*
 * Stand-in for the constants of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class CommonConstants {
	/** Folder of the cocos console script, under the engine root. */
	public static final String CONSOLE_PATH = "tools" + File.separator + "cocos2d-console" + File.separator + "bin";

	/** Engine and build folders of a Cocos project that are no resources of it. */
	public static final List<String> IGNORED_FILE_OR_DIR = Arrays.asList("frameworks", "runtime", "publish", "tools");

	private CommonConstants() {
	}
}
