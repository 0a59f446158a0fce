/*
 * Modify listener for the package name field; each text change makes the page copy both text
 * fields into its saved values.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PackageNameModifyListener implements ModifyListener {
	final AppIdentifierPage page;

	PackageNameModifyListener(AppIdentifierPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.saveInputs();
	}
}
