/*
 * Button handler that opens a preferences dialog limited to one preference page, then rechecks the
 * engine path on the welcome page.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

class OpenPreferencesListener implements SelectionListener {
	final WelcomePage page;

	OpenPreferencesListener(WelcomePage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		String preferencePageId =  "org.mivinex.js.ui.prefs.cocos.javascript";
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell, preferencePageId, 
				new String[] { preferencePageId }, null);
		// open blocks until the dialog closes, so the check below sees any path the user just
		// saved.
		dialog.open();
		
		// The check also updates the page's error message and completion, and the button is only
		// ever hidden here.
		if (page.checkEnginePath())
			page.openPreferencesButton.setVisible(false);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// not used
	}
}
