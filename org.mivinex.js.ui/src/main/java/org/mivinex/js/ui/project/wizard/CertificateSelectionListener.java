/*
 * Copies the entry picked in the iOS certificate combo into the page's certificate field, which
 * getCertificate later returns to the wizard.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class CertificateSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	CertificateSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.certificate = page.certificateCombo
				.getItem(page.certificateCombo.getSelectionIndex());
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
