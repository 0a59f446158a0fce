/*
 * First wizard page, which counts as complete only while the configured JS engine path contains
 * the cocos console script. checkEnginePath tests the path, sets the page's error message and
 * completion through updateStatus, and returns the result. The page calls it while building its
 * controls, and OpenPreferencesListener calls it again after the preferences dialog closes so the
 * button can be hidden.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.messages.Messages;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class WelcomePage extends WizardPage {
	private final String COCOS_SCRIPT_NAME = "/cocos.py";
	private final String SCRIPT_PATH = "/tools/cocos2d-console/bin";
	
	Button openPreferencesButton;
	
	public WelcomePage() {
		super("welcomePage"); //$NON-NLS-1$
		setTitle(Messages.welcome_page_title);
		setDescription(Messages.welcome_page_desc);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		setControl(composite);
		composite.setLayout(new GridLayout(1, false));
		
		/* Preferences Explain */
		Label explain = new Label(composite, SWT.WRAP);
		explain.setText(Messages.welcome_page_content);

		/* Empty */
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		/* Open Preferences button */
		openPreferencesButton = new Button(composite, SWT.NONE);
		openPreferencesButton.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		openPreferencesButton.setText(Messages.welcome_page_open_preference);
		
		/* Visible only while the engine path is not valid */
		openPreferencesButton.setVisible(!checkEnginePath());

		/* Register Listener */
		openPreferencesButton.addSelectionListener(new OpenPreferencesListener(this));
	}
	
	public boolean checkEnginePath()
	{
		String jsEnginePath = ((JSConfig)ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
		
		if(jsEnginePath.length() == 0){
			updateStatus(Messages.welcome_page_set_jspath);
			return false;
		} else 	if (!new File(jsEnginePath+SCRIPT_PATH+COCOS_SCRIPT_NAME).exists()) {
			updateStatus(Messages.welcome_page_check_cocosconsole);
			return false;
		}
		else {
			updateStatus(null);
			return true;
		}
		
	}
	
	private void updateStatus(String message) {
		setErrorMessage(message);
		// A null message clears the error and lets the wizard move on, while any message blocks
		// the page.
		setPageComplete(message == null);
	}
}
