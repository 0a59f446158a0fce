/*
 * Clears every check in the resource tree when Deselect All is pressed, then revalidates the page
 * so that the empty selection can block completion.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class DeselectAllListener implements SelectionListener {
	private final ProjectDetailsPage page;

	DeselectAllListener(ProjectDetailsPage projectDetailsPage) {
		this.page = projectDetailsPage;
	}

	public void widgetSelected(SelectionEvent e) {
		page.resourceTree.setCheckedElements(new Object[0]);
		page.validatePage();
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
