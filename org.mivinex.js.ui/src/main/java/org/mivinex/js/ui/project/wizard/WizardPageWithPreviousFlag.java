package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.wizard.IWizardPage;

// Marks the wizard's info page as done whenever the previous page is set.
class WizardPageWithPreviousFlag extends RuntimeConfigWizardPage {
	final CocosProjectWizard wizard;

	WizardPageWithPreviousFlag(CocosProjectWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public void setPreviousPage(IWizardPage page) {
		// Set on every call, even for a null page, and never cleared here.
		wizard.infoPageDone = true;
		super.setPreviousPage(page);
	}
}
