/*
 * Handles the Windows checkbox. It rechecks that some platform is still chosen, then stores the
 * box state in win32Enabled for getWin32Enabled.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class Win32SelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	Win32SelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.validatePlatformSelection();
		page.win32Enabled = page.win32Button.getSelection();
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
