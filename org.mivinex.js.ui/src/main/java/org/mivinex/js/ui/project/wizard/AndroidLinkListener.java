/*
 * Forwards a click on the Android info link to the page, which opens that link; default selection
 * does nothing.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AndroidLinkListener implements SelectionListener {

	final RuntimeConfigWizardPage page;

	AndroidLinkListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.openAndroidLink();
	}

}
