/*
 * Tests the new-script wizard on a JS project. Before each test a "game" project is made with a
 * script in src and only an image in res, the Cocos Explorer is opened, and the wizard is opened
 * on the src folder with its current page kept. The tests set a file name on that page and check
 * the file, the editor or the error message. After each test the dialog and all editors are closed
 * and the projects deleted.
 */
package org.mivinex.js.ui.project.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mivinex.js.ui.TestSupport.JS_NATURE;
import static org.mivinex.js.ui.TestSupport.button;
import static org.mivinex.js.ui.TestSupport.click;
import static org.mivinex.js.ui.TestSupport.createFile;
import static org.mivinex.js.ui.TestSupport.createProject;
import static org.mivinex.js.ui.TestSupport.deleteProjects;
import static org.mivinex.js.ui.TestSupport.open;
import static org.mivinex.js.ui.TestSupport.spin;
import static org.mivinex.js.ui.TestSupport.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mivinex.js.ui.explorer.CocosExplorer;

class NewJSWizardTest {
	private IProject project;
	private WizardDialog dialog;
	private NewJsFilePage page;

	@BeforeEach
	void openWizard() throws Exception {
		project = createProject("game", JS_NATURE);
		createFile(project, "src/app.js", "");
		createFile(project, "res/logo.png", "");
		// The explorer is open because the page's folder tree is expected to show the same folders
		// it does.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(CocosExplorer.ID);
		NewJSWizard wizard = new NewJSWizard();
		// The selected src folder becomes the target, so "hello" lands in src.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project.getFolder("src")));
		dialog = open(wizard);
		page = (NewJsFilePage) dialog.getCurrentPage();
	}

	@AfterEach
	void cleanUp() throws Exception {
		dialog.close();
		// false closes editors without a save prompt, which would otherwise block the test.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		deleteProjects();
	}

	/** The script is created in the chosen folder, ".js" added, and opens in an editor. */
	@Test
	void createsScriptInChosenFolderAndOpensIt() throws Exception {
		assertEquals(List.of("src"), folderNames());
		// No extension is given; the page adds ".js".
		page.setFileName("hello");
		click(button(dialog.getShell(), "&Finish"));
		// Lets the editor finish opening before the active editor is read.
		spin();
		IFile file = project.getFile("src/hello.js");
		assertTrue(file.exists());
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// The editor input is adapted to IFile to compare it with the new file.
		assertEquals(file, workbenchPage.getActiveEditor().getEditorInput().getAdapter(IFile.class));
	}

	@Test
	void refusesOtherExtensionsAndTakenNames() {
		page.setFileName("notes.txt");
		assertEquals("The file name must end in one of the following extension .js", page.getErrorMessage());
		assertFalse(page.isPageComplete());
		// "app" becomes "app.js", which already exists in src.
		page.setFileName("app");
		assertEquals("The same name already exists.", page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	/** The folders that the page's folder tree shows in the project: those the Cocos Explorer shows. */
	private List<String> folderNames() {
		Tree tree = widgets(page.getControl(), Tree.class).get(0);
		// Item 0 is the project.
		TreeItem projectItem = tree.getItem(0);
		Event event = new Event();
		event.item = projectItem;
		// An Expand event makes the tree fill in the project's children, which it creates lazily.
		tree.notifyListeners(SWT.Expand, event);
		List<String> names = new ArrayList<String>();
		for (TreeItem item : projectItem.getItems()) {
			names.add(item.getText());
		}
		return names;
	}
}
