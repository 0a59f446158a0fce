/*
 * Gathers what the runtimes wizard needs while a progress monitor runs, writing each result
 * straight into the wizard's fields: the engine path from the shared JS configuration, the default
 * page image and the console version. On Mac, it also reads the developer certificates and the
 * targets of the project's Xcode project, so on other systems those fields keep whatever values
 * they held before.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.CommonProject;
import org.mivinex.common.CommoniOS;
import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.utils.SystemInfo;
import org.mivinex.js.ui.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class LoadConfigRunnable implements IRunnableWithProgress {

	final ProjectRuntimesWizard wizard;

	LoadConfigRunnable(ProjectRuntimesWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		monitor.beginTask("Loading...", IProgressMonitor.UNKNOWN);
		JSConfig config = (JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class);
		wizard.engineRoot = config.getJsEnginePath();
		
		wizard.setDefaultPageImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("icons/RuntimeBuilderWizardTitleImage.png"));

		wizard.consoleVersion = CommonConsole
				.getInstance()
				.getConsoleVersion(0);
				
		// developer certificates are only loaded on mac
		if (SystemInfo.isMac) {
			wizard.developerCertificates = CommoniOS
					.getDeveloperCertificates();
		}
		
		if (SystemInfo.isMac) {
			// The Xcode project path is the iOS native project folder plus the project name and
			// .xcodeproj, e.g. a project named Demo gives <iosProjectPath>/Demo.xcodeproj.
			String xcodeProjectName = CommonProject.getProjectName(wizard.project)
					+ ".xcodeproj";
			String iosProjectPath = CommonProject.getNativeProjectPathByPlatform(
					wizard.project, CommonProject.PlatformMode.IOS_MAC_PLATFORM);

			wizard.targets = CommoniOS
					.getTargetsWithProject(iosProjectPath
							+ File.separator + xcodeProjectName);
		}
		
		
	}

}
