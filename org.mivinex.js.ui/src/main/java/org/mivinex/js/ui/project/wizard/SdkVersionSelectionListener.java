/*
 * Copies the Android SDK version picked in the combo into androidSDKVersion, which
 * getAndroidSDKVersion returns, or null when it is empty.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SdkVersionSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	SdkVersionSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.androidSDKVersion = page.androidSdkVersionCombo.getItem(page.androidSdkVersionCombo.getSelectionIndex());
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
