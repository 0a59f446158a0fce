/*
 * Forwards a click on the iOS info link to the page, which opens that link; default selection does
 * nothing.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class IosLinkListener implements SelectionListener {

	final RuntimeConfigWizardPage page;

	IosLinkListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.openIosLink();
	}

}
