/*
 * Opens the project runtimes wizard for the project behind the current view selection.
 * selectionChanged records the project of the first selected resource, and run later hands that
 * project to the wizard, shown in a dialog on the active window's shell.
 */
package org.mivinex.js.ui.viewaction;

import org.mivinex.js.ui.project.wizard.ProjectRuntimesWizard;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RuntimeBuilderAction implements IViewActionDelegate {
	private IProject project;

	public RuntimeBuilderAction() {
		super();
	}


	/**
	 * No state comes from the view; the project is set only by selectionChanged.
	 */
	public void init(IViewPart view) {}

	
	public void run(IAction action) {
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		ProjectRuntimesWizard wizard = new ProjectRuntimesWizard(project);
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		dialog.open();
		
	}


	public void selectionChanged(IAction action, ISelection selection) {
		Object element = ((IStructuredSelection) selection).getFirstElement();
		// An empty or non-resource selection leaves project null, and run passes that null on.
		project = element instanceof IResource ? ((IResource) element).getProject() : null;
	}

	
	
}
