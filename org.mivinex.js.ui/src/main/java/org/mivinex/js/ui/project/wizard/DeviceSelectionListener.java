/*
 * On each device choice, refills or clears the size fields first, so the validation that follows
 * sees the new device's size.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeviceSelectionListener extends SelectionAdapter {
	final RuntimeConfigPage			page;

	DeviceSelectionListener(final RuntimeConfigPage	page){
		this.page = page;
	}
	@Override
	public void widgetSelected(final SelectionEvent e) {
		page.updateSizeFields();
		page.validate();
	}
}
