/*
 * A workbench preference page that edits the cocos2d-x engine path. createContents loads the
 * stored path from the common JSConfig into a directory field. performOk reads the config afresh,
 * sets the field's text as the path and saves the config through ConfigurationManager.COMMON, so
 * the config's other values are written back as they were read.
 */
package org.mivinex.js.ui.prefs;

import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.messages.Messages;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The JavaScript preference page: the cocos2d-x engine path.
 */
public class JSPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	private DirectoryFieldEditor enginePathEditor;

	public void init(IWorkbench workbench) {
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// No preference store is ever bound to this editor, so "jsEnginePath" only names it. The
		// value moves solely through setStringValue and getStringValue.
		enginePathEditor = new DirectoryFieldEditor("jsEnginePath", Messages.preference_js_engine_path, composite);
		enginePathEditor.setStringValue(getConfig().getJsEnginePath());
		return composite;
	}

	@Override
	public boolean performOk() {
		JSConfig config = getConfig();
		config.setJsEnginePath(enginePathEditor.getStringValue());
		ConfigurationManager.COMMON.save(config);
		// Returning true lets the preference dialog close once the save has been asked for.
		return true;
	}

	private JSConfig getConfig() {
		return (JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class);
	}
}
