/*
 * When a device is picked, refills or clears the width and height fields for it, then revalidates
 * the page.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeviceListener extends SelectionAdapter {

	final RuntimeConfigWizardPage page;

	DeviceListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.updateSizeFields();
		page.validate();
	}

}
