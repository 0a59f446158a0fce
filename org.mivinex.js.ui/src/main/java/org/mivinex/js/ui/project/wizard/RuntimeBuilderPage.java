/*
 * Wizard page where the user ticks which runtimes to build and, for Android, picks an SDK platform
 * version. createControl offers Win32 on the win32 SWT platform, iOS and Mac on cocoa, and Android
 * everywhere. Selection listeners update package-visible flags such as iosSelected and call
 * validatePlatformSelection, which sets the page error and completion through updateStatus.
 * Android tool paths come from the common plugin's preferences through validateAndroidPaths, and
 * the SDK combo is filled from the SDK's platforms folder. Showing the page runs createFramework
 * when the wizard has a framework page.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.mivinex.common.CommonAndroid;
import org.mivinex.common.CommonPlugin;
import org.mivinex.common.messages.Messages;
import org.mivinex.common.ui.dialogs.Dialogs;
import org.mivinex.common.ui.dialogs.WizardDialogWithCloseButton;
import org.mivinex.common.utils.SystemInfo;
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

public class RuntimeBuilderPage
  extends WizardPage
  implements FocusListener
{
  /**
   * Created only on the matching SWT platform: win32Button on win32, iosButton and macButton on
   * cocoa; on other platforms they stay null.
   */
  Button win32Button;
  Button androidButton;
  Button iosButton;
  Button macButton;
  Combo androidSdkCombo;
  private Label androidSdkLabel;
  private Label hintLabel;
  /**
   * Choice flags written by the selection listeners and read through the platform-gated getters
   * below.
   */
  boolean win32Selected = false;
  /**
   * Set only by setAndroidControlsEnabled, which also toggles the SDK label and combo.
   */
  private boolean androidEnabled = false;
  boolean iosSelected = false;
  boolean macSelected = false;
  
  /**
   * Combo entry such as android-19, set when versions load and on each combo selection.
   */
  String androidSdkVersion;
  /**
   * Filled first from CommonAndroid in createControl, then overwritten from preferences by
   * validateAndroidPaths.
   */
  private String androidSdkPath;
  private String androidNdkPath;
  private String androidAntPath;
  private String androidJdkPath;
  
  public RuntimeBuilderPage()
  {
    super("wizardPage");
    setTitle("Runtime Builder");
    setDescription("Wizard Page description");
  }
  
  public IWizardPage getPreviousPage()
  {
    return null;
  }
  
  public void createControl(Composite parent)
  {
    Composite container = new Composite(parent, 0);
    setControl(container);
    container.setLayout(new GridLayout(2, false));
    // SWT.getPlatform names the windowing toolkit, so win32 means Windows and cocoa means macOS;
    // style 32 is SWT.CHECK, making each button a checkbox.
    if (SWT.getPlatform().equalsIgnoreCase("win32"))
    {
      this.win32Button = new Button(container, 32);
      GridData gd_createProjectWIN32Button = new GridData(4, 16777216, false, false, 3, 1);
      this.win32Button.setLayoutData(gd_createProjectWIN32Button);
      this.win32Button.setText("Build Win32 Runtime");
      this.win32Button.setSelection(false);
      this.win32Button.addSelectionListener(new Win32SelectionListener(this));
    }
    else if (SWT.getPlatform().equalsIgnoreCase("cocoa"))
    {
      this.iosButton = new Button(container, 32);
      GridData gd_createProjectIOSButton = new GridData(4, 16777216, false, false, 3, 1);
      this.iosButton.setLayoutData(gd_createProjectIOSButton);
      this.iosButton.setText("Build iOS Runtime");
      this.iosButton.setSelection(false);
      this.iosButton.addSelectionListener(new IosSelectionListener(this));
      
      this.macButton = new Button(container, 32);
      GridData gd_createProjectMacButton = new GridData(4, 16777216, false, false, 3, 1);
      this.macButton.setLayoutData(gd_createProjectMacButton);
      this.macButton.setText("Build Mac Runtime");
      this.macButton.setSelection(false);
      this.macButton.addSelectionListener(new MacSelectionListener(this));
    }
    // Android is offered on every platform; the box starts unchecked, so the SDK label and combo
    // below start disabled.
    this.androidButton = new Button(container, 32);
    GridData gd_createProjectAndroidButton = new GridData(4, 16777216, false, false, 3, 1);
    this.androidButton.setLayoutData(gd_createProjectAndroidButton);
    this.androidButton.setText("Build Anrdoid Runtime");
    this.androidButton.setSelection(false);
    this.androidButton.addSelectionListener(new AndroidSelectionListener(this));
    
    this.androidSdkLabel = new Label(container, 131072);
    this.androidSdkLabel.setText("Android SDK Version:");
    this.androidSdkLabel.setEnabled(this.androidButton.getSelection());
    
    // 12 is SWT.DROP_DOWN | SWT.READ_ONLY, so only listed platform versions can be chosen.
    this.androidSdkCombo = new Combo(container, 12);
    GridData gd_androidSdkCombo = new GridData(4, 16777216, false, false, 1, 1);
    this.androidSdkCombo.setLayoutData(gd_androidSdkCombo);
    this.androidSdkCombo.setEnabled(this.androidButton.getSelection());
    this.androidSdkCombo.addSelectionListener(new AndroidSdkVersionSelectionListener(this));
    
    // Versions load only when CommonAndroid reports a non-empty SDK path; otherwise the combo
    // stays empty and androidSdkVersion stays null.
    this.androidSdkPath = CommonAndroid.getInstance().getAndroidSDK();
    if ((this.androidSdkPath != null) && (this.androidSdkPath.length() != 0)) {
      loadAndroidSdkVersions();
    }
    new Label(container, 0);
    new Label(container, 0);
    new Label(container, 0);
    
    new Label(container, 0);
    // 258 is SWT.SEPARATOR | SWT.HORIZONTAL, a horizontal rule stretched across its row.
    new Label(container, 258).setLayoutData(new GridData(4, 128, true, false, 4, 1));
    
    this.hintLabel = new Label(container, 64);
    this.hintLabel.setLayoutData(new GridData(4, 4, true, true, 3, 1));
    // Four newlines reserve height in the wrapping hint label (64 is SWT.WRAP), which fills the
    // remaining space.
    this.hintLabel.setText("\n\n\n\n");
    // Runs once with every box unchecked, so on Windows or macOS the page opens showing the error
    // and cannot advance.
    validatePlatformSelection();
  }
  
  /**
   * Accepts the page when at least one offered platform box is ticked and sets the error
   * otherwise. It reads the buttons directly, so the result does not depend on whether a listener
   * has updated its flag yet. On a system that is neither Windows nor macOS the status is left
   * unchanged.
   */
  final void validatePlatformSelection()
  {
    if (SystemInfo.isWindows)
    {
      if ((this.androidButton.getSelection()) || (this.win32Button.getSelection()))
      {
        updateStatus(null);
      }
      else
      {
        String errorString = "Must select a platform to build runtime.";
        
        updateStatus(errorString);
      }
    }
    else if (SystemInfo.isMac) {
      if ((this.androidButton.getSelection()) || (this.iosButton.getSelection()) || (this.macButton.getSelection()))
      {
        updateStatus(null);
      }
      else
      {
        String errorString = "Must select a platform to build runtime.";
        
        updateStatus(errorString);
      }
    }
  }
  
  /**
   * Reloads the SDK, NDK, ant and JDK paths from the common preference store and checks them in a
   * fixed order: SDK set, NDK set and free of spaces, JDK set, SDK platforms folder present, ant
   * set and a directory. The first failure sets its message and returns false; success clears the
   * error.
   */
  final boolean validateAndroidPaths()
  {
    IPreferenceStore store = CommonPlugin.getDefault().getPreferenceStore();
    
    // Each call rereads the preferences, so the bin suffix added further down is never appended
    // twice.
    this.androidSdkPath = store.getString("org.mivinex.common.sdk_path");
    this.androidNdkPath = store.getString("org.mivinex.common.ndk_path");
    this.androidAntPath = store.getString("org.mivinex.common.ant_path");
    this.androidJdkPath = store.getString("org.mivinex.common.jdk_path");
    if ((this.androidSdkPath == null) || (this.androidSdkPath.length() == 0))
    {
      updateStatus("Please setting android sdk path in cocos preference.");
      return false;
    }
    if ((this.androidNdkPath == null) || (this.androidNdkPath.length() == 0))
    {
      updateStatus("Please setting android ndk path in cocos preference.");
      return false;
    }
    // Any space in the NDK path fails the check; for example, /opt/android ndk is rejected.
    if (this.androidNdkPath.indexOf(" ") > -1)
    {
      updateStatus("The NDK path cannot exist space character.");
      return false;
    }
    if ((this.androidJdkPath == null) || (this.androidJdkPath.length() == 0))
    {
      updateStatus("Please setting jdk path in cocos preference");
      return false;
    }
    String platforms_dir = this.androidSdkPath + File.separator + "platforms";
    File androidPlatforms = new File(platforms_dir);
    if (!androidPlatforms.exists())
    {
      updateStatus("Invalid android sdk path.");
      return false;
    }
    if ((this.androidAntPath == null) || (this.androidAntPath.length() == 0) || !new File(this.androidAntPath).isDirectory())
    {
      updateStatus("Please setting ant path in cocos preference.");
      return false;
    }
    // If the folder holds an entry named ant, the path is kept as it is and validation ends here.
    String[] fileList = new File(this.androidAntPath).list();
    for (String fileName : fileList) {
      if (fileName.equals("ant"))
      {
        updateStatus(null);
        return true;
      }
    }
    // The ant executable is not directly in the configured folder, so point to its bin folder
    if ((this.androidAntPath.substring(this.androidAntPath.length() - 1).equals("\\")) || (this.androidAntPath.substring(this.androidAntPath.length() - 1).equals("/")))
    {
      // Trailing separator case: /opt/ant/ becomes /opt/ant/bin.
      this.androidAntPath += "bin";
    }
    else
    {
      // No trailing separator: /opt/ant becomes /opt/ant, then File.separator, then bin.
      String buffer = this.androidAntPath;
      this.androidAntPath = (buffer + File.separator + "bin");
    }
    updateStatus(null);
    return true;
  }
  
  /**
   * A null message clears the error and marks the page complete; any text is shown as the error
   * and blocks advancing.
   */
  private void updateStatus(String message)
  {
    setErrorMessage(message);
    
    setPageComplete(message == null);
  }
  
  /**
   * Lists folders under the SDK's platforms directory whose names contain android-, loads them
   * into the combo and selects the first one. It returns false with a status message when the
   * folder is missing or holds no such entries. File.list guarantees no order, so the first entry
   * is not necessarily the newest.
   */
  final boolean loadAndroidSdkVersions()
  {
    String androidSDKPath = this.androidSdkPath + File.separator + "platforms";
    File sdkDir = new File(androidSDKPath);
    if (!sdkDir.exists())
    {
      updateStatus(Messages.runtime_config_validate_android_sdk_platforms);
      return false;
    }
    ArrayList<String> vers = new ArrayList<>();
    
    String[] fileList = sdkDir.list();
    if (fileList.length == 0)
    {
      updateStatus(Messages.runtime_config_validate_android_sdk_platforms_none);
      return false;
    }
    for (String fileName : fileList) {
      if ((new File(androidSDKPath + File.separator + fileName).isDirectory()) && 
        (fileName.indexOf("android-") > -1)) {
        vers.add(fileName);
      }
    }
    if (vers.size() == 0)
    {
      updateStatus(Messages.runtime_config_validate_android_sdk_platforms_none);
      return false;
    }
    String[] versArr = (String[])vers.toArray(new String[vers.size()]);
    this.androidSdkCombo.setItems(versArr);
    // On a read-only combo, setText selects the matching item, so the selection index used next
    // refers to versArr[0].
    this.androidSdkCombo.setText(versArr[0]);
    this.androidSdkVersion = this.androidSdkCombo.getItem(this.androidSdkCombo.getSelectionIndex());
    updateStatus(null);
    return true;
  }
  
  /**
   * Keeps the SDK combo, its label and the androidEnabled flag in step.
   */
  void setAndroidControlsEnabled(boolean status)
  {
    this.androidSdkCombo.setEnabled(status);
    this.androidSdkLabel.setEnabled(status);
    this.androidEnabled = status;
  }
  
  public boolean getAndroidEnabled()
  {
    return this.androidEnabled;
  }
  
  /**
   * The win32 flag counts only where its checkbox exists; on other platforms false is returned
   * without reading it.
   */
  public boolean getWin32Enabled()
  {
    if (SWT.getPlatform().equalsIgnoreCase("win32")) {
      return this.win32Selected;
    }
    return false;
  }
  
  public boolean getIosEnabled()
  {
    if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
      return this.iosSelected;
    }
    return false;
  }
  
  public boolean getMacEnabled()
  {
    if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
      return this.macSelected;
    }
    return false;
  }
  
  /**
   * Empty text counts as no version and returns null; the path getters below follow the same rule.
   */
  public String getAndroidSDKVersion()
  {
    if ((this.androidSdkVersion == null) || (this.androidSdkVersion.length() == 0)) {
      return null;
    }
    return this.androidSdkVersion;
  }
  
  public String getAndroidSDKPath()
  {
    if ((this.androidSdkPath == null) || (this.androidSdkPath.length() == 0)) {
      return null;
    }
    return this.androidSdkPath;
  }
  
  public String getAndroidNDKPath()
  {
    if ((this.androidNdkPath == null) || (this.androidNdkPath.length() == 0)) {
      return null;
    }
    return this.androidNdkPath;
  }
  
  public String getAndroidANTPath()
  {
    if ((this.androidAntPath == null) || (this.androidAntPath.length() == 0)) {
      return null;
    }
    return this.androidAntPath;
  }
  
  public String getAndroidJDKPath()
  {
    if ((this.androidJdkPath == null) || (this.androidJdkPath.length() == 0)) {
      return null;
    }
    return this.androidJdkPath;
  }
  
  public void focusGained(FocusEvent e) {}
  
  public void focusLost(FocusEvent e) {}
  
  /**
   * Runs createFramework on showing when the wizard has a framework page; instanceof is false for
   * null. If the container is a WizardDialogWithCloseButton, every call also relabels its Next
   * button: Generate > while the page is shown, Next > when it is hidden.
   */
  public void setVisible(boolean visible)
  {
    NativeSourcesPage page = ((RuntimeBuilderWizard)getWizard()).getFrameworkPage();
    if ((visible) && ((page instanceof NativeSourcesPage))) {
      createFramework();
    }
    IWizardContainer container = getWizard().getContainer();
    if ((container instanceof WizardDialogWithCloseButton)) {
      if (visible) {
        ((WizardDialogWithCloseButton)container).getWizardNextButton().setText("Generate >");
      } else {
        ((WizardDialogWithCloseButton)container).getWizardNextButton().setText("Next >");
      }
    }
    // The superclass call comes last, so framework generation has finished before the page is
    // displayed.
    super.setVisible(visible);
  }
  
  /**
   * Gathers the project name, package name, bundle identifier and console version, then generates
   * into projectPath/temp in a forked, non-cancelable progress dialog, which blocks until the
   * runnable ends. A wrapped failure is printed and its cause's message shown in an error dialog;
   * an interruption is only printed.
   */
  public void createFramework()
  {
    String projectName = ((RuntimeBuilderWizard)getWizard()).getProjectName();
    String rootPath = ((RuntimeBuilderWizard)getWizard()).getProjectPath() + File.separator + "temp";
    
    String packageName = ((RuntimeBuilderWizard)getWizard()).getFrameworkPage().getPackageName();
    String bundleIdentifier = ((RuntimeBuilderWizard)getWizard()).getFrameworkPage().getBundleIdentifier();
    float currentVersion = ((RuntimeBuilderWizard)getWizard()).getConsoleVersion();
    
    ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(getShell());
    FrameworkCreationRunnable finishRunnable = new FrameworkCreationRunnable(this, rootPath, currentVersion, projectName, packageName, bundleIdentifier);
    try
    {
      progressDialog.run(true, false, finishRunnable);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      e.printStackTrace();
      Dialogs.showMessageDialog(e.getTargetException().getMessage(), MessageDialog.ERROR);
    }
  }
}
