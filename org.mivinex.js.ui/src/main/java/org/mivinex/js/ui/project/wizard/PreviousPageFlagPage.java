package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * Marks the wizard's creation as complete once this page's previous page is set.
 */
class PreviousPageFlagPage extends RuntimeConfigPage {
    final CocosProjectWizard wizard;

    PreviousPageFlagPage(CocosProjectWizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void setPreviousPage(IWizardPage page) {
        // Set on every call, before the superclass stores the previous page.
        wizard.creationComplete = true;
        super.setPreviousPage(page);
    }
}
