/*
 * On each edit of the iOS bundle-id text, copies the text into the page's bundleId field and then
 * revalidates the whole page.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class BundleIdListener implements ModifyListener {

	final RuntimeConfigWizardPage page;

	BundleIdListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.bundleId = page.bundleIdText.getText();
		page.validate();
	}

}
