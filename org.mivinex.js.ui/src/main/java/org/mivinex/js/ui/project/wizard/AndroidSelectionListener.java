/*
 * Handles the Android checkbox. Ticking it checks the Android tool settings and, if they fail,
 * opens the preferences dialog once so the user can fix them. It then loads the SDK platform
 * versions and enables the Android controls. Unticking rechecks the platform choice and disables
 * those controls.
 */
package org.mivinex.js.ui.project.wizard;

import org.mivinex.common.messages.Messages;
import org.mivinex.common.ui.dialogs.Dialogs;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class AndroidSelectionListener implements SelectionListener {
	final RuntimeSelectionPage page;

	AndroidSelectionListener(RuntimeSelectionPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent event) {
		if (page.androidButton.getSelection()) {
			if (!page.validateSettings()) {
				Dialogs.showPreferencesDialog(
						Messages.warning_android,
						"org.mivinex.common.ui.prefs.cocos", MessageDialog.WARNING);

				// If the settings are still invalid after the dialog, untick the box and recheck
				// so the page error matches the remaining selection.
				if (!page.validateSettings()) {
					page.androidButton.setSelection(false);
					page.validatePlatformSelection();
					return;
				}
			}

			page.loadAndroidPlatforms();
			page.setAndroidControlsEnabled(true);

		} else {
			page.validatePlatformSelection();
			page.setAndroidControlsEnabled(false);
		}
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}
}
