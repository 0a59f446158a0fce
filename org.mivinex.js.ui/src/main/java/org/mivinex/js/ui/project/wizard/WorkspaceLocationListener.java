/*
 * Keeps the location field in step with the workspace checkbox. When checked, the field is filled
 * with the workspace location and locked; when unchecked, it is emptied and unlocked for typing.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class WorkspaceLocationListener implements SelectionListener {
	private final ProjectDetailsPage page;

	WorkspaceLocationListener(ProjectDetailsPage projectDetailsPage) {
		this.page = projectDetailsPage;
	}

	public void widgetSelected(SelectionEvent e) {
		if (page.workspaceButton.getSelection()) {
			IPath location = Platform.getLocation();
			page.projectPathEditor.getTextControl(page.locationGroup).setText(location.toString());
			page.projectPathEditor.setEnabled(false, page.locationGroup);
		} else {
			// Setting the text fires PathModifyListener, so the page revalidates and the empty
			// path blocks completion until a folder is entered.
			page.projectPathEditor.getTextControl(page.locationGroup).setText("");
			page.projectPathEditor.setEnabled(true, page.locationGroup);

		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}
}
