/*
 * Wizard that gathers settings for building a project's runtimes, then runs the build task. The
 * constructor runs LoadConfigRunnable, which is given this wizard, in a progress dialog before any
 * page exists. The package-visible fields can be written by same-package classes and are read back
 * through the getters. addPages adds either a single Python warning page or the welcome, runtime
 * selection and build pages. performFinish passes the wizard to IdleProgressTask in a second
 * progress dialog.
 */
package org.mivinex.js.ui.project.wizard;

import java.lang.reflect.InvocationTargetException;

import org.mivinex.common.CommonPython;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.ui.wizard.pages.CocosWizardPythonWarningPage;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * The wizard for building the project's runtimes.
 */
public class ProjectRuntimesWizard extends Wizard {
	
	private WelcomePage welcomePage;
	private AppIdentifierPage appIdentifierPage;
	private RuntimeSelectionPage runtimeSelectionPage;
	private RuntimeBuildPage runtimeBuildPage;
	private CocosWizardPythonWarningPage pythonWarningPage;
	
	String engineRoot;
	/**
	 * These defaults mean the getters return zero and empty arrays, not null, if loading sets
	 * nothing.
	 */
	float consoleVersion = 0;
	String[] developerCertificates = new String[0];
	String[] targets = new String[0];
	IProject project;
	
	public ProjectRuntimesWizard(IProject project) {
		this.setWindowTitle(Messages.build_project_runtimes_wizard_title);
		
		this.project = project;
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		LoadConfigRunnable progress = new LoadConfigRunnable(this);
		try {
			// The loader is forked and cannot be cancelled; if it fails, the error is only printed
			// and the wizard still opens with the defaults.
			dialog.run(true, false, progress);
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public void addPages() {
		// Check python tool
		if (!CommonPython.checkPython()) {
			pythonWarningPage = new CocosWizardPythonWarningPage();
			addPage(pythonWarningPage);
		} else {
			// Welcome page
			welcomePage = new WelcomePage();
			addPage(welcomePage);

			runtimeSelectionPage = new RuntimeSelectionPage();
			addPage(runtimeSelectionPage);

			runtimeBuildPage = new RuntimeBuildPage();
			addPage(runtimeBuildPage);
		}
	}
	
	public boolean performFinish() {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		IdleProgressTask progress = new IdleProgressTask(this);
		try {
			// An interruption returns false, which keeps the wizard open; a failure inside the
			// task is only printed, and finish still returns true.
			dialog.run(true, false, progress);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public String getProjectPath() {
		// With no project, an empty string is returned rather than null.
		if (this.project == null) return "";
		
		return project.getProject().getLocation().toString();
	}
	
	public String getProjectName() {
		if (this.project == null) return "";
		
		return project.getProject().getName();
	}
	
	public String getEngineRoot() {
		if (engineRoot == null) return "";
		
		return engineRoot;
	}
	
	public String[] getDeveloperCertificates() {
		return developerCertificates;
	}
	
	public String[] getTargets() {
		return targets;
	}
	
	public IProject getProject() {
		return this.project;
	}
	
	public AppIdentifierPage getAppIdentifierPage() {
		return this.appIdentifierPage;
	}
	
	public RuntimeSelectionPage getRuntimeSelectionPage() {
		return this.runtimeSelectionPage;
	}
	
	public RuntimeBuildPage getRuntimeBuildPage() {
		return this.runtimeBuildPage;
	}
	
	public float getConsoleVersion() {
		return this.consoleVersion;
	}
}
