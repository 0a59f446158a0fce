/*
 * Builds the wizard page where the user picks target runtimes: Windows on win32, iOS simulator,
 * iOS device and Mac on cocoa, and Android everywhere. The separate listener classes write the
 * user's choices into package-visible fields, and the public getters read them for the wizard.
 * Every checkbox change calls validatePlatformSelection, which keeps the page incomplete, with an
 * error, until some platform is ticked. Ticking Android or iOS device first runs settings or
 * toolchain checks, which fill the paths, certificates and targets and can untick the box again.
 * Showing the page runs CreateNativeProjectTask to generate the native framework.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.mivinex.common.CommonAndroid;
import org.mivinex.common.CommonPlugin;
import org.mivinex.common.CommonProject;
import org.mivinex.common.CommonProject.PlatformMode;
import org.mivinex.common.CommoniOS;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.ui.dialogs.Dialogs;
import org.mivinex.common.ui.dialogs.WizardDialogWithCloseButton;
import org.mivinex.common.utils.SystemInfo;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The FocusListener methods are empty, so focus changes have no effect.
 */
public class RuntimeSelectionPage extends WizardPage implements FocusListener {
	/**
	 * Created only when the SWT platform is win32; on other platforms this field stays null.
	 */
	Button win32Button;

	Button androidButton;

	/**
	 * The iOS and Mac buttons and combos are created only on cocoa and stay null elsewhere.
	 */
	Button iosSimulatorButton;

	Button iosDeviceButton;

	Button macButton;

	Combo androidSdkVersionCombo;

	Combo certificateCombo;
	Combo targetCombo;

	private Label androidSdkLabel;
	private Label certificateLabel;
	private Label targetLabel;

	private Label messageLabel;

	/**
	 * Written by the checkbox listeners and read through getters that return false off the
	 * matching SWT platform.
	 */
	boolean win32Enabled = false;
	private boolean androidEnabled = false;
	boolean iosEnabled = false;
	private boolean iosDeviceEnabled = false;
	boolean macEnabled = false;

	/**
	 * Current combo choices, set when a list is loaded and updated by the combo selection
	 * listeners.
	 */
	String androidSDKVersion;
	String certificate;
	String target;

	/**
	 * Filled from the preference store by validateSettings; androidSDKPath is also set from
	 * CommonAndroid in createControl.
	 */
	private String androidSDKPath;
	private String androidNDKPath;
	private String androidANTPath;
	private String androidJDKPath;

	/**
	 * Start as empty arrays so the length checks work before any list is loaded.
	 */
	private String[] certificates = new String[0];
	private String[] targets = new String[0];

	public RuntimeSelectionPage() {
		super("wizardPage");
		setTitle(Messages.build_runtime_title);
		setDescription(Messages.build_runtime_desc);
	}

	/**
	 * Returning null here means the wizard never enables Back from this page.
	 */
	@Override
	public IWizardPage getPreviousPage() {
		return null;
	}

