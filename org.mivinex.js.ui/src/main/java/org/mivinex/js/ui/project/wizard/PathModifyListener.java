/*
 * Revalidates the details page on each edit of the location text, so the error message and page
 * completion follow the typed path.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PathModifyListener implements ModifyListener {
	private final ProjectDetailsPage page;

	PathModifyListener(ProjectDetailsPage projectDetailsPage) {
		this.page = projectDetailsPage;
	}

	public void modifyText(ModifyEvent e) {
		page.validatePage();
	}
}
