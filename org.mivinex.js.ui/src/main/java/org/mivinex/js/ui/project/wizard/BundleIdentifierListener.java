/*
 * Copies the bundle identifier text into the page's field on each edit, then revalidates the
 * page's error and completion state.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BundleIdentifierListener implements ModifyListener {
	final RuntimeConfigPage			page;

	BundleIdentifierListener(final RuntimeConfigPage	page){
		this.page = page;
	}
	@Override
	public void modifyText(final ModifyEvent e) {
		page.bundleIdentifier = page.bundleIdentifierText.getText();
		page.validate();
	}
}