	/**
	 * Lays out the checkboxes, labels and combos for the current SWT platform in a two-column
	 * grid, then runs an initial validation.
	 */
	public void createControl(Composite parent) {
		Composite group = new Composite(parent, SWT.NONE);

		setControl(group);

		group.setLayout(new GridLayout(2, false));

		ProjectRuntimesWizard wizard = (ProjectRuntimesWizard) getWizard();

		if (SWT.getPlatform().equalsIgnoreCase("win32")) {

			win32Button = new Button(group, SWT.CHECK);

			GridData win32Data = new GridData(SWT.FILL, SWT.CENTER, false,
					false, 3, 1);
			win32Button.setLayoutData(win32Data);
			win32Button.setText(Messages.build_win32_runtime);
			win32Button.setSelection(false);
			win32Button.addSelectionListener(new Win32SelectionListener(this));

		} else if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
			iosSimulatorButton = new Button(group, SWT.CHECK);

			GridData iosData = new GridData(SWT.FILL, SWT.CENTER, false, false,
					3, 1);
			iosSimulatorButton.setLayoutData(iosData);
			iosSimulatorButton.setText(Messages.build_ios_simulator_runtime);
			iosSimulatorButton.setSelection(false);
			iosSimulatorButton
					.addSelectionListener(new CocoaSelectionListener(this));

			iosDeviceButton = new Button(group, SWT.CHECK);

			GridData iosDeviceData = new GridData(SWT.FILL, SWT.CENTER, false,
					false, 3, 1);
			iosDeviceButton.setLayoutData(iosDeviceData);
			iosDeviceButton.setText(Messages.build_ios_device_runtime);
			iosDeviceButton.setSelection(false);
			iosDeviceButton
					.addSelectionListener(new IosDeviceSelectionListener(this));

			certificateLabel = new Label(group, SWT.NONE);
			GridData certificateLabelData = new GridData(SWT.FILL,
					SWT.FILL, false, false, 1, 1);
			certificateLabel.setLayoutData(certificateLabelData);
			// The device controls start disabled because the device box starts unticked;
			// IosDeviceSelectionListener enables them later.
			certificateLabel.setEnabled(iosDeviceButton.getSelection());
			certificateLabel
					.setText(Messages.publish_ios_config_certificates);

			certificateCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
			GridData certificateComboData = new GridData(SWT.FILL,
					SWT.FILL, true, false, 1, 1);
			certificateCombo.setLayoutData(certificateComboData);
			certificateCombo.setEnabled(iosDeviceButton.getSelection());
			certificateCombo
					.addSelectionListener(new CertificateSelectionListener(this));

			// If the wizard finds no certificates, the combo stays empty, certificate stays null
			// and getCertificate returns "".
			certificates = wizard.getDeveloperCertificates();

			if (certificates.length > 0) {
				certificateCombo.setItems(certificates);
				// On a read-only combo, setting the text to an item selects that item, so the
				// selection index here is 0.
				certificateCombo.setText(certificates[0]);
				certificate = certificateCombo.getItem(certificateCombo
						.getSelectionIndex());
			}

			targetLabel = new Label(group, SWT.NONE);
			GridData targetLabelData = new GridData(SWT.FILL,
					SWT.FILL, false, false, 1, 1);
			targetLabel.setLayoutData(targetLabelData);
			targetLabel.setEnabled(iosDeviceButton.getSelection());
			targetLabel.setText(Messages.publish_ios_config_targets);

			targetCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
			GridData targetComboData = new GridData(SWT.FILL,
					SWT.FILL, true, false, 1, 1);
			targetCombo.setLayoutData(targetComboData);
			targetCombo.setEnabled(iosDeviceButton.getSelection());
			targetCombo
					.addSelectionListener(new TargetSelectionListener(this));

			// Same pattern as the certificates: an empty target list leaves target null, so
			// getTarget returns "".
			targets = wizard.getTargets();

			if (targets.length > 0) {
				targetCombo.setItems(targets);
				targetCombo.setText(targets[0]);
				target = targetCombo
						.getItem(targetCombo.getSelectionIndex());
			}

			macButton = new Button(group, SWT.CHECK);

			GridData iosMacData = new GridData(SWT.FILL, SWT.CENTER, false,
					false, 3, 1);
			macButton.setLayoutData(iosMacData);
			macButton.setText(Messages.build_mac_runtime);
			macButton.setSelection(false);
			macButton.addSelectionListener(new MacSelectionListener(this));
		}

		// The Android controls are built on every platform, after any platform-specific ones.
		androidButton = new Button(group, SWT.CHECK);

		GridData androidData = new GridData(SWT.FILL, SWT.CENTER, false, false,
				3, 1);
		androidButton.setLayoutData(androidData);
		androidButton.setText(Messages.build_android_runtime);
		androidButton.setSelection(false);
		androidButton.addSelectionListener(new AndroidSelectionListener(this));

		androidSdkLabel = new Label(group, SWT.RIGHT);
		androidSdkLabel.setText(Messages.label_android_sdk_version);
		androidSdkLabel.setEnabled(androidButton.getSelection());

