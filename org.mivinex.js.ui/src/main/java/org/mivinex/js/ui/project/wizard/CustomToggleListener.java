package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Mirrors the custom checkbox into the enabled state of the bundle labels, fields and links, and
 * into customRuntime.
 */
class CustomToggleListener implements SelectionListener {
	final RuntimeConfigPage			page;

	CustomToggleListener(final RuntimeConfigPage	page){
		this.page = page;
	}
	/**
	 * On toggle, enables the bundle fields and links and records
	 * whether a custom runtime is chosen
	 */
	@Override
	public void widgetSelected(final SelectionEvent e) {
		// Only enablement and customRuntime change here; the page is not revalidated.
		final boolean state = page.customProjectCheckbox.getSelection();

		page.bundleIdentifierLabel.setEnabled(state);
		page.packageNameLabel.setEnabled(state);

		page.bundleIdentifierText.setEnabled(state);
		page.iosLink.setEnabled(state);

		page.packageNameText.setEnabled(state);
		page.androidLink.setEnabled(state);

		page.customRuntime = state;
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		//do nothing
	}
}
