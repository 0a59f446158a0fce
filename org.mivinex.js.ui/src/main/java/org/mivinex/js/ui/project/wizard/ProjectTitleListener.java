/*
 * Revalidates the page on each edit of the project-name field, which applyConfig checks for title
 * format.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectTitleListener implements ModifyListener {

	final RuntimeConfigWizardPage page;

	ProjectTitleListener(RuntimeConfigWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.validate();
	}

}
