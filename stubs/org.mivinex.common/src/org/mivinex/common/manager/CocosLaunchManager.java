/*
 * Stand-in for the launch helpers of the product's common plug-in (org.mivinex.common), which cannot be had.
 * Cocos launch configurations name a project and the runtime to start it on.
 */
package org.mivinex.common.manager;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

public final class CocosLaunchManager {
	public static final String LAUNCH_TYPE = "org.mivinex.common.launch.cocos";
	public static final String ATTR_PROJECT = "org.mivinex.common.launch.project";
	public static final String ATTR_RUNTIME = "org.mivinex.common.launch.runtime";

	/** Runtime folders of the project by platform: 1 iOS, 2 Mac, 3 Android, 4 Win32. */
	private static final String[] RUNTIME_FOLDERS = { "", "ios", "mac", "android", "win32" };

	/** The target launched last, by launch mode. */
	private static final Map<String, String> TARGETS = new ConcurrentHashMap<String, String>();

	private CocosLaunchManager() {
	}

	static void launched(ILaunchConfiguration config, String mode) {
		TARGETS.put(mode, config.getName());
	}

	/** The name of the target launched last in {@code mode}, or null. */
	public static String getTargetProjectName(String mode) {
		return TARGETS.get(mode);
	}

	public static ILaunchConfiguration getLaunchConfig(String name) throws CoreException {
		for (ILaunchConfiguration config : getLaunchConfigs()) {
			if (config.getName().equals(name)) {
				return config;
			}
		}
		return null;
	}

	public static String getProjectNameByLaunchConfig(ILaunchConfiguration config) throws CoreException {
		return config.getAttribute(ATTR_PROJECT, "");
	}

	/** Points the project's launch configurations at the runtime built last for the platform. */
	public static void refreshConfigRuntime(IProject project, int platform) throws CoreException {
		File[] runtimes = project.getLocation().append("runtime").append(RUNTIME_FOLDERS[platform]).toFile()
				.listFiles((dir, name) -> !name.startsWith("PrebuiltRuntime"));
		if (runtimes == null || runtimes.length == 0) {
			return;
		}
		String runtime = Arrays.stream(runtimes).max(Comparator.comparingLong(File::lastModified)).get()
				.getAbsolutePath();
		for (ILaunchConfiguration config : getLaunchConfigs()) {
			if (project.getName().equals(getProjectNameByLaunchConfig(config))) {
				ILaunchConfigurationWorkingCopy copy = config.getWorkingCopy();
				copy.setAttribute(ATTR_RUNTIME, runtime);
				copy.doSave();
			}
		}
	}

	private static ILaunchConfiguration[] getLaunchConfigs() throws CoreException {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		return manager.getLaunchConfigurations(manager.getLaunchConfigurationType(LAUNCH_TYPE));
	}
}
