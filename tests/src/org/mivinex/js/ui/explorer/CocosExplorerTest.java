/*
 * Checks that the Cocos Explorer view hides project folders that hold no script anywhere beneath
 * them. The test fills a JS-nature project with scripts in some folders and only other files in
 * others. It then opens the view, refreshes and expands its tree, and compares the folder names
 * listed under the project item. Projects made here are removed after each test.
 */
package org.mivinex.js.ui.explorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mivinex.js.ui.TestSupport.JS_NATURE;
import static org.mivinex.js.ui.TestSupport.createFile;
import static org.mivinex.js.ui.TestSupport.createProject;
import static org.mivinex.js.ui.TestSupport.deleteProjects;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CocosExplorerTest {
	@AfterEach
	void cleanUp() throws Exception {
		// Removes the projects each test makes, so they can't show up in a later test's tree.
		deleteProjects();
	}

	/** The explorer hides the folders with no script in them or below them. */
	@Test
	void hidesFoldersWithoutScripts() throws Exception {
		IProject project = createProject("game", JS_NATURE);
		createFile(project, "src/app.js", "");
		// "deep" holds no script itself, only two levels down, so it stays visible only if the
		// filter looks into subfolders.
		createFile(project, "deep/sub/level.js", "");
		// "res" and "docs" (nested) hold only non-script files, so both are expected to be hidden.
		createFile(project, "res/logo.png", "");
		createFile(project, "docs/notes/readme.txt", "");
		CocosExplorer explorer = (CocosExplorer) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(CocosExplorer.ID);
		TreeViewer viewer = explorer.getTreeViewer();
		viewer.refresh();
		// JFace trees create child items lazily, so the project must be expanded one level before
		// its items can be read.
		viewer.expandToLevel(project, 1);
		List<String> shown = new ArrayList<String>();
		for (TreeItem item : ((TreeItem) viewer.testFindItem(project)).getItems()) {
			// Only folder items are compared; file items under the project are skipped.
			if (item.getData() instanceof IFolder) {
				shown.add(item.getText());
			}
		}
		// The expected list is in the viewer's displayed order, "deep" before "src".
		assertEquals(List.of("deep", "src"), shown);
	}
}
