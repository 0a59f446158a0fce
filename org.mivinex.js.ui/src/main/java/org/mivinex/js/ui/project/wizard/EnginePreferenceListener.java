/*
 * Button listener that opens the workbench preferences dialog restricted to the single engine
 * page, then hides the welcome page's preferences button once the engine path check passes.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

class EnginePreferenceListener implements SelectionListener {
    private final WelcomePage welcomePage;

    EnginePreferenceListener(WelcomePage welcomePage) {
        this.welcomePage = welcomePage;
    }

    public void widgetSelected(SelectionEvent e) {
        String pageId = "org.mivinex.js.ui.prefs.cocos.javascript";

        PreferenceDialog preferenceDialog = PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench()
            .getActiveWorkbenchWindow().getShell(), pageId, new String[] {pageId}, null);
        // open blocks until the modal dialog closes, so the check below runs after the user has
        // left the preferences.
        preferenceDialog.open();

        if (welcomePage.checkEnginePath()) {
            welcomePage.openPreferencesButton.setVisible(false);
        }
    }

    public void widgetDefaultSelected(SelectionEvent e) {}
}
