package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * 声明文件名称：ImportProjectWizard.java
 */
public class ImportProjectWizard extends Wizard implements IImportWizard {
    private ImportProjectPage importPage;
    private ISelection selection;

    /**
     * Adding the page to the wizard.
     */
    @Override
    public void addPages() {
        // Uses the selection stored by init, so init must run before this.
        importPage = new ImportProjectPage(selection);
        addPage(importPage);
    }

    /**
     * Called when 'Finish' is pressed; nothing is imported and false is returned.
     */
    @Override
    public boolean performFinish() {
        // Returning false keeps the wizard dialog open when Finish is pressed.
        return false;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        // Kept only so that addPages can pass it to the page.
        selection = currentSelection;
    }
}
