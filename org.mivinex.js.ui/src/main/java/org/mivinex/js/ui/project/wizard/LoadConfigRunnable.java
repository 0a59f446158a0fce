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

	final ProjectRuntimesWizard page;

	LoadConfigRunnable(ProjectRuntimesWizard page) {
		this.page = page;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		monitor.beginTask("Loading...", IProgressMonitor.UNKNOWN);
		JSConfig config = (JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class);
		page.engineRoot = config.getJsEnginePath();
		
		page.setDefaultPageImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("icons/RuntimeBuilderWizardTitleImage.png"));

		page.consoleVersion = CommonConsole
				.getInstance()
				.getConsoleVersion(0);
				
		// developer certificates are only loaded on mac
		if (SystemInfo.isMac) {
			page.developerCertificates = CommoniOS
					.getDeveloperCertificates();
		}
		
		if (SystemInfo.isMac) {
			String xcodeProjectName = CommonProject.getProjectName(page.project)
					+ ".xcodeproj";
			String iosProjectPath = CommonProject.getNativeProjectPathByPlatform(
					page.project, CommonProject.PlatformMode.IOS_MAC_PLATFORM);

			page.targets = CommoniOS
					.getTargetsWithProject(iosProjectPath
							+ File.separator + xcodeProjectName);
		}
		
		
	}

}
