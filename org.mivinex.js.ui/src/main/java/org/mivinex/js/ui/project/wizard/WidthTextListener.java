/*
 * Revalidates the runtime page on every width edit, so its error message and page-completion state
 * stay current.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class WidthTextListener implements ModifyListener {
	final RuntimeConfigPage			page;

	WidthTextListener(final RuntimeConfigPage	page){
		this.page = page;
	}
	@Override
	public void modifyText(final ModifyEvent e) {
		page.validate();
	}
}
