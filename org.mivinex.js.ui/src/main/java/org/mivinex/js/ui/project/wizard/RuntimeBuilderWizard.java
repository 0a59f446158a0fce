/*
 * Eclipse wizard that drives runtime building for one project. The constructor reads the JS engine
 * path from the common configuration and the console version from CommonConsole, each once.
 * addPages shows only a Python warning page when the Python check fails, and otherwise the
 * welcome, runtime builder and summary pages in that order. Pages reach shared data through the
 * getters, which return empty strings rather than null when the project or engine path is missing.
 */
package org.mivinex.js.ui.project.wizard;

import java.lang.reflect.InvocationTargetException;

import org.mivinex.common.CommonConsole;
import org.mivinex.common.CommonPython;
import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.ui.wizard.pages.CocosWizardPythonWarningPage;
import org.mivinex.js.ui.Activator;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.Wizard;

public class RuntimeBuilderWizard
  extends Wizard
{
  private WelcomePage setupPage;
  private NativeSourcesPage frameworkPage;
  private RuntimeBuilderPage runtimeBuilderPage;
  private BuildRuntimePage summaryPage;
  private CocosWizardPythonWarningPage pythonWarningPage;
  private String enginePath;
  private IProject project;
  /**
   * Read once at construction; pages compare it with 0.7 to decide whether the bundle identifier
   * is used.
   */
  private float consoleVersion = 0.0F;
  
  public RuntimeBuilderWizard(IProject project)
  {
    setWindowTitle("Runtime Builder Wizard");
    enginePath = ((JSConfig)ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
    
    this.project = project;
    setDefaultPageImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("icons/RuntimeBuilderWizardTitleImage.png"));
    
    this.consoleVersion = CommonConsole.getInstance().getConsoleVersion();
  }
  
  public void addPages()
  {
    if (!CommonPython.checkPython())
    {
      this.pythonWarningPage = new CocosWizardPythonWarningPage();
      addPage(this.pythonWarningPage);
    }
    else
    {
      this.setupPage = new WelcomePage();
      addPage(this.setupPage);
      
      this.runtimeBuilderPage = new RuntimeBuilderPage();
      addPage(this.runtimeBuilderPage);
      
      this.summaryPage = new BuildRuntimePage();
      addPage(this.summaryPage);
    }
  }
  
  /**
   * Runs WizardFinishRunnable forked and non-cancelable. An interruption returns false so the
   * wizard stays open, while a wrapped failure is printed and the wizard still closes with true.
   */
  public boolean performFinish()
  {
    ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(getShell());
    
    WizardFinishRunnable finishRunnable = new WizardFinishRunnable(this);
    try
    {
      progressDialog.run(true, false, finishRunnable);
    }
    catch (InterruptedException e)
    {
      return false;
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
    }
    return true;
  }
  
  public String getProjectPath()
  {
    if (this.project == null) {
      return "";
    }
    // The file-system location of the project, which becomes the target of the frameworks and
    // tools copies made by FrameworkCreationRunnable.
    return this.project.getProject().getLocation().toString();
  }
  
  public String getProjectName()
  {
    if (this.project == null) {
      return "";
    }
    return this.project.getProject().getName();
  }
  
  public String getEngineRoot()
  {
    if (this.enginePath == null) {
      return "";
    }
    return this.enginePath;
  }
  
  public IProject getProject()
  {
    return this.project;
  }
  
  public NativeSourcesPage getFrameworkPage()
  {
    return this.frameworkPage;
  }
  
  public RuntimeBuilderPage getRuntimeBuilderPage()
  {
    return this.runtimeBuilderPage;
  }
  
  public BuildRuntimePage getSummaryPage()
  {
    return this.summaryPage;
  }
  
  public float getConsoleVersion()
  {
    return this.consoleVersion;
  }
}
