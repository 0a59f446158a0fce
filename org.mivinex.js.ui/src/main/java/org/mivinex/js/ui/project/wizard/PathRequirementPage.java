/*
 * Wizard page that only tells the user which tool paths must be configured in the preferences; it
 * shows an error and stays incomplete, so the wizard cannot move past it.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class PathRequirementPage extends WizardPage {

    /**
     * Create the wizard page.
     */
    public PathRequirementPage() {
        super("wizardPage");
        setTitle("Wizard Page title");
        setDescription("Wizard Page description");
    }

    /**
     * Create contents of the wizard page.
     */
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);

        setControl(container);

        Label label = new Label(container, SWT.WRAP);
        // The label is placed at fixed bounds because the container has no layout.
        label.setBounds(10, 10, 554, 251);
        label.setText("This wizard depends on cocos2d-x engine, android sdk, android ndk and ant.\n\n"
            + "Please setting these path(via Window > Preference > Cocos ).");

        setErrorMessage("The wizard need to set some path.");
        setPageComplete(false);
    }
}
