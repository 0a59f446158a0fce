/*
 * Progress-dialog task that builds, in order, the win32, ios, ios device, mac and android runtimes
 * enabled on the runtime selection page. It first stores the selection page on the build page, and
 * each build then writes its success flag back to that page for the summary. After the builds it
 * refreshes the workspace project and updates the launch configuration runtime for each successful
 * build. The finally block removes the iOS device temp folder when that platform was enabled and
 * always ends the monitor, even if a build throws.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.CommonProject;
import org.mivinex.common.CommoniOS;
import org.mivinex.common.manager.CocosLaunchManager;
import org.mivinex.common.utils.FileUtil;
import org.mivinex.common.utils.ParameterInfo;
import org.mivinex.common.utils.SystemInfo;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class RuntimeBuildRunnable implements IRunnableWithProgress {
	final RuntimeBuildPage page;

	RuntimeBuildRunnable(RuntimeBuildPage page) {
		this.page = page;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		try {
			// Must come first, because getSystemEnvironment and the page's status lines read
			// page.settings.
			page.settings = ((ProjectRuntimesWizard) page.getWizard()).getRuntimeSelectionPage();
			IProject project = ((ProjectRuntimesWizard) page.settings.getWizard()).getProject();
			// With UNKNOWN total work the bar is indeterminate, and only the subtask text changes
			// as the builds advance.
			monitor.beginTask("Building...", IProgressMonitor.UNKNOWN);
			String projectPath = ((ProjectRuntimesWizard) page.settings.getWizard()).getProjectPath();

			// Build win32 platform runtime
			if (page.settings.getWin32Enabled()) {
				monitor.subTask("Start to build runtime of win32 platform");
				// A debug build with --no-res; unlike the android build, it passes no environment
				// array.
				page.win32Result = CommonConsole.getInstance().compile(
						projectPath, 
						"win32", 
						"debug",
						0, 
						new ParameterInfo[] { new ParameterInfo("--no-res") }, 
						null);
			}

			// Build iOS platform runtime
			if (page.settings.getIosEnabled()) {
				monitor.subTask("Start to build runtime of ios platform");
				page.iosResult = CommonConsole.getInstance().compile(
						projectPath, 
						"ios", 
						"debug",
						0,
						new ParameterInfo[] { new ParameterInfo("--no-res") }, 
						null);
			}
			
			// Build iOS device platform runtime
			if (page.settings.getIosDeviceEnabled()) {
				monitor.subTask("Start to build runtime of ios device platform");
				
				final IProject jsProject = ((ProjectRuntimesWizard) page.getWizard()).getProject();
				final String outputFolder = CommonProject.getRuntimePathByPlatform(jsProject,
						CommonProject.PlatformMode.IOS_MAC_PLATFORM);
				final String projectName = CommonProject.getProjectName(jsProject) + ".xcodeproj";
				final String iosRuntimePath = CommonProject.getNativeProjectPathByPlatform(jsProject, 
						CommonProject.PlatformMode.IOS_MAC_PLATFORM) + File.separator + projectName;
				
				String targetName = page.settings.getTarget();
				String configuration = "Debug";
				
				// Builds the Xcode project in Debug, with the selected target and certificate,
				// into the shared temp folder.
				boolean result = CommonConsole.getInstance().compileAppFromXcodeBuild(
						iosRuntimePath,
						targetName,
						false,
						configuration,
						CommoniOS.IOS_DEVICE_TEMP,
						page.settings.getCertificate());
				
				if (result) {
					final String appName = CommoniOS.IOS_DEVICE_TEMP + File.separator + targetName + ".app";
					// For a target MyGame this packages MyGame.app from the temp folder into the
					// runtime output folder as MyGame-Device.ipa.
					String ipaName = outputFolder + File.separator + targetName + "-Device" + ".ipa";
					
					// delete the resource folder from .app
					result = CommoniOS.removeResourceFromApp(appName, jsProject);
					// iosDeviceResult is set only when both the Xcode build and the resource
					// removal succeed; otherwise it keeps its earlier value.
					if (result) {
						page.iosDeviceResult = CommonConsole.getInstance().packageAppToIpa(appName, ipaName, page.settings.getCertificate());
					}
				}
			}

			// Build Mac platform runtime
			if (page.settings.getMacEnabled()) {
				monitor.subTask("Start to build runtime of mac platform");
				page.macResult = CommonConsole.getInstance().compile(
						projectPath, 
						"mac", 
						"debug",
						0, 
						new ParameterInfo[] { new ParameterInfo("--no-res") }, 
						null);
			}

			// Build Android platform runtime
			if (page.settings.getAndroidEnabled()) {
				monitor.subTask("Start to build runtime of android platform");
				// Takes the text after the first hyphen, so android-19 gives 19. With no hyphen,
				// indexOf returns -1, so the whole string is used.
				String apiLevel = page.settings.getAndroidSDKVersion().substring(page.settings.getAndroidSDKVersion().indexOf("-") + 1);

				String[] newenv = page.getSystemEnvironment();

				if (SystemInfo.isMac) {
					String antPath = page.settings.getAndroidANTPath() + File.separator + "ant";
					// On macOS the ant launcher is made executable before the build starts.
					CommonConsole.getInstance().chmod(antPath);
				}

				// For API level 19 and a count of 4 this passes --ap 19 -j 4 --no-res.
				ParameterInfo[] parameter = new ParameterInfo[] { 
						new ParameterInfo("--ap"), new ParameterInfo(apiLevel),
						new ParameterInfo("-j"), new ParameterInfo(String.valueOf(SystemInfo.availableProcessors4Build())),
						new ParameterInfo("--no-res") };
				page.androidResult = CommonConsole.getInstance().compile(
						projectPath, 
						"android",
						"debug",
						0, 
						parameter, 
						newenv);

			}

			monitor.subTask("Finished");
			// Refreshes the whole project tree so the files written by the builds are visible in
			// the workspace.
			try {
				((ProjectRuntimesWizard) page.settings.getWizard()).getProject()
						.getProject().refreshLocal(IResource.DEPTH_INFINITE,null);
				
				// update launch config with default runtime, only refresh once 
				if (page.macResult) {
					CocosLaunchManager.refreshConfigRuntime(project, 2);
				}
				if (page.iosResult) {
					CocosLaunchManager.refreshConfigRuntime(project, 1);
				}
				if (page.androidResult) {
					CocosLaunchManager.refreshConfigRuntime(project, 3);
				}
				if (page.win32Result) {
					CocosLaunchManager.refreshConfigRuntime(project, 4);
				}
			} catch (CoreException e) {
				// If the refresh fails, the error is printed and every launch config update after
				// it is skipped.
				e.printStackTrace();
			}
		} finally {
			// Clean the temp folder for iOS device
			if (page.settings.getIosDeviceEnabled()) {
				try {
					// The existence check skips deleting a folder that was never created.
					if (new File(CommoniOS.IOS_DEVICE_TEMP).exists()) {
						FileUtil.deleteDirectory(CommoniOS.IOS_DEVICE_TEMP);	
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every path, so the progress dialog always receives its completion signal.
			monitor.done();
		}
	}
}
