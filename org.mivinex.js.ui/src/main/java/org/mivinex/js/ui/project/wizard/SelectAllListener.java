/*
 * Checks every root from the shared content provider together with its whole subtree, then
 * revalidates the page so that the new selection can complete it.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SelectAllListener implements SelectionListener {
	private final ProjectDetailsPage page;
	private final FileTreeContentProvider contentProvider;

	SelectAllListener(ProjectDetailsPage projectDetailsPage, FileTreeContentProvider cp) {
		this.page = projectDetailsPage;
		this.contentProvider = cp;
	}

	public void widgetSelected(SelectionEvent e) {
		for (Object root : contentProvider.listRoots()) {
			page.resourceTree.setSubtreeChecked(root, true);
		}
		page.validatePage();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
