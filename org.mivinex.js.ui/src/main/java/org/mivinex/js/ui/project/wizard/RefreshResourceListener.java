/*
 * When Refresh is pressed, reloads the tree from the directory field, or empties the tree if that
 * directory does not exist, then revalidates because checks may be gone.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RefreshResourceListener implements SelectionListener {
	private final ProjectDetailsPage page;

	RefreshResourceListener(ProjectDetailsPage projectDetailsPage) {
		this.page = projectDetailsPage;
	}

	public void widgetSelected(SelectionEvent e) {

		File res = new File(page.resourcePathEditor.getStringValue());
		if (res.exists()) {
			// Clearing the input first makes the viewer rebuild even when the same directory is
			// set again.
			page.resourceTree.setInput(null);
			page.resourceTree.setInput(res);
		} else {
			page.resourceTree.setInput(null);
		}
		page.resourceTree.refresh();

		page.validatePage();

	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