		androidSdkVersionCombo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData androidSdkVersionData = new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 1);
		androidSdkVersionCombo.setLayoutData(androidSdkVersionData);
		androidSdkVersionCombo.setEnabled(androidButton.getSelection());
		androidSdkVersionCombo
				.addSelectionListener(new SdkVersionSelectionListener(this));

		androidSDKPath = CommonAndroid.getInstance().getAndroidSDK();

		// Versions are listed up front only when an SDK is configured; the call can show a warning
		// and untick Android.
		if (androidSDKPath != null && androidSDKPath.length() != 0) {
			loadAndroidPlatforms();
		}

		// Four empty labels fill grid cells as spacers before the separator.
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);

		Label separatorLabel = new Label(group, SWT.HORIZONTAL | SWT.SEPARATOR);
		separatorLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true,
				false, 4, 1));

		messageLabel = new Label(group, SWT.WRAP);
		GridData messageLabelData = new GridData(SWT.FILL, SWT.FILL, true,
				true, 3, 1);
		messageLabel.setLayoutData(messageLabelData);
		// Four blank lines give the wrapping message label some starting height.
		messageLabel.setText("\n\n\n\n");

		// Nothing is ticked yet, so this sets the select-a-platform error and marks the page
		// incomplete.
		validatePlatformSelection();
	}

	/**
	 * On Windows, passes if Android or Win32 is ticked; on Mac, if any of the four boxes is. On
	 * any other system the page state is left as it is.
	 */
	final void validatePlatformSelection() {
		if (SystemInfo.isWindows) {

			if (!androidButton.getSelection() && !win32Button.getSelection()) {
				setErrorAndComplete(Messages.build_runtime_select_platform);
			} else {
				setErrorAndComplete(null);
			}
		} else if (SystemInfo.isMac) {

			if (!androidButton.getSelection()
					&& !iosSimulatorButton.getSelection()
					&& !iosDeviceButton.getSelection()
					&& !macButton.getSelection()) {
				setErrorAndComplete(Messages.build_runtime_select_platform);
			} else {
				setErrorAndComplete(null);
			}
		}
	}

	/**
	 * Reloads the four tool paths from preferences and checks them in a fixed order: SDK set; NDK
	 * set and free of spaces; JDK set; SDK/platforms exists; ANT is an existing directory. The
	 * first failure sets its message, marks the page incomplete and returns false. Success clears
	 * the error.
	 */
	final boolean validateSettings() {
		IPreferenceStore store = CommonPlugin.getDefault().getPreferenceStore();

		this.androidSDKPath = store
				.getString("org.mivinex.common.sdk_path");
		this.androidNDKPath = store
				.getString("org.mivinex.common.ndk_path");
		this.androidANTPath = store
				.getString("org.mivinex.common.ant_path");
		this.androidJDKPath = store
				.getString("org.mivinex.common.jdk_path");

		if ((this.androidSDKPath == null)
				|| (this.androidSDKPath.length() == 0)) {
			setErrorAndComplete(Messages.setting_sdk_path_tip);
			return false;
		}

		if ((this.androidNDKPath == null)
				|| (this.androidNDKPath.length() == 0)) {
			setErrorAndComplete(Messages.setting_ndk_path_tip);
			return false;
		}

		if (this.androidNDKPath.indexOf(" ") > -1) {
			setErrorAndComplete(Messages.setting_ndk_path_space);
			return false;
		}

		if ((this.androidJDKPath == null)
				|| (this.androidJDKPath.length() == 0)) {
			setErrorAndComplete(Messages.setting_jdk_path_tip);
			return false;
		}

		String androidSdkPlatformsPath = this.androidSDKPath + File.separator
				+ "platforms";

		File platformsDir = new File(androidSdkPlatformsPath);
		if (!platformsDir.exists()) {
			setErrorAndComplete(Messages.invalid_anroid_path);
			return false;
		}

		if ((this.androidANTPath == null)
				|| (this.androidANTPath.length() == 0)
				|| !new File(this.androidANTPath).isDirectory()) {
			setErrorAndComplete(Messages.setting_ant_path_tip);
			return false;
		}

		// If the ANT directory directly contains an entry named "ant", the path is used as it is;
		// otherwise it is taken as the install root and bin is appended.
		String[] files = new File(this.androidANTPath).list();
		for (String file : files) {
			if (file.equals("ant")) {
				setErrorAndComplete(null);
				return true;
			}
		}

		// Avoids a doubled separator: "C:\ant\" becomes "C:\ant\bin", while "/opt/ant" becomes
		// "/opt/ant/bin" on Unix.
		if ((this.androidANTPath
				.substring(this.androidANTPath.length() - 1).equals("\\"))
				|| (this.androidANTPath.substring(
						this.androidANTPath.length() - 1).equals("/"))) {
			this.androidANTPath = (this.androidANTPath + "bin");
		} else {
			this.androidANTPath = (this.androidANTPath + File.separator + "bin");
		}

		setErrorAndComplete(null);
		return true;
	}

	/**
	 * A null message clears the error and marks the page complete; any other message marks it
	 * incomplete.
	 */
	private void setErrorAndComplete(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Lists the subdirectories of SDK/platforms whose names contain "android-", such as
	 * "android-19", puts them in the combo and selects the first. Order follows File.list. A
	 * missing directory or no matches shows a warning, unticks Android and returns false.
	 */
	final boolean loadAndroidPlatforms() {
		String androidSdkPlatformsPath = this.androidSDKPath + File.separator
				+ "platforms";

		File platformsDir = new File(androidSdkPlatformsPath);
		if (!platformsDir.exists()) {
			Dialogs.showMessageDialog(
					Messages.runtime_config_validate_android_sdk_platforms,
					MessageDialog.WARNING);
			androidButton.setSelection(false);
			return false;
		}

		// Plain files, and directories without "android-" in their names, are skipped.
		List<String> androidVersions = new ArrayList<String>();

		for (String file : platformsDir.list()) {
			if (new File(androidSdkPlatformsPath + File.separator + file)
					.isDirectory()) {
				if (file.indexOf("android-") > -1) {
					androidVersions.add(file);
				}
			}
		}

		if (androidVersions.size() == 0) {
			Dialogs.showMessageDialog(
					Messages.runtime_config_validate_android_sdk_platforms_none,
					MessageDialog.WARNING);
			androidButton.setSelection(false);
			return false;
		}

		String[] items = new String[androidVersions.size()];
		items = androidVersions.toArray(items);

		androidSdkVersionCombo.setItems(items);
		androidSdkVersionCombo.setText(items[0]);
		androidSDKVersion = androidSdkVersionCombo.getItem(androidSdkVersionCombo.getSelectionIndex());

		return true;
	}

	/**
	 * Runs LoadValidationTask in a forked, non-cancelable progress dialog. The list's single slot
	 * starts false, and ValidationRunnable sets it to true when all iOS checks pass; this method
	 * returns whatever the slot holds when the dialog returns.
	 */
	final boolean runValidationWithProgress() {
		List<Boolean> result = new ArrayList<Boolean>();
		result.add(Boolean.valueOf(false));

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());

		LoadValidationTask task = new LoadValidationTask(this, result);
		try {
			dialog.run(true, false, task);
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return result.get(0);
	}

	/**
	 * Reloads signing certificates from CommoniOS. With none, it warns and unticks the device box.
	 * Otherwise it fills the combo, selects the first entry and clears the page error.
	 */
	final boolean validateCertificates() {
		this.certificates = CommoniOS.getDeveloperCertificates();

		if (this.certificates.length == 0) {
			Dialogs.showMessageDialog(Messages.runtime_config_validate_certificates,
					MessageDialog.WARNING);
			iosDeviceButton.setSelection(false);

			return false;
		}

		this.certificateCombo.setItems(this.certificates);
		this.certificateCombo.setText(this.certificates[0]);
		this.certificate = certificateCombo.getItem(certificateCombo.getSelectionIndex());

		setErrorAndComplete(null);

		return true;
	}

	/**
	 * Reads targets from the Xcode project in the native iOS folder; for a project named "Demo"
	 * the file is Demo.xcodeproj. No targets means a warning and an unticked device box.
	 */
	final boolean validateTargets() {
		IProject project = ((ProjectRuntimesWizard) getWizard()).getProject();
		String projectName = CommonProject.getProjectName(project);
		String projectXcodeName = projectName + ".xcodeproj";
		String projectIosPath = CommonProject.getNativeProjectPathByPlatform(project,
				PlatformMode.IOS_MAC_PLATFORM);

		this.targets = CommoniOS.getTargetsWithProject(projectIosPath
				+ File.separator + projectXcodeName);

		if (this.targets.length == 0) {
			Dialogs.showMessageDialog(Messages.publish_ios_validate_targets,
					MessageDialog.WARNING);
			iosDeviceButton.setSelection(false);

			return false;
		}

		this.targetCombo.setItems(this.targets);
		this.targetCombo.setText(this.targets[0]);
		this.target = targetCombo.getItem(targetCombo.getSelectionIndex());

		return true;
	}

	/**
	 * On a failed Xcode version check, warns and unticks the device box so the later checks are
	 * not reached.
	 */
	final boolean validateXcodeVersion() {
		if (!CommoniOS.checkXCodeVersion()) {
			Dialogs.showMessageDialog(
					Messages.publish_ios_validate_xcode_version, MessageDialog.WARNING);
			iosDeviceButton.setSelection(false);

			return false;
		}

		return true;
	}

	/**
	 * Also records androidEnabled, which getAndroidEnabled reports to the wizard.
	 */
	void setAndroidControlsEnabled(boolean enabled) {
		androidSdkVersionCombo.setEnabled(enabled);
		androidSdkLabel.setEnabled(enabled);
		androidEnabled = enabled;
	}

	/**
	 * Only valid on cocoa, where these widgets exist; also records iosDeviceEnabled.
	 */
	final void setIosDeviceControlsEnabled(boolean enabled) {
		certificateLabel.setEnabled(enabled);
		certificateCombo.setEnabled(enabled);
		targetLabel.setEnabled(enabled);
		targetCombo.setEnabled(enabled);
		iosDeviceEnabled = enabled;
	}

	public boolean getAndroidEnabled() {
		return this.androidEnabled;
	}
	
	/**
	 * The platform-gated getters return false on other SWT platforms, whatever the field holds.
	 */
	public boolean getWin32Enabled() {
		if (SWT.getPlatform().equalsIgnoreCase("win32")) {
			return this.win32Enabled;
		}
		
		return false;
	}
	
	public boolean getIosEnabled() {
		if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
			return this.iosEnabled;
		} 
		
		return false;
	}
	
	public boolean getIosDeviceEnabled() {
		if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
			return this.iosDeviceEnabled;
		} 
		
		return false;
	}
	
	public boolean getMacEnabled() {
		if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
			return this.macEnabled;
		} 
		
		return false;
	}

	/**
	 * The SDK, NDK, ANT and JDK getters turn an empty or unset value into null.
	 */
	public String getAndroidSDKVersion() {
		if (androidSDKVersion == null || androidSDKVersion.length() == 0) {
			return null;
		}

		return androidSDKVersion;
	}

	public String getAndroidSDKPath() {
		if (androidSDKPath == null || androidSDKPath.length() == 0) {
			return null;
		}

		return androidSDKPath;
	}

	public String getAndroidNDKPath() {
		if (androidNDKPath == null || androidNDKPath.length() == 0) {
			return null;
		}

		return androidNDKPath;
	}

	public String getAndroidANTPath() {
		if (androidANTPath == null || androidANTPath.length() == 0) {
			return null;
		}

		return androidANTPath;
	}
	
	public String getAndroidJDKPath() {
		if (androidJDKPath == null || androidJDKPath.length() == 0) {
			return null;
		}

		return androidJDKPath;
	}

	/**
	 * The certificate and target getters turn an empty or unset value into "" instead of null.
	 */
	public String getCertificate() {
		if (certificate == null || certificate.length() == 0) {
			return "";
		}

		return certificate;
	}

	public String getTarget() {
		if (target == null || target.length() == 0) {
			return "";
		}

		return target;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * On show, generates the framework if the wizard has an AppIdentifierPage; instanceof is false
	 * for null. While the page is visible the Next button reads "Generate >", and it goes back to
	 * "Next >" when the page is hidden. super.setVisible runs last.
	 */
	@Override
	public void setVisible(boolean visible) {
		AppIdentifierPage appIdentifierPage = ((ProjectRuntimesWizard) getWizard())
				.getAppIdentifierPage();

		if (visible) {
			if (appIdentifierPage instanceof AppIdentifierPage) {
				createFramework();
			}
		}

		IWizardContainer container = getWizard().getContainer();

		if (container instanceof WizardDialogWithCloseButton) {
			if (visible) {
				((WizardDialogWithCloseButton) container).getWizardNextButton()
						.setText("Generate >");
			} else {
				((WizardDialogWithCloseButton) container).getWizardNextButton()
						.setText("Next >");
			}
		}

		super.setVisible(visible);
	}

	/**
	 * Gathers the project name, a temp folder under the project path, the package name, bundle
	 * identifier and console version from the wizard. It then runs CreateNativeProjectTask forked
	 * and non-cancelable.
	 */
	public void createFramework() {
		final String projectName = ((ProjectRuntimesWizard) getWizard())
				.getProjectName();

		final String tempDir = ((ProjectRuntimesWizard) getWizard())
				.getProjectPath() + File.separator + "temp";
		final String packageName = ((ProjectRuntimesWizard) getWizard())
				.getAppIdentifierPage().getPackageName();
		final String bundleIdentifier = ((ProjectRuntimesWizard) getWizard())
				.getAppIdentifierPage().getBundleIdentifier();

		final float consoleVersion = ((ProjectRuntimesWizard) getWizard())
				.getConsoleVersion();

		// do create native project action.
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());

		CreateNativeProjectTask task = new CreateNativeProjectTask(this,
				tempDir, consoleVersion, projectName, packageName,
				bundleIdentifier);
		try {
			dialog.run(true, false, task);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			Dialogs.showMessageDialog(e1.getTargetException().getMessage(), MessageDialog.ERROR);
		}
	}
}
