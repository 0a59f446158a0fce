/*
 * Copies the iOS target picked in the target combo into the page's target field, which getTarget
 * later returns.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class TargetSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	TargetSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		page.target = page.targetCombo
				.getItem(page.targetCombo.getSelectionIndex());
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
