package org.mivinex.js.ui.viewaction;

import org.mivinex.js.ui.project.wizard.RuntimeBuilderWizard;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class RuntimeBuilderAction implements IViewActionDelegate {

	public RuntimeBuilderAction() {
		super();
	}


	public void init(IViewPart view) {}

	
	public void run(IAction action) {
		
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		RuntimeBuilderWizard wzrd = new RuntimeBuilderWizard();
		WizardDialog dialog = new WizardDialog(window.getShell(), wzrd);
		dialog.open();
		
	}


	public void selectionChanged(IAction action, ISelection selection) {}

	
	
}
