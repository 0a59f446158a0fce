/*
 * Background task that RuntimeBuilderPage.createFramework runs inside a progress dialog. It asks
 * the console to generate a complete JS project under a temp folder, copies that project's
 * frameworks and tools folders into the real project, flags the project configuration as having
 * native code and refreshes the workspace. Whether generation succeeds, returns false or throws,
 * the temp folder is deleted and the monitor closed. Copy failures reach the caller as
 * InvocationTargetException.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.model.CocosProjectConfig;
import org.mivinex.common.utils.FileUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class FrameworkCreationRunnable
  implements IRunnableWithProgress
{
	final RuntimeBuilderPage page;
  /**
   * Root folder the console generates into; the new project lands in tempPath/projectName, and the
   * whole folder is deleted after run.
   */
  private final String tempPath;
  private final float version;
  private final String projectName;
  private final String packageName;
  private final String bundleIdentifier;
  
  FrameworkCreationRunnable(RuntimeBuilderPage runtimeBuilderPage, String rootPath, float currentVersion, String projectName2, String packageName2, String bundleIdentifier2)
  {
    this.page = runtimeBuilderPage;
    this.tempPath = rootPath;
    this.version = currentVersion;
    this.projectName = projectName2;
    this.packageName = packageName2;
    this.bundleIdentifier = bundleIdentifier2;
  }
  
  public void run(IProgressMonitor monitor)
    throws InvocationTargetException
  {
    try
    {
      boolean result = false;
      // Console versions from 0.7 take a bundle identifier; for older ones, for example 0.6, the
      // five-argument create is used and the bundle identifier is not passed.
      if (this.version >= 0.7F) {
        result = CommonConsole.getInstance().create(this.projectName, this.packageName, this.bundleIdentifier, this.tempPath, "js", true);
      } else {
        result = CommonConsole.getInstance().create(this.projectName, this.packageName, this.tempPath, "js", true);
      }
      // A false result skips copying and the config change, leaving only the cleanup in finally.
      if (result)
      {
        String projectFrameworksPath = ((RuntimeBuilderWizard)this.page.getWizard()).getProjectPath() + File.separator + "frameworks";
        String fromPath = this.tempPath + File.separator + this.projectName + File.separator + "frameworks";
        try
        {
          FileUtil.copyDirectory(fromPath, projectFrameworksPath);
        }
        catch (IOException e)
        {
          // Wrapped so the progress dialog rethrows it to createFramework, which shows its
          // message; the temp folder is still removed by finally.
          throw new InvocationTargetException(e);
        }
        String projectToolsPath = ((RuntimeBuilderWizard)this.page.getWizard()).getProjectPath() + File.separator + "tools";
        String fromToolsPath = this.tempPath + File.separator + this.projectName + File.separator + "tools";
        try
        {
          FileUtil.copyDirectory(fromToolsPath, projectToolsPath);
        }
        catch (IOException e)
        {
          throw new InvocationTargetException(e);
        }
        IProject project = ((RuntimeBuilderWizard)this.page.getWizard()).getProject();
        CocosProjectConfig config = (CocosProjectConfig)ConfigurationManager.getConfiguration(PathManager.instance.getCocosProjectConfigPath(project)).getConfig(CocosProjectConfig.class);
        // Marks the project as carrying native sources, reading and saving through the same
        // configuration path.
        config.setHasNative(true);
        ConfigurationManager.getConfiguration(PathManager.instance.getCocosProjectConfigPath(project)).save(config);
        try
        {
          // Depth 2 is IResource.DEPTH_INFINITE, so the copied folders show up in the workspace; a
          // refresh failure is only printed.
          project.refreshLocal(2, null);
        }
        catch (CoreException e)
        {
          e.printStackTrace();
        }
      }
    }
    finally
    {
      try
      {
        FileUtil.deleteDirectory(this.tempPath);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      monitor.done();
    }
  }
}
