/*
 * Creates a JavaScript cocos project as a long-running operation: the command-line console
 * generates the files, then the matching workspace project is created, opened and given the cocos
 * and JavaScript natures, and its runtime, version and native settings are written to config
 * files. Inputs come from the wizard's pages, and the new project is stored in
 * wizard.createdProject, which WorkingSetAddRunnable also reads. Whether or not creation succeeds,
 * the finally block refreshes any created project and ends the monitor.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.model.CocosProjectConfig;
import org.mivinex.common.model.ProjectSettings;
import org.mivinex.common.model.RuntimeConfig;
import org.mivinex.common.utils.FileUtil;
import org.mivinex.js.core.project.CocosProject;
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

class ProjectCreateRunnable implements IRunnableWithProgress {
    final CocosProjectWizard wizard;

    ProjectCreateRunnable(CocosProjectWizard wizard) {
        this.wizard = wizard;

    }

    @Override
    public void run(final IProgressMonitor monitor) throws InvocationTargetException {
        try {
            monitor.beginTask("Create cocos project...", IProgressMonitor.UNKNOWN);

            IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();

            final String name = wizard.workingSetPage.getProjectName();
            final String projectPath = wizard.workingSetPage.getProjectPath();
            final String packKey = wizard.creationPage.getPackageName();
            final String bundleId = wizard.creationPage.getBundleIdentifier();
            final boolean hasNative = wizard.creationPage.checkCustomRuntime();
            boolean success = false;
            // Consoles at version 0.7 or newer take a bundle identifier; older ones get the
            // overload without it.
            if (wizard.consoleVersion >= 0.7f) {
                success = CommonConsole.getInstance().create(name, packKey, bundleId, projectPath, "js", hasNative);
            } else {
                success = CommonConsole.getInstance().create(name, packKey, projectPath, "js", hasNative);
            }
            // When the console reports failure nothing else is done here, but the finally block
            // still runs.
            if (success) {
                wizard.createdProject = root.getProject(name);
                IPath preLocation = new Path(projectPath);
                IPath oldLoc = ResourcesPlugin.getWorkspace().getRoot().getLocation();
                // A null location means the default place under the workspace root: with the
                // workspace at /ws, a projectPath of /ws gives null and /work gives /work/<name>.
                IPath location = oldLoc.equals(preLocation) ? null : preLocation.append(wizard.createdProject.getName());
                IProjectDescription desc = root.getWorkspace().newProjectDescription(wizard.createdProject.getName());
                desc.setLocation(location);

                desc.setNatureIds(new String[] {"org.mivinex.cocosproject",
                        "org.mivinex.jsdt.core.jsNature"});
                try {
                    IProgressMonitor pm = new NullProgressMonitor();
                    wizard.createdProject.create(desc, pm);
                    wizard.createdProject.open(IResource.BACKGROUND_REFRESH, new SubProgressMonitor(pm, 1000));
                } catch (final CoreException e) {
                    // Wrapping the CoreException lets it leave run as the interface allows; the
                    // finally block still refreshes and ends the monitor.
                    throw new InvocationTargetException(e);
                }
                new CocosProject(wizard.createdProject);

                RuntimeConfig config = wizard.creationPage.getConfig();
                // The runtime config is written only when the creation page supplies one.
                if (config != null) {
                    ConfigurationManager.getConfiguration(
                        PathManager.instance.getProjectJSConfigPath(wizard.createdProject)).save(config);
                }

                String engineVersion = wizard.getEngineVersion();
                String wizardVersion = wizard.getWizardVersion();
                // Existing version settings are loaded and updated rather than replaced, so other
                // fields they hold are kept; a fresh object is used when none exists.
                ProjectSettings ps = (ProjectSettings)ConfigurationManager.getConfiguration(
                    PathManager.instance.getProjectVersionConfigPath(wizard.createdProject.getProject()))
                        .getConfig(ProjectSettings.class);
                if (ps == null) {
                    ps = new ProjectSettings();
                }
                ps.setEngineVersion(engineVersion);
                ps.setIdeVersion(wizardVersion);
                ConfigurationManager.getConfiguration(
                    PathManager.instance.getProjectVersionConfigPath(wizard.createdProject.getProject())).save(ps);

                CocosProjectConfig cocosProjectConfig = (CocosProjectConfig)ConfigurationManager.getConfiguration(
                    PathManager.instance.getCocosProjectConfigPath(wizard.createdProject))
                        .getConfig(CocosProjectConfig.class);
                cocosProjectConfig.setHasNative(wizard.creationPage.checkCustomRuntime());
                ConfigurationManager.getConfiguration(PathManager.instance.getCocosProjectConfigPath(wizard.createdProject))
                        .save(cocosProjectConfig);

                wizard.refreshExplorer();

                try {
                    // The project folder is projectPath/name, the same folder used as the location
                    // above when it differs from the workspace root.
                    String prePath = projectPath + File.separator + name;
                    String configPath = prePath + File.separator + "config.json";
                    String rimeIosPath =
                        prePath + File.separator + "runtime" + File.separator + "ios" + File.separator
                            + "PrebuiltRuntimeJs.app";
                    String rimeAndroidPath =
                        prePath + File.separator + "runtime" + File.separator + "android" + File.separator
                            + "PrebuiltRuntimeJs.apk";
                    // config.json is copied into the prebuilt iOS app and Android package only
                    // when the file exists; an IOException from the copy is ignored, so the
                    // tracking calls still run.
                    if (new File(configPath).exists()) {
                        FileUtil.copyFileToPackage(configPath, rimeIosPath);
                        FileUtil.copyFileToPackage(configPath, rimeAndroidPath);
                    }
                } catch (IOException e) {}
                TrackUtils.trackFeatureValue(FeatureEnum.NEW_PROJECT.getValue(), FeatureValue.JS);
                Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genCreateJSProjectEvent());
            }
        } finally {
            // A deep refresh lets the workspace see files written outside it by the console and by
            // the copies above.
            try {
                if (wizard.createdProject != null)
                    wizard.createdProject.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
            } catch (CoreException e) {
                e.printStackTrace();
            }
            // The monitor is ended even when creation fails or throws.
            monitor.done();
        }
    }
}
