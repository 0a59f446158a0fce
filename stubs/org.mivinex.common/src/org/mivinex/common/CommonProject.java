/*
 * Stand-in for the project paths of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common;

import org.eclipse.core.resources.IProject;

public final class CommonProject {
	/** Native platforms of a project: the folder of its native project and of its built runtime. */
	public enum PlatformMode {
		IOS_MAC_PLATFORM("proj.ios_mac", "ios");

		private final String nativeFolder;
		private final String runtimeFolder;

		PlatformMode(String nativeFolder, String runtimeFolder) {
			this.nativeFolder = nativeFolder;
			this.runtimeFolder = runtimeFolder;
		}
	}

	private CommonProject() {
	}

	public static String getProjectName(IProject project) {
		return project.getName();
	}

	public static String getNativeProjectPathByPlatform(IProject project, PlatformMode mode) {
		return project.getLocation().append("frameworks").append("runtime-src").append(mode.nativeFolder).toOSString();
	}

	public static String getRuntimePathByPlatform(IProject project, PlatformMode mode) {
		return project.getLocation().append("runtime").append(mode.runtimeFolder).toOSString();
	}
}
