/*
 * Builds the first wizard page, where the user names a new project and picks its parent directory:
 * either the workspace location or a directory chosen in the path editor. Edits to the path text,
 * including those the workspace checkbox makes, run validate(). validate() copies the current name
 * and path into fields, checks them in a fixed order, and sets the page's error message and
 * completion state. A focus listener on the same controls shows a tip in a status label under the
 * form. The wizard reads the validated values back through getProjectName() and getProjectPath().
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.mivinex.common.messages.Messages;
import org.mivinex.common.utils.CharacterUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.WorkingSet;

/**
 * Implements FocusListener itself so one pair of handlers serves the name field, the checkbox and
 * the path text.
 */
public class ProjectCreatePage extends WizardPage implements FocusListener
{
  /**
   * 项目名输入控件
   */
  private Text nameText;
  
  /**
   * 项目路径编辑器
   */
  DirectoryFieldEditor  pathEditor;
  
  /**
   * 工作集组
   */
  private WorkingSetGroup2 workingSetGroup;
  
  /**
   * 项目放到游戏工作空间
   */
  Button workspaceButton;
  
  /**
   * 项目浏览按扭
   */
  private Button browseButton;
  
  /**
   * 项目路径编辑器组
   */
  Group locationGroup;
  
  /**
   * Shows the tip of the focused control; it is separate from the wizard's error message.
   */
  private Label statusLabel;
  
  /**
   * 选择项目名称
   */
  String projectName;

  /**
   * 项目路径
   */
  private String projectPath;

  /**
   * Selection the wizard was opened with; used only to preselect a working set.
   */
  private ISelection selection;

  /**
   * 执行设置页面
   */
  RuntimeConfigPage detailsPage;

  public ProjectCreatePage(ISelection selection)
  {
    super("FirstPage");
    this.selection = selection;

    setTitle(Messages.create_project_title);
    setDescription(Messages.create_project_js_description);
  }

  /**
   * 创建控制
   * 
   * @param parent
   *          the parent
   */
  @Override
  public void createControl(Composite parent)
  {
    Composite topLevel = new Composite(parent, SWT.NONE);
    setControl(topLevel);
    topLevel.setLayout(new GridLayout(3, false));

    Label label = new Label(topLevel, SWT.RIGHT);
    label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    label.setText(Messages.create_project_project_name);

    //项目执行设置
    detailsPage = (RuntimeConfigPage) getNextPage();

    nameText = new Text(topLevel, SWT.BORDER);
    nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    // The text is set before the modify listener is added, so it triggers no validation; the
    // explicit validate() at the end covers the default name.
    nameText.setText(Messages.create_project_default_js_name);
    
    nameText.addFocusListener(this);
    nameText.setToolTipText(Messages.create_project_project_name_tip);
    nameText.addModifyListener(new ProjectNameListener(this));
    
    // This empty label fills the third cell, so the location group starts on its own row.
    new Label(topLevel, SWT.NONE);

    locationGroup = new Group(topLevel, SWT.NONE);
    locationGroup.setLayout(new GridLayout(3, false));
    GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, false, 3, 2);
    layoutData.heightHint = 60;
    locationGroup.setLayoutData(layoutData);
    
    workspaceButton = new Button(locationGroup, SWT.CHECK);
    workspaceButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
    workspaceButton.setText(Messages.create_project_project_workspace);
    // Checked by default, so the path starts as the workspace location with the editor disabled,
    // matching the checked branch of the workspace listener.
    workspaceButton.setSelection(true);
    workspaceButton.addFocusListener(this);
    workspaceButton.addSelectionListener(new WorkspaceSelectionListener(this));

    //取游戏工作空间
    IPath projectPath = Platform.getLocation();
    pathEditor = new DirectoryFieldEditor("projectPath", Messages.create_project_project_location,
        locationGroup);

    pathEditor.setEnabled(false, locationGroup);
    // the path editor's Browse... button, the last control it adds to the group
    browseButton = (Button) locationGroup.getChildren()[locationGroup.getChildren().length - 1];
    // Set before the modify listener is attached, so this initial value is validated only by the
    // closing validate() call.
    pathEditor.getTextControl(locationGroup).setText(projectPath.toString());
    pathEditor.getTextControl(locationGroup).addFocusListener(this);
    pathEditor.getTextControl(locationGroup).addModifyListener(new ProjectPathListener(this));

    if (selection instanceof StructuredSelection)
    {
      Object element = ((StructuredSelection) selection).getFirstElement();
      // Only a WorkingSet as the first selected element preselects an entry; any other selection
      // leaves the group as it is.
      if (element instanceof WorkingSet)
      {
        WorkingSet workingSet = (WorkingSet) element;
        getWorkingSetGroup().setWorkingSets(new WorkingSet[] { workingSet });
      }

    }
    getWorkingSetGroup().createControl(topLevel);

