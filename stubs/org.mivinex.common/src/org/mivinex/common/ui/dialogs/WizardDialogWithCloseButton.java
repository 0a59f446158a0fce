/*
 * Stand-in for the wizard dialog of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.ui.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public class WizardDialogWithCloseButton extends WizardDialog {
	public WizardDialogWithCloseButton(Shell parentShell, IWizard wizard) {
		super(parentShell, wizard);
	}

	public Button getWizardNextButton() {
		return getButton(IDialogConstants.NEXT_ID);
	}
}
