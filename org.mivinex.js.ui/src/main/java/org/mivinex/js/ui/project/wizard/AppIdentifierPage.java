/*
 * Wizard page that collects an Android package name and an iOS bundle identifier, both prefilled
 * with a fixed prefix plus the wizard's project name. On every edit, two modify listeners call
 * saveInputs, which copies both text fields into string fields so the getters never touch widgets.
 * The getters only see user input after createControl has run; before that they return null and an
 * empty string. For console versions below 0.7 the iOS group is hidden, but its field is still
 * created, filled and saved.
 */
package org.mivinex.js.ui.project.wizard;

import org.mivinex.common.messages.Messages;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AppIdentifierPage extends WizardPage {
	private Text bundleIdText;
	private Text packageNameText;
	private String packageName;
	private String bundleIdentifier;

	public AppIdentifierPage() {
		super("frameworkPage"); //$NON-NLS-1$
		setTitle(Messages.add_native_title);
		setDescription("");
	}

	@Override
	public IWizardPage getPreviousPage() {
		// Returning null keeps the wizard's Back button disabled while this page is shown.
		return null;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite;
		Label label;
		
		composite = new Composite(parent, SWT.NULL);
		setControl(composite);
		final GridLayout gridLayout = new GridLayout(1, false);
		composite.setLayout(gridLayout);

		/* Android Setting group */
		Group androidGroup = new Group(composite, SWT.NONE);
		androidGroup.setText(Messages.group_android);
		androidGroup.setLayout(new GridLayout(2, false));
		androidGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 2));
		
		/* Package Name */
		label = new Label(androidGroup, SWT.NONE);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		label.setText(Messages.android_package_name);
		
		packageNameText = new Text(androidGroup, SWT.BORDER);
		packageNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		/* Set Packagename */
		final String projectName = ((ProjectRuntimesWizard) this.getWizard()).getProjectName();
		final String prefix = "org.cocos2dx.";
		// For a project named MyGame this field starts as org.cocos2dx.MyGame, and the bundle
		// identifier field below gets the same default.
		packageNameText.setText(prefix + projectName);
		
		/* Note */
		new Label(androidGroup, SWT.NONE);
		new Label(androidGroup, SWT.NONE);
		
		/* Register Listener */
		packageNameText.addModifyListener(new PackageNameModifyListener(this));

		
		/* IPhone setting group */
		final Group iphoneGroup = new Group(composite, SWT.NONE);
		iphoneGroup.setText(Messages.group_ios);
		iphoneGroup.setLayout(new GridLayout(2, false));
		iphoneGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 2));

		/* Bundle Identifier */
		label = new Label(iphoneGroup, SWT.NONE);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		label.setText(Messages.ios_bundle_identifier);
		
		bundleIdText = new Text(iphoneGroup, SWT.BORDER);
		bundleIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		/* Set Bundle Identifier */
		bundleIdText.setText(prefix + projectName);
		
		/* Note */
		new Label(iphoneGroup, SWT.NONE);
		new Label(iphoneGroup, SWT.NONE);
		
		/* Register Listener */
		bundleIdText.addModifyListener(new BundleIdModifyListener(this));

		
		/* Show the iOS setting group only for console version 0.7 or above */
		float currentVersion = ((ProjectRuntimesWizard) getWizard()).getConsoleVersion();
		float v7 = 0.7F;
		// A version of 0.6 hides the group and 0.7 shows it.
		iphoneGroup.setVisible(currentVersion >= v7);
		
		// No modify event has fired yet, so this call is what captures the defaults.
		saveInputs();
	}
	
	final void saveInputs() {
		packageName = packageNameText.getText();
		bundleIdentifier = bundleIdText.getText();
	}

	public String getPackageName() {
		// An empty or unsaved package name comes back as null, whereas getBundleIdentifier turns
		// an unsaved value into an empty string.
		if (packageName == null || packageName.length() == 0)
			return null;

		return packageName;
	}
	
	public String getBundleIdentifier() {
		if (bundleIdentifier == null)
			return "";
		
		return bundleIdentifier;
	}
}
