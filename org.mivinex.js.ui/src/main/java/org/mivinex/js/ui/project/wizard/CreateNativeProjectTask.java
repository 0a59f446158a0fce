/*
 * Builds the native part of a project. It asks the console to generate a whole project in a
 * temporary directory, copies that project's frameworks and tools folders into the wizard's
 * project, and sets the native flag in the project's config. RuntimeSelectionPage.createFramework
 * runs it in a ProgressMonitorDialog. Copy failures are wrapped in InvocationTargetException so
 * that caller can show their message. Whatever the outcome, the finally block deletes the
 * temporary directory, refreshes the workspace project and closes the monitor.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.manager.PathManager;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.model.CocosProjectConfig;
import org.mivinex.common.utils.FileUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class CreateNativeProjectTask implements IRunnableWithProgress {
	final RuntimeSelectionPage page;
	    private final String tempDir;
	    /**
	     * Selects which create overload is called; versions 0.7 and later also accept the bundle
	     * identifier.
	     */
	    private final float consoleVersion;
	    private final String projectName;
	    private final String packageName;
	    private final String bundleIdentifier;
	  
	  CreateNativeProjectTask(RuntimeSelectionPage page, String tempDir, float consoleVersion, String projectName, String packageName, String bundleIdentifier)
	  {
	    this.page = page;this.tempDir = tempDir;this.consoleVersion = consoleVersion;this.projectName = projectName;this.packageName = packageName;this.bundleIdentifier = bundleIdentifier;
	  }
	  
	  public void run(IProgressMonitor monitor) throws InvocationTargetException {
	    try {
	      monitor.beginTask(Messages.add_native_project_job_name, IProgressMonitor.UNKNOWN);
	      boolean result = false;
	      
	      if (consoleVersion >= 0.7F) {
	        result = 
	          CommonConsole.getInstance().create(this.projectName, this.packageName, this.bundleIdentifier, this.tempDir, "js", true);
	      } 
	      else {
	        result = 
	          CommonConsole.getInstance().create(this.projectName, this.packageName, this.tempDir, "js", true);
	      }
	      
	      // A false result skips both copies and the config change, but the cleanup in finally
	      // still runs.
	      if (result)
	      {
	        // Example: with projectName "Demo" and tempDir P/temp, P/temp/Demo/frameworks is
	        // copied to P/frameworks, and tools follows the same pattern.
	        String destDir = 
	          ((ProjectRuntimesWizard)this.page.getWizard()).getProjectPath() + File.separator + "frameworks";
	        
	        String srcDir = 
	          this.tempDir + File.separator + this.projectName + File.separator + "frameworks";
	        
	        try
	        {
	          FileUtil.copyDirectory(srcDir, destDir);
	        } catch (IOException e) {
	          throw new InvocationTargetException(e);
	        }
	        
	        destDir = 
	          ((ProjectRuntimesWizard)this.page.getWizard()).getProjectPath() + File.separator + "tools";
	        
	        srcDir = 
	          this.tempDir + File.separator + this.projectName + File.separator + "tools";
	        
	        try
	        {
	          FileUtil.copyDirectory(srcDir, destDir);
	        } catch (IOException e) {
	          throw new InvocationTargetException(e);
	        }
	        
	        IProject project = 
	          ((ProjectRuntimesWizard)this.page.getWizard()).getProject();
	        // Reads the config stored at the project's config path, sets the native flag and saves
	        // it back to that same path.
	        CocosProjectConfig cocosConfig = 
	          (CocosProjectConfig)ConfigurationManager.getConfiguration(
	          PathManager.instance.getCocosProjectConfigPath(project))
	          .getConfig(CocosProjectConfig.class);
	        
	        cocosConfig.setHasNative(true);
	        
	        ConfigurationManager.getConfiguration(
	          PathManager.instance.getCocosProjectConfigPath(project)).save(
	          cocosConfig);
	      }
	    } finally {
	      try {
	        // Cleanup errors are only printed, so they cannot replace an exception thrown from the
	        // try block.
	        FileUtil.deleteDirectory(this.tempDir);
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      
	      IProject project = 
	        ((ProjectRuntimesWizard)this.page.getWizard()).getProject();
	      try
	      {
	        // The refresh makes the workspace see the copied folders and the removed temp
	        // directory. Null means no progress is reported.
	        project.refreshLocal(IResource.DEPTH_INFINITE, null);
	      } catch (CoreException e) {
	        e.printStackTrace();
	      }
	      
	      monitor.done();
	    }
	  }
}
