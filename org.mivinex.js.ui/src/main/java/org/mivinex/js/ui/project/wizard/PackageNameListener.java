/*
 * On each edit of the Android package text, copies the text into the page's packageName field and
 * then revalidates the whole page.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PackageNameListener implements ModifyListener {

	final RuntimeConfigWizardPage page;

	PackageNameListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.packageName = page.packageText.getText();
		page.validate();
	}

}
