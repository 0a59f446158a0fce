/*
 * Stand-in for the Cocos preference page of the product's common plug-in (org.mivinex.common), which cannot be had:
 * the Android SDK, NDK, Ant and JDK folders.
 */
package org.mivinex.common.ui.preferences;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.mivinex.common.CommonAndroid;
import org.mivinex.common.CommonPlugin;
import org.mivinex.common.messages.Messages;

public class CocosPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public CocosPreferencePage() {
		super(GRID);
		setPreferenceStore(CommonPlugin.getDefault().getPreferenceStore());
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected void createFieldEditors() {
		addField(new DirectoryFieldEditor(CommonAndroid.SDK_PATH, Messages.preference_sdk_path, getFieldEditorParent()));
		addField(new DirectoryFieldEditor("org.mivinex.common.ndk_path", Messages.preference_ndk_path,
				getFieldEditorParent()));
		addField(new DirectoryFieldEditor("org.mivinex.common.ant_path", Messages.preference_ant_path,
				getFieldEditorParent()));
		addField(new DirectoryFieldEditor("org.mivinex.common.jdk_path", Messages.preference_jdk_path,
				getFieldEditorParent()));
	}
}
