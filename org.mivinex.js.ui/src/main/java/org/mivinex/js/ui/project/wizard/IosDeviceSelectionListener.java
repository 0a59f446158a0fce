/*
 * Handles the iOS device checkbox. Ticking it runs the Xcode, certificate and target checks under
 * a progress dialog and stops early if they report failure.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class IosDeviceSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	IosDeviceSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		boolean buttonSelected = page.iosDeviceButton.getSelection();

		if ((buttonSelected) && (!page.runValidationWithProgress())) {
			return;
		}

		// Unticking skips validation and goes straight here to disable the device controls.
		page.validatePlatformSelection();
		page.setIosDeviceControlsEnabled(buttonSelected);
	}

	public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {
	}
}
