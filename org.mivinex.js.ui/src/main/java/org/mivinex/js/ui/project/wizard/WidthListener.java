/*
 * Revalidates the page on every edit of the width field, so custom sizes are checked as typed.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class WidthListener implements ModifyListener {

	final RuntimeConfigWizardPage page;

	WidthListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.validate();
	}

}
