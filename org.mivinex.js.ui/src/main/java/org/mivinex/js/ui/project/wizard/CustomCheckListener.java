/*
 * Mirrors the custom-project checkbox onto the page: the package and bundle-id labels, text fields
 * and info links are enabled only while it is checked, and customRuntime records the same flag for
 * checkCustomRuntime.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CustomCheckListener implements SelectionListener {

	final RuntimeConfigWizardPage page;

	CustomCheckListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean selected = page.customProjectCheckbox.getSelection();
		page.bundleIdLabel.setEnabled(selected);
		page.packageLabel.setEnabled(selected);
		page.bundleIdText.setEnabled(selected);
		page.iosLink.setEnabled(selected);
		page.packageText.setEnabled(selected);
		page.androidLink.setEnabled(selected);
		page.customRuntime = selected;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

}
