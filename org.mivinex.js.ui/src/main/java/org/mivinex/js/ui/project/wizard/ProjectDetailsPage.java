/*
 * Builds and validates the first wizard page. It holds a project name field, a location group that
 * defaults to the workspace folder, an optional import area with a checkbox file tree, and a
 * working-set group. Small listener classes in the same package read its package-level fields and
 * call validatePage after each change. validatePage stores the name and path and shows the first
 * check that fails, which also sets page completion. Checking a node cascades to its subtree, and
 * checking the resource root's config.json loads that file into the runtime page.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mivinex.common.messages.Messages;
import org.mivinex.common.model.RuntimeConfig;
import org.mivinex.common.utils.CharacterUtil;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.PixelConverter;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.internal.WorkingSet;

public class ProjectDetailsPage extends WizardPage implements ICheckStateListener, FocusListener {

	/** the project name field */
	private Text projectNameText;

	/** the project path field */
	DirectoryFieldEditor projectPathEditor;

	DirectoryFieldEditor resourcePathEditor;

	private ISelection selection;

	Group locationGroup;

	private WorkingSetGroup workingSetGroup;

	private Button filterButton;

	private Label labEnter;

	/**
	 * Last value read by validatePage. It is package-level so that ProjectNameListener can copy it
	 * into the runtime page.
	 */
	String projectName;
	private String projectPath;
	private boolean validated;

	private String resPath;
	
	Button createFromResourceButton;
	/**
	 * Its elements are Files; getSelectedResources casts each checked element to File.
	 */
	CheckboxTreeViewer resourceTree;
	Composite selectionButtonsComposite;
	Button workspaceButton;

	/**
	 * Filled from getNextPage when the controls are built. ProjectNameListener and
	 * updateRuntimeConfig write into this page.
	 */
	RuntimeConfigWizardPage infoPage;

	/**
	 * Creates the first page of the project wizard.
	 */
	public ProjectDetailsPage(ISelection selection) {
		super("FirstPage");
		this.selection = selection;
		setTitle(Messages.create_project_title);
		setDescription(Messages.create_project_js_description);
	}

	/**
	 * @see DialogPage#createControl(Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);

		GridLayout layout = new GridLayout(3, false);
		composite.setLayout(layout);

		Label labProjectName = new Label(composite, SWT.RIGHT);
		labProjectName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		labProjectName.setText(Messages.create_project_project_name);
		
		// getNextPage returns the page that CocosProjectWizard.addPages adds after this one, which
		// is the runtime-configuration page.
		infoPage = (RuntimeConfigWizardPage) getNextPage();

		projectNameText = new Text(composite, SWT.BORDER);
		projectNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		projectNameText.setText(Messages.create_project_default_js_name);
		projectNameText.addFocusListener(this);
		projectNameText.setToolTipText(Messages.create_project_project_name_tip);
		// Attached after the default text is set, so that setText does not fire it.
		projectNameText.addModifyListener(new ProjectNameListener(this));

		// Empty filler for the third grid column.
		new Label(composite, SWT.NONE);

		locationGroup = new Group(composite, SWT.NONE);
		{
			GridLayout groupLayout = new GridLayout(3, false);
			locationGroup.setLayout(groupLayout);
			// Spans all three columns and two rows.
			GridData gridData = new GridData(SWT.FILL, SWT.FILL, false, false, 3, 2);
			gridData.heightHint = 60;
			locationGroup.setLayoutData(gridData);
			workspaceButton = new Button(locationGroup, SWT.CHECK);
			workspaceButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
			workspaceButton.setText(Messages.create_project_project_workspace);
			workspaceButton.setToolTipText(Messages.create_project_project_workspace_tip);
			// Starts checked, so the location field starts locked and filled with the workspace
			// location; WorkspaceLocationListener keeps the two in step.
			workspaceButton.setSelection(true);
			workspaceButton.addFocusListener(this);
			workspaceButton.addSelectionListener(new WorkspaceLocationListener(this));

			IPath location = Platform.getLocation();
			projectPathEditor = new DirectoryFieldEditor("projectPath", Messages.create_project_project_location, locationGroup);
			projectPathEditor.setEnabled(false, locationGroup);
			projectPathEditor.getTextControl(locationGroup).setText(location.toString());
			projectPathEditor.getTextControl(locationGroup).setToolTipText(Messages.create_project_project_location_tip);
			projectPathEditor.getTextControl(locationGroup).addFocusListener(this);
			// Attached after the initial text is set, like the name listener.
			projectPathEditor.getTextControl(locationGroup).addModifyListener(new PathModifyListener(this));
		}

		// When the wizard was opened on a working set, that set is preselected. getWorkingSetGroup
		// creates the group lazily, which lets this run before the group's controls exist.
		if (selection instanceof StructuredSelection) {
			Object selectedElement = ((StructuredSelection) selection).getFirstElement();
			if (selectedElement instanceof WorkingSet) {
				WorkingSet workingSet = (WorkingSet) selectedElement;
				getWorkingSetGroup().setWorkingSets(new WorkingSet[] { workingSet });
			}
		}

		createResourceGroup(composite);

		getWorkingSetGroup().createControl(composite);
		
		new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL)
		.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 4, 1));

		labEnter = new Label(composite, SWT.WRAP);
		labEnter.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		
		// validate the initial values and select the name text
		validatePage();
		projectNameText.selectAll();
	}

	/**
	 * Builds the import area with everything disabled except the toggle checkbox. One
	 * FileTreeContentProvider is shared by the tree and SelectAllListener, so Select All sees the
	 * same roots the tree shows. The tree starts with null input and gets its input later, for
	 * example from RefreshResourceListener.
	 */
	void createResourceGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setFont(parent.getFont());
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 10;
		group.setLayout(layout);
		GridData gData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		gData.heightHint = 250;
		group.setLayoutData(gData);

		Composite topButtons = new Composite(group, SWT.NONE);
		topButtons.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		
		createFromResourceButton = new Button(topButtons, SWT.CHECK);
		GridData createFromResourceData = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		createFromResourceButton.setLayoutData(createFromResourceData);
		createFromResourceButton.setText("Create From Existing Resource");

		resourcePathEditor = new DirectoryFieldEditor("resPath", "Resource Location:", topButtons);
		resourcePathEditor.setEnabled(false, topButtons);

		resourceTree = new CheckboxTreeViewer(topButtons);
		GridData treeData = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeData.horizontalSpan = 2;
		// Size hints are given in character units, 25 characters wide and 10 lines high, converted
		// using the tree's font.
		treeData.widthHint = new PixelConverter(resourceTree.getControl()).convertWidthInCharsToPixels(25);
		treeData.heightHint = new PixelConverter(resourceTree.getControl()).convertHeightInCharsToPixels(10);
		resourceTree.getControl().setLayoutData(treeData);
		resourceTree.getControl().setEnabled(false);

		selectionButtonsComposite = new Composite(topButtons, SWT.NONE);
		GridLayout selectionButtonsLayout = new GridLayout();
		selectionButtonsLayout.marginWidth = 0;
		selectionButtonsLayout.marginHeight = 0;
		selectionButtonsComposite.setLayout(selectionButtonsLayout);

		GridData selectionButtonsData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		selectionButtonsData.horizontalAlignment = GridData.FILL;
		selectionButtonsComposite.setLayoutData(selectionButtonsData);

		GridData buttonData = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);

		FileTreeContentProvider cp = new FileTreeContentProvider(this);
		Button selectButton = new Button(selectionButtonsComposite, SWT.PUSH);
		selectButton.setLayoutData(buttonData);
		selectButton.setText("Select All");
		selectButton.addSelectionListener(new SelectAllListener(this, cp));
		Dialog.applyDialogFont(selectButton);

		Button deselectButton = new Button(selectionButtonsComposite, SWT.PUSH);
		deselectButton.setLayoutData(buttonData);
		deselectButton.setText("Deselect All");
		deselectButton.addSelectionListener(new DeselectAllListener(this));
		Dialog.applyDialogFont(deselectButton);

		Button refreshButton = new Button(selectionButtonsComposite, SWT.PUSH);
		refreshButton.setLayoutData(buttonData);
		refreshButton.setText("Refresh");
		refreshButton.addSelectionListener(new RefreshResourceListener(this));
		Dialog.applyDialogFont(refreshButton);

		// The Select All, Deselect All and Refresh buttons start disabled, together with the tree
		// and the directory field.
		setChildrenEnabled(selectionButtonsComposite, false);

		resourceTree.setLabelProvider(new FileLabelProvider(this));
		resourceTree.setContentProvider(cp);
		resourceTree.setComparator(new ProjectFileComparator(this));
		resourceTree.setInput(null);

		resourceTree.addCheckStateListener(this);

		createFromResourceButton.addSelectionListener(new DirectoryToggleListener(this, topButtons));
		resourcePathEditor.getTextControl(topButtons).addModifyListener(new DirectoryTextListener(this));
	}

	/**
	 * Helper to enable/disable the direct children of a composite
	 * 
	 * @param composite
	 *            Composite
	 * @param enabled
	 *            boolean
	 */
	void setChildrenEnabled(Composite composite, boolean enabled) {
		// Only direct children change; controls nested deeper keep their own state, though a
		// disabled parent still blocks input to them.
		Control[] children = composite.getChildren();
		for (Control element : children) {
			element.setEnabled(enabled);
		}
	}

	/**
	 * Evaluates the current resource selected for import from the user and returns a boolean indicating whether it is valid
	 * 
	 * @return whether the resource selection is valid
	 */
	boolean isResourceValid() {

		// If we're not performing the importation, we don't care what the resource is
		if (!createFromResourceButton.getSelection()) {
			return true;
		}

		// Is there a resource to import?
		String path = resourcePathEditor.getStringValue();
		if (path == null || path.equals("")) {
			showMessage(Messages.create_project_validate_res_location_null);
			return false;
		}

		// Does it exist on the disk?
		File checkFile = new File(path);
		if (!checkFile.exists()) {
			showMessage(Messages.create_project_validate_res_location_not_exist);
			return false;
		}

		// Have any elements been selected?
		Object[] treeElements = resourceTree.getCheckedElements();
		if (treeElements.length == 0) {
			showMessage(Messages.create_project_validate_res_select);
			return false;
		}

		return true;
	}

	/**
	 * Validate the user input for a project name and path.
	 */
	final void validatePage() {
		// get the project name and path
		projectName = projectNameText.getText();
		// Both fields are read before any check, so getProjectName and getProjectPath reflect the
		// latest text even when validation fails.
		projectPath = projectPathEditor.getTextControl(locationGroup).getText();

		// cannot create project: name is missing
		if (projectName.length() == 0) {
			// The checks run in order and stop at the first failure, so only one error shows at a
			// time.
			showMessage(Messages.create_project_validate_project_name_none);
			return;
		}

		if (projectPath.length() == 0) {
			showMessage(Messages.create_project_validate_project_path_none);
			return;
		}

		// Every path character must be printable ASCII. Characters at or below space (0x20) fail,
		// and so do those at or above DEL (0x7f); for example, a path containing a space or an
		// accented letter is rejected.
		for (int i = 0; i < projectPath.length(); ++i) {
			char chr = projectPath.charAt(i);
			if (chr <= 0x20 || chr >= 0x7f) {
				showMessage(Messages.create_project_validate_project_path_ascii);
				return;
			}
		}

		// cannot create project: name has an invalid format
		if (!CharacterUtil.instance.isCocosProjectFormat(projectName)) {
			showMessage(Messages.create_project_validate_project_valid_name);
			return;
		}


		// cannot create project: path does not exist
		File path = new File(projectPath);
		if (!path.exists()) {
			showMessage(Messages.create_project_validate_project_valid_path);
			return;
		}

		// cannot create project: project already exists on disk
		String[] filesInDir = path.list();
		// list returns null when the path is not a directory or cannot be read, and the on-disk
		// name clash check is then skipped.
		if (filesInDir != null) {
			for (String name : filesInDir) {
				// The comparison is exact and case-sensitive.
				if (name.equals(projectName)) {
					showMessage(Messages.create_project_validate_project_project_name_exists);
					return;
				}
			}
		}

		// cannot create project: project already exists in workspace
		for (IProject iproject : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (iproject.getName().equals(projectName)) {
				showMessage(Messages.create_project_validate_project_workspace_exists);
				return;
			}
		}

		// Only when every check passes and the import choice is accepted are the error cleared and
		// the page completed. isResourceValid sets its own message when it fails.
		if (isResourceValid()) {
			showMessage(null);
			return;
		}
	}

	/**
	 * Updates the message and refreshes the dialog buttons.
	 */
	private void showMessage(String message) {
		// A null message clears the error and marks the page complete; any other message marks it
		// incomplete. This is how each check controls the Next and Finish buttons.
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/* For external use */
	public String getProjectName() {
		// Empty text is returned as null, and the field is also null before validatePage has first
		// run.
		return (projectName == null || projectName.length() == 0) ? null : projectName;
	}

	public String getProjectPath() {
		return (projectPath == null || projectPath.length() == 0) ? null : projectPath;
	}

	public boolean isFilterEnabled() {
		return filterButton.getEnabled();
	}

	public List<File> getSelectedResources() {
		// Checked elements include folders that are checked and grayed by SubtreeCheckRunnable, so
		// the list can mix folders and files. copyResources skips the folders.
		Object[] treeElements = resourceTree.getCheckedElements();
		List<File> resources = new ArrayList<File>();
		for (Object element : treeElements) {
			resources.add((File) element);
		}

		return resources;
	}
	
	public File getResourceRoot() {
		File file = new File(resourcePathEditor.getStringValue());
		
		// Returns null when the directory field names nothing that exists.
		return file.exists() ? file : null;
	}

	public boolean isCreateFromResource() {
		return createFromResourceButton.getSelection();
	}

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {
		// Clears the hint label whenever the name field, the path field or the workspace checkbox
		// loses focus.
		labEnter.setText("");
	}

	/**
	 * The group is created on first use, so createControl can preset a working set; every later
	 * call returns the same instance.
	 */
	protected final WorkingSetGroup getWorkingSetGroup() {
		if (workingSetGroup == null) {
			workingSetGroup = new JavaWorkingSetGroup();
		}
		return workingSetGroup;
	}

	public void checkStateChanged(CheckStateChangedEvent event) {
		// Runs the cascading update under a busy cursor, since setting a whole subtree can take
		// time.
		BusyIndicator.showWhile(resourceTree.getControl().getDisplay(), new SubtreeCheckRunnable(this, event));
	}

	/**
	 * Returns 0 if no child is checked, 2 if all children are checked and 1 if
	 * only some are checked or any child is grayed.
	 */
	int getCheckState(TreeItem node) {
		TreeItem[] children = node.getItems();
		// A grayed child returns 1 at once. For example, with three children and one unchecked,
		// uncheckedCount is 1, which is neither 0 nor 3, so the result is 1; with all three
		// unchecked the result is 0. A node with no children gives 0.
		int uncheckedCount = 0;
		for (TreeItem element : children) {
			if (element.getGrayed()) {
				return 1;
			}
			if (!element.getChecked()) {
				uncheckedCount++;
			}
		}
		if (children.length == uncheckedCount) {
			return 0;
		}
		if (uncheckedCount == 0) {
			return 2;
		}
		return 1;
	}

	/**
	 * Recursively clears the gray mark on every descendant of parent but not on parent itself, and
	 * leaves check marks unchanged.
	 */
	void clearGrayedState(TreeItem parent) {
		TreeItem[] children = parent.getItems();
		for (TreeItem child : children) {
			child.setGrayed(false);
			clearGrayedState(child);
		}
	}
	
	/**
	 * Reacts only when the event's own element is config.json directly inside the resource root.
	 * Checking it loads a RuntimeConfig from that file into the runtime page, and unchecking it
	 * clears the page's old config. Checking the root folder checks config.json through the
	 * subtree, but the event names the folder, so nothing is loaded.
	 */
	void updateRuntimeConfig(CheckStateChangedEvent event) {
		File checkedElement = (File) event.getElement();
		File projectCfg = getResourceRoot();
		if(projectCfg == null)return;
		projectCfg = new File(projectCfg.getAbsolutePath() + File.separator + "config.json");
		if (projectCfg != null && checkedElement.getAbsolutePath().equals(projectCfg.getAbsolutePath())) {
			if (event.getChecked()) {
				RuntimeConfig config = new RuntimeConfig(checkedElement.getAbsolutePath());
				infoPage.setOldRuntimeConfig(config);
			} else {
				infoPage.setOldRuntimeConfig(null);
			}

		}
	}
}
