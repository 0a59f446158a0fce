/*
 * Stand-in for the dialogs of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.mivinex.common.messages.Messages;

public final class Dialogs {
	private Dialogs() {
	}

	/** Shows a message; {@code kind} is one of MessageDialog's kinds, such as {@link MessageDialog#WARNING}. */
	public static void showMessageDialog(String message, int kind) {
		MessageDialog.open(kind, Display.getDefault().getActiveShell(), Messages.dialog_title, message, SWT.NONE);
	}

	/** Shows a message, then the preference page where it can be set right. */
	public static void showPreferencesDialog(String message, String pageId, int kind) {
		showMessageDialog(message, kind);
		PreferencesUtil.createPreferenceDialogOn(Display.getDefault().getActiveShell(), pageId,
				new String[] { pageId }, null).open();
	}
}
