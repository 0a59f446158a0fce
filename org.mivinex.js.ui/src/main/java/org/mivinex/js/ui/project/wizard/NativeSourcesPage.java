/*
 * Wizard page that collects the Android package name and iOS bundle identifier for native project
 * sources. createControl builds two bordered groups, each holding a label and a text field
 * prefilled with org.cocos2dx. plus the project name, and attaches listeners that copy both fields
 * into cached strings through updateFields. The getters read only those cached strings, so they
 * reflect the last edit. The iOS group is hidden for console versions below 0.7.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NativeSourcesPage
  extends WizardPage
{
  private Text bundleIdentifierField;
  private Text packageNameField;
  private String packageName;
  private String bundleIdentifier;
  
  public NativeSourcesPage()
  {
    super("frameworkPage");
    setTitle("Add native project sources");
    setDescription("");
  }
  
  public IWizardPage getPreviousPage()
  {
    // Returning null removes the Back target, so the user cannot step back from this page.
    return null;
  }
  
  public void createControl(Composite parent)
  {
    Composite container = new Composite(parent, 0);
    setControl(container);
    container.setLayout(new GridLayout(1, false));
    Group androidGroup = new Group(container, 0);
    androidGroup.setText("Android");
    androidGroup.setLayout(new GridLayout(2, false));
    // 4 is SWT.FILL, so each group stretches across the container's width.
    androidGroup.setLayoutData(new GridData(4, 4, true, false, 3, 2));
    
    Label label = new Label(androidGroup, 0);
    GridData lblProjectNameLabelData = new GridData(16777216, 16777216, false, false, 1, 1);
    label.setLayoutData(lblProjectNameLabelData);
    label.setText("Package Name:");
    
    this.packageNameField = new Text(androidGroup, 2048);
    GridData textProjectNameData = new GridData(4, 16777216, true, false, 1, 1);
    this.packageNameField.setLayoutData(textProjectNameData);
    this.packageNameField.setText("org.cocos2dx." + ((RuntimeBuilderWizard)getWizard()).getProjectName());
    // Two empty labels fill a second row of the two-column grid under the label and field.
    new Label(androidGroup, 0);
    new Label(androidGroup, 0);
    this.packageNameField.addModifyListener(new PackageNameModifyListener(this));
    
    Group iosGroup = new Group(container, 0);
    iosGroup.setText("iOS");
    iosGroup.setLayout(new GridLayout(2, false));
    iosGroup.setLayoutData(new GridData(4, 4, true, false, 3, 2));
    
    Label label1 = new Label(iosGroup, 0);
    GridData lblProjectNameLabelData1 = new GridData(16777216, 16777216, false, false, 1, 1);
    label1.setLayoutData(lblProjectNameLabelData1);
    label1.setText("Bundle Identifier:");
    
    this.bundleIdentifierField = new Text(iosGroup, 2048);
    GridData textBundleData = new GridData(4, 16777216, true, false, 1, 1);
    this.bundleIdentifierField.setLayoutData(textBundleData);
    this.bundleIdentifierField.setText("org.cocos2dx." + ((RuntimeBuilderWizard)getWizard()).getProjectName());
    new Label(iosGroup, 0);
    new Label(iosGroup, 0);
    this.bundleIdentifierField.addModifyListener(new BundleIdentifierModifyListener(this));
    
    // Below console version 0.7, FrameworkCreationRunnable does not pass the bundle identifier, so
    // the group is hidden; its field still holds the default text.
    iosGroup.setVisible(((RuntimeBuilderWizard)getWizard()).getConsoleVersion() >= 0.7F);
    
    // Seeds the cached values from the default texts, because setText ran before the listeners
    // were attached and so fired no modify event for them.
    updateFields();
  }
  
  final void updateFields()
  {
    this.packageName = this.packageNameField.getText();
    this.bundleIdentifier = this.bundleIdentifierField.getText();
  }
  
  public String getPackageName()
  {
    // Empty input is reported as null, unlike getBundleIdentifier below, which maps null to an
    // empty string.
    if ((this.packageName == null) || (this.packageName.length() == 0)) {
      return null;
    }
    return this.packageName;
  }
  
  public String getBundleIdentifier()
  {
    if (this.bundleIdentifier == null) {
      return "";
    }
    return this.bundleIdentifier;
  }
}
