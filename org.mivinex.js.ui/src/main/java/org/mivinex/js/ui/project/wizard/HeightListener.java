/*
 * Revalidates the page on every edit of the height field, so custom sizes are checked as typed.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class HeightListener implements ModifyListener {

	final RuntimeConfigWizardPage page;

	HeightListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.validate();
	}

}