    new Label(topLevel, SWT.NONE);
    new Label(topLevel, SWT.NONE);
    new Label(topLevel, SWT.NONE);
    new Label(topLevel, SWT.NONE);
    new Label(topLevel, SWT.NONE);
    
    new Label(topLevel, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL,
        SWT.TOP, true, false, 4, 1));

    statusLabel = new Label(topLevel, SWT.WRAP);

    GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
    statusLabel.setLayoutData(data);
    // Four line breaks make the initial layout reserve several lines of height for tips that wrap.
    statusLabel.setText("\n\n\n\n");

    validate();
    // Selecting the default name lets the user type over it directly.
    nameText.selectAll();
  }

  /**
   * Checks run in order and the first failure sets the message: empty name, empty path, name
   * format, missing path, an entry with the same name in the path, then a workspace project with
   * the same name. For example, name "demo" under a path that already holds "demo" stops at the
   * entry check even if no workspace project uses that name.
   */
  final void validate()
  {
    // The fields are refreshed on every call, so the getters return what was last validated, not
    // the live text.
    projectName = nameText.getText();
    projectPath = pathEditor.getTextControl(locationGroup).getText();

    if (projectName.length() == 0)
      updateStatus(Messages.create_project_validate_project_name_none);
    else if (projectPath.length() == 0)
      updateStatus(Messages.create_project_validate_project_path_none);
    else if (!CharacterUtil.instance.isCocosProjectFormat(projectName))
      updateStatus(Messages.create_project_validate_project_valid_name);
    else
    {
      File pathDir = new File(projectPath);
      if (!pathDir.exists())
      {
        updateStatus(Messages.create_project_validate_project_valid_path);
      }
      else
      {
        String[] filesInDir = pathDir.list();
        // list() gives null when the path is not a readable directory; that case is treated as
        // empty, so a plain file as the path passes this check.
        for (String name : filesInDir != null ? filesInDir : new String[0])
        {
          // The match is exact and case-sensitive.
          if (name.equals(projectName))
          {
            updateStatus(Messages.create_project_validate_project_project_name_exists);
            return;
          }
        }

        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject project : projects)
        {
          if (project.getName().equals(projectName))
          {
            updateStatus(Messages.create_project_validate_project_workspace_exists);
            return;
          }
        }

        updateStatus(null);
      }
    }
  }

  /**
   * 更新状态
   * 
   * @param message
   *          the message
   */
  private void updateStatus(String message)
  {
    setErrorMessage(message);
    // The page can finish or advance only when no error message is set.
    setPageComplete(message == null);
  }

  /**
   * 得到项目名
   * 
   * @return 此项目名称
   */
  public String getProjectName()
  {
    // Empty text is reported as null, so callers need only one check.
    if (projectName == null || projectName.length() == 0)
      return null;
    else
      return projectName;
  }

  /**
   * 获取游戏项目实际目录路径
   * 
   * @return the project实际目录路径
   */
  public String getProjectPath()
  {
    if (projectPath == null || projectPath.length() == 0)
      return null;
    else
      return projectPath;
  }

  /**
   * 检查浏览按钮是可用。
   * 
   * @return boolean
   */
  public boolean isBrowseEnabled()
  {
    // Follows the path editor's enabled state, which the workspace checkbox switches; it is
    // enabled only while the checkbox is cleared.
    return browseButton.getEnabled();
  }

  @Override
  public void focusGained(FocusEvent e)
  {
    Object source = e.getSource();
    // Controls other than these three get an empty tip.
    String message = "";

    if (source == nameText)
    {
      message = Messages.create_project_project_name_tip;
    }
    else if (source == workspaceButton)
    {
      message = Messages.create_project_project_workspace_tip;
    }
    else if (source == pathEditor.getTextControl(locationGroup))
    {
      message = Messages.create_project_project_location_tip;
    }
    statusLabel.setText(message);

  }

  @Override
  public void focusLost(FocusEvent e)
  {
    // Any focus loss clears the tip, so it shows only while a watched control has focus.
    statusLabel.setText("");
  }

  /**
   * 返回working set组中此页面。
   * @return  返回= workingSetGroup
   */
  protected final WorkingSetGroup2 getWorkingSetGroup()
  {
    if (this.workingSetGroup == null)
    {
      // Created lazily, so setWorkingSets can reach the group before createControl builds its
      // widgets.
      this.workingSetGroup = new WorkingSetGroup();
    }
    return workingSetGroup;
  }
  
}
