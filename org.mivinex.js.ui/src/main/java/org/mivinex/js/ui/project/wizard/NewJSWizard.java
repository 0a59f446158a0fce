/*
 * Creates a JavaScript file through a single NewJsFilePage. init stores the workbench and the
 * starting selection, and addPages seeds the page with the resources in that selection.
 * performFinish then creates the file and queues it to be opened.
 */
package org.mivinex.js.ui.project.wizard;

import org.mivinex.js.ui.Activator;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.ide.IDE;

/**
 * 声明文件名称：NewJSWizard.java
 */
public class NewJSWizard extends Wizard implements INewWizard {

    private NewJsFilePage page;
    private IStructuredSelection fSelection;
    /**
     * Kept from init so openFile can reach the display.
     */
    IWorkbench workbench;

    @Override
    public void addPages() {
        page = new NewJsFilePage("JSWizardNewFileCreationPage", new StructuredSelection(IDE.computeSelectedResources(fSelection))); //$NON-NLS-1$
        page.setTitle("JavaScript");
        page.setDescription("Create a new JavaScript file.");
        addPage(page);
    }

    @Override
    public void init(IWorkbench aWorkbench, IStructuredSelection currentSelection) {
        this.workbench = aWorkbench;
        this.fSelection = currentSelection;
        setWindowTitle("New JavaScript file");
        setDefaultPageImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("icons/js_newfile_wizard_icon.png"));
    }

    private void openFile(IFile fileHandle) {
        if (fileHandle != null) {
            // asyncExec runs the opener later on the UI thread, after performFinish has returned.
            workbench.getDisplay().asyncExec(new OpenCreatedFileRunnable(this, fileHandle));
        }
    }

    @Override
    public boolean performFinish() {
        boolean result = false;
        String filename = page.getFileName();

        // Only names with no dot anywhere get the default extension. A name such as main goes
        // through addDefaultExtension, while main.js or my.lib are kept as typed.
        if (filename.lastIndexOf('.') == -1) {
            String filenameWithExten = page.addDefaultExtension(filename);
            page.setFileName(filenameWithExten);
        }

        IFile file = page.createNewFile();
        page.addFileComment(file, false);

        if (file != null) {
            openFile(file);
            result = true;
        }
        return result;
    }

}
