/*
 * Creates a JS cocos project as a wizard progress task. The console singleton first generates the
 * project files on disk, and then a workspace project is described over that folder, created and
 * opened. After that it optionally copies imported files in, saves runtime, version and cocos
 * settings, adds the project to working sets, copies config.json into both prebuilt runtime
 * packages and sends usage events. The new project is stored in wizard.createdProject, which later
 * wizard steps read, and the finally block refreshes it so files written outside the resource API
 * become visible.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.model.CocosProjectConfig;
import org.mivinex.common.model.ProjectSettings;
import org.mivinex.common.model.RuntimeConfig;
import org.mivinex.common.utils.FileUtil;
import org.mivinex.statistics.constant.FeatureEnum;
import org.mivinex.statistics.constant.FeatureValue;
import org.mivinex.statistics.ga.EventInfoFactory;
import org.mivinex.statistics.ga.Tracker;
import org.mivinex.statistics.track.TrackUtils;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ProjectCreationTask implements IRunnableWithProgress {
	final CocosProjectWizard wizard;

	private final File sourceDir;
	private final List<File> fileList;
	/**
	 * When true, the files in fileList under sourceDir are copied into the new project's folder
	 * once the project is open.
	 */
	private final boolean importFiles;

	ProjectCreationTask(CocosProjectWizard wizard, boolean importFiles,
			File sourceDir, List<File> fileList) {
		this.wizard = wizard;
		this.importFiles = importFiles;
		this.sourceDir = sourceDir;
		this.fileList = fileList;
	}

	/*
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException {
		try {
			// The total is unknown, so the progress bar stays indeterminate; the finally block
			// always ends the task.
			monitor.beginTask("Create cocos project...", IProgressMonitor.UNKNOWN);

			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			String projectName = this.wizard.firstPage.getProjectName();
			String projectPath = this.wizard.firstPage.getProjectPath();
			String packageName = this.wizard.infoPage.getPackageName();
			String bundleIdentifier = this.wizard.infoPage.getBundleIdentifier();
			boolean buildNative = this.wizard.infoPage.checkCustomRuntime();
			boolean created = false;
			
			// Console versions of 0.7 and above take the bundle identifier as an extra argument;
			// at 0.6 the older overload without it is used.
			if(this.wizard.consoleVersion >= 0.7f){
				created = CommonConsole.getInstance().create(projectName, packageName, bundleIdentifier, projectPath,
						"js", buildNative);
			}else{
				created = CommonConsole.getInstance().create(projectName, packageName, projectPath,
						"js", buildNative);
			}

			// If the console reports failure, none of the workspace steps run, though the finally
			// block still refreshes and ends the task.
			if (created) {
				this.wizard.createdProject = root.getProject(projectName);
				IPath location = new Path(projectPath);
				IPath defaultWsPathSegment = ResourcesPlugin.getWorkspace()
						.getRoot().getLocation();
				// A project path equal to the workspace root gives a null location, meaning the
				// default place under the root. Any other path gets the project name appended, so
				// /tmp/games with the name Demo becomes /tmp/games/Demo.
				if (defaultWsPathSegment.equals(location))
					location = null;
				else
					location = location.append(this.wizard.createdProject
							.getName());
				IProjectDescription description = root.getWorkspace()
						.newProjectDescription(this.wizard.createdProject.getName());
				description.setLocation(location);

				description.setNatureIds(new String[] {
						"org.mivinex.cocosproject",
						"org.mivinex.jsdt.core.jsNature" });
				try {
					IProgressMonitor subMonitor = new NullProgressMonitor();
					// Create reports to a null monitor and open reports to a sub-monitor of it, so
					// neither step moves the task's own progress bar.
					this.wizard.createdProject.create(description, subMonitor);
					this.wizard.createdProject.open(
							IResource.BACKGROUND_REFRESH,
							new SubProgressMonitor(subMonitor, 1000));
				} catch (CoreException e1) {
					throw new InvocationTargetException(e1);
				}

				if(this.importFiles)
					this.wizard.copyResources(
						this.wizard.createdProject.getLocation().toFile(),
						this.sourceDir, this.fileList);

				// A null config means no runtime config file is written.
				RuntimeConfig config = this.wizard.infoPage.getConfig();
				if (config != null) {
					config.save(PathManager.instance.getProjectConfigPath(this.wizard.createdProject));
				}

				final String version = this.wizard.getEngineVersion();
				final String wizardVersion = this.wizard.getWizardVersion();

				// Existing version settings are read first and reused, so other fields already in
				// the file keep their values; only the engine and IDE versions are overwritten.
				ProjectSettings projectVersion = (ProjectSettings) ConfigurationManager
						.getConfiguration(PathManager.instance
								.getProjectVersionConfigPath(this.wizard.createdProject.getProject()))
						.getConfig(ProjectSettings.class);
				if (projectVersion == null) {
					projectVersion = new ProjectSettings();
				}
				projectVersion.setEngineVersion(version);
				projectVersion.setIdeVersion(wizardVersion);
				ConfigurationManager.getConfiguration(
						PathManager.instance
								.getProjectVersionConfigPath(this.wizard.createdProject.getProject())).save(
						projectVersion);

				CocosProjectConfig cocosConfig = (CocosProjectConfig) ConfigurationManager
						.getConfiguration(PathManager.instance
								.getCocosProjectConfigPath(this.wizard.createdProject))
						.getConfig(CocosProjectConfig.class);
				cocosConfig.setHasNative(this.wizard.infoPage.checkCustomRuntime());
				ConfigurationManager.getConfiguration(
						PathManager.instance
								.getCocosProjectConfigPath(this.wizard.createdProject)).save(
						cocosConfig);

				this.wizard.addWorkingSet();
				try {
					// These paths are built from projectPath and projectName, which match the
					// project location in both branches above, e.g. /tmp/games/Demo/config.json.
					String projectDir = projectPath + File.separator
							+ projectName + File.separator;
					String configFile = projectDir + "config.json";
					String iosPrebuiltRuntime = projectDir + "runtime"
							+ File.separator + "ios" + File.separator
							+ "PrebuiltRuntimeJs.app";
					String androidPrebuiltRuntime = projectDir + "runtime"
							+ File.separator + "android" + File.separator
							+ "PrebuiltRuntimeJs.apk";

					// Without config.json both copies are skipped. An IOException from either copy
					// ends this block, and creation carries on.
					if (new File(configFile).exists()) {
						FileUtil.copyFileToPackage(configFile,
								iosPrebuiltRuntime);
						FileUtil.copyFileToPackage(configFile,
								androidPrebuiltRuntime);
					}
				} catch (IOException e) {
				}

				TrackUtils.trackFeatureValue(
						FeatureEnum.NEW_PROJECT.getValue(),
						FeatureValue.JS);
				Tracker.getInstance().sendEvent(
						EventInfoFactory.getInstance().genCreateJSProjectEvent());
			}
		} finally {
			// The refresh runs whenever createdProject is set, even after an exception thrown
			// above. A CoreException here is only printed, so monitor.done still runs.
			try {
				if (this.wizard.createdProject != null)
					this.wizard.createdProject.getProject().refreshLocal(
						IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
			monitor.done();
		}
	}
}
