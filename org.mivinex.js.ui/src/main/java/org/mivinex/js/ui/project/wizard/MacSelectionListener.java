/*
 * Handles the Mac checkbox. It rechecks that some platform is still chosen, then stores the box
 * state in macEnabled for getMacEnabled.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MacSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	MacSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.validatePlatformSelection();
		page.macEnabled = page.macButton.getSelection();
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
