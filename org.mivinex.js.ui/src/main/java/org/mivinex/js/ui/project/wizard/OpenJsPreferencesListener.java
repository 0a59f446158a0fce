/*
 * Handles the warning page's button by closing the wizard and opening the workbench preference
 * dialog on the JavaScript preference page.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * 声明文件名称：OpenJsPreferencesListener.java
 * 本文件主要是用于添加JavaScript首选项页面的打开监听器
 */
class OpenJsPreferencesListener implements SelectionListener {

    /**
     * 父对象
     */
    final JsEnginePathWarningPage page;

    /**
     * 构造函数
     * @param page JsEnginePathWarningPage
     */
    OpenJsPreferencesListener(JsEnginePathWarningPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        // The wizard shell is disposed first, so the new dialog is parented to the active
        // workbench window.
        page.getShell().dispose();
        // Passing the same id as the only displayed id limits the dialog's tree to that one page.
        PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "org.mivinex.js.ui.prefs.cocos.javascript",
                new String[] { "org.mivinex.js.ui.prefs.cocos.javascript" }, null);
        dialog.open();
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent arg0) {
    }

}
