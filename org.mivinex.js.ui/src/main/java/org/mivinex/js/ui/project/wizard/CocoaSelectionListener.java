/*
 * Handles the iOS simulator checkbox. It rechecks that some platform is still chosen, then stores
 * the box state in iosEnabled, which getIosEnabled reports on cocoa.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CocoaSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	CocoaSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.validatePlatformSelection();
		page.iosEnabled = page.iosSimulatorButton.getSelection();
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
