/*
 * Stand-in for the path registry of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.manager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.mivinex.common.config.model.JSConfig;

public final class PathManager {
	public static final PathManager instance = new PathManager();

	private PathManager() {
	}

	/** The engine's JS runtime settings: the device sizes and the new project's settings. */
	public String getJSConfigPath() {
		String engine = ((JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
		return new Path(engine).append("templates/js-template-runtime/config.json").toOSString();
	}

	public String getProjectConfigPath(IProject project) {
		return project.getLocation().append("config.json").toOSString();
	}

	public String getProjectVersionConfigPath(IProject project) {
		return project.getLocation().append(".settings/version.json").toOSString();
	}

	public String getCocosProjectConfigPath(IProject project) {
		return project.getLocation().append(".cocos-project.json").toOSString();
	}
}
