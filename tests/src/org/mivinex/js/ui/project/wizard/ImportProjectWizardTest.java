/*
 * Opens the import wizard on an empty selection and checks that its first page is
 * ImportProjectPage. It then presses Finish and checks that the dialog is still open and that no
 * project was added.
 */
package org.mivinex.js.ui.project.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.mivinex.js.ui.TestSupport.button;
import static org.mivinex.js.ui.TestSupport.click;
import static org.mivinex.js.ui.TestSupport.open;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

class ImportProjectWizardTest {
	/** The import page shows; Finish imports nothing and leaves the wizard open. */
	@Test
	void showsImportPageAndFinishImportsNothing() {
		ImportProjectWizard wizard = new ImportProjectWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = open(wizard);
		assertInstanceOf(ImportProjectPage.class, dialog.getCurrentPage());
		click(button(dialog.getShell(), "&Finish"));
		// A non-null shell means Finish left the dialog open.
		assertNotNull(dialog.getShell());
		// Relies on the workspace holding no projects when the test starts.
		assertEquals(0, ResourcesPlugin.getWorkspace().getRoot().getProjects().length);
		dialog.close();
	}
}
