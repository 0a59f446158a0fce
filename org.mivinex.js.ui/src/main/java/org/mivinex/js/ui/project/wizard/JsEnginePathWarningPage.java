/*
 * Shows a page that never completes. It explains that the JavaScript engine path must be set and
 * offers a button that opens the preference page for it. While the page is built, updateStatus
 * reads the engine path from the shared JSConfig. It puts an error message on the page when the
 * path is empty or when the console script under it is missing.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.messages.Messages;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * 声明文件名称：JsEnginePathWarningPage.java
 */
public class JsEnginePathWarningPage extends WizardPage {

    /**
     * File name appended last, after SCRIPT_PATH.
     */
    private final String cocosScript = "/cocos.py";

    // cocos命令行脚本所在的相对路径
    private final String SCRIPT_PATH = "/tools/cocos2d-console/bin";

    /**
     * 构造函数
     */
    public JsEnginePathWarningPage(ISelection selection) {
        super("wizardPage");
        setTitle(Messages.warning_page_title);
        setDescription(Messages.warning_page_desc);
    }

    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        setControl(container);
        container.setLayout(new GridLayout(1, false));

        Label contentLabel = new Label(container, SWT.WRAP);
        GridData gd_contentLabel = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        contentLabel.setLayoutData(gd_contentLabel);
        contentLabel.setText(Messages.warning_page_content);

        // Empty label used as a spacer row between the text and the button in the one-column grid.
        new Label(container, SWT.NONE);

        Button button = new Button(container, SWT.PUSH);
        GridData gd_button = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
        button.setLayoutData(gd_button);
        button.setText(Messages.warning_page_set_link);
        button.addSelectionListener(new OpenJsPreferencesListener(this));

        updateStatus();
        // Completion is switched off whatever updateStatus found, so this page never reports
        // itself complete.
        setPageComplete(false);
    }

    private void updateStatus() {
        String jsPath = ((JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class)).getJsEnginePath();
        // An empty path stops here with its own message, so the file check below never runs for
        // it.
        if (jsPath.length() == 0) {
            setErrorMessage(Messages.warning_page_set_jspath);
            return;
        }

        StringBuilder fileBuilder = new StringBuilder();
        fileBuilder.append(jsPath);
        // For example, an engine path of /opt/engine becomes
        // /opt/engine/tools/cocos2d-console/bin/cocos.py.
        fileBuilder.append(SCRIPT_PATH);
        fileBuilder.append(cocosScript);
        File path = new File(fileBuilder.toString());
        if (!path.exists()) {
            setErrorMessage(Messages.warning_page_check_jspath);
            return;
        }
    }

}
