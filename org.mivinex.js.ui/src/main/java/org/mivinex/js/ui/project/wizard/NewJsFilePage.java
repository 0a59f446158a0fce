package org.mivinex.js.ui.project.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.mivinex.common.ui.handlers.WorkbenchHandler;
import org.mivinex.common.utils.ReflectUtil;
import org.mivinex.js.ui.explorer.CocosExplorer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.internal.ide.misc.ContainerSelectionGroup;
import org.eclipse.ui.internal.ide.misc.ResourceAndContainerGroup;

/**
 * Page in the New JavaScript File wizard where the location of the folder to
 * add a file and the name of the file are specified.
 */
class NewJsFilePage extends WizardNewFileCreationPage {
	
	/**
	 * JavaScript file content type.
	 */
	private IContentType jsContentType;
	
	/**
	 * Built on first use by getFileSpecs and reused after that.
	 */
	private List<String> jsFileSpecs = null;

	/**
	 * Create the new file page.
	 */
	public NewJsFilePage(String pageName,
						IStructuredSelection selection) {
		super(pageName, selection);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.dialogs.WizardNewFileCreationPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		// Toggle the advanced section once the controls exist
		Display.getDefault().asyncExec(new AdvancedButtonRunnable(this));
	}
	
	/*
	 * Redeclared here so AdvancedButtonRunnable in this package can call it.
	 */
	protected void handleAdvancedButtonSelect() {
		super.handleAdvancedButtonSelect();
	}
	
	/*
	 * @see WizardNewFileCreationPage#initialPopulateContainerNameField()
	 */
	protected void initialPopulateContainerNameField() {
		super.initialPopulateContainerNameField();
		IPath path = getContainerFullPath();
		// The container path is only re-applied when it has at least one segment.
		if (path != null && path.segmentCount() > 0) {
			setContainerFullPath(path);
		}
		
		// Reads private fields of the superclass by name through reflection. If any step gives
		// null, the filter copy is skipped and the tree stays unfiltered.
		ResourceAndContainerGroup resourceGroup = (ResourceAndContainerGroup)ReflectUtil.instance.getField(WizardNewFileCreationPage.class, this, "resourceGroup"); //$NON-NLS-1$
		if (resourceGroup == null) return;
		ContainerSelectionGroup containerGroup = (ContainerSelectionGroup)ReflectUtil.instance.getField(resourceGroup, "containerGroup"); //$NON-NLS-1$
		if (containerGroup == null) return;
		TreeViewer viewer = (TreeViewer)ReflectUtil.instance.getField(containerGroup, "treeViewer"); //$NON-NLS-1$
		if (viewer == null) return;

		// If the explorer view is not open, the tree keeps its default filters.
		CocosExplorer view = (CocosExplorer)WorkbenchHandler.instance.findView("org.mivinex.js.ui.explorer.CocosExplorer");
		if (view == null) return;
		
		// Gives the container tree the same filters as the explorer, so both show the same
		// resources.
		viewer.setFilters(view.getTreeViewer().getFilters());
	}

	/*
	 * @see WizardNewFileCreationPage#validatePage()
	 */
	protected boolean validatePage() {
		// Cleared first so that a message from an earlier check does not outlive this one.
		setMessage(null);
		setErrorMessage(null);
		
		boolean valid = super.validatePage();
		if (!valid) {
			return false;
		}
		
		String fileName = getFileName();
		IPath containerPath = getContainerFullPath();
		
		// Extra checks run only when both a container and a name are present; otherwise the
		// superclass result decides.
		if (containerPath != null && !containerPath.isEmpty() && fileName != null) {
			if (!isJsFileName(fileName)) {
				String msg = "The file name must end in one of the following extension .js";
				setErrorMessage(msg);
				return false;
			}
			// A name without a dot is checked as it would be with ".js" appended. For example,
			// "app" in "/P" is checked as "/P/app.js", both for path validity and for clashes.
			if (fileName.lastIndexOf('.') == -1) {
		 		IPath filePath = containerPath.append(addDefaultExtension(fileName));
		 		IWorkspace workspace = ResourcesPlugin.getWorkspace();
				IStatus result = workspace.validatePath(filePath.toString(), IResource.FOLDER);
				if (!result.isOK()) {
					setErrorMessage(result.getMessage());
					return false;
				}
				// An existing folder or file with that path is rejected either way.
				if (workspace.getRoot().getFolder(filePath).exists() ||
						workspace.getRoot().getFile(filePath).exists()) {
					setErrorMessage("The same name already exists.");
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Return the content type for JavaScript files.
	 * 
	 * @return IContentType
	 */
	private IContentType getContentType() {
		// Looked up once and cached.
		if (jsContentType == null) {
			jsContentType = Platform.getContentTypeManager().getContentType("org.mivinex.jsdt.core.jsSource");
		}
		return jsContentType;
	}
	
	/**
	 * Returns the file extension specs for the content type.
	 * 
	 * @return list of file extension specs
	 */
	private List<String> getFileSpecs() {
		// Copied into an ArrayList once; later changes to the content type's specs are not picked
		// up.
		if (jsFileSpecs == null) {
			IContentType jsType = getContentType();
			jsFileSpecs = new ArrayList<String>(
				Arrays.asList(jsType.getFileSpecs(IContentType.FILE_EXTENSION_SPEC)));
		}
		return jsFileSpecs;
	}
	
	/**
	 * Adds a file extension to the file name for a JavaScript file.
	 * The extension '.js' is used for the file.
	 * 
	 * @return the new name for the file 
	 */
	String addDefaultExtension(String fileName) {
		// Always appends: "app" becomes "app.js", and "app.js" would become "app.js.js". The only
		// caller here passes names without a dot.
		StringBuffer sb = new StringBuffer(fileName);
		String defaultExtension = ".js";
		sb.append(defaultExtension);
		return sb.toString();
	}
	
	/**
	 * Returns <code>true</code> if the specified file name has no
	 * extension or ends in '.js'.
	 */
	private boolean isJsFileName(String fileName) {
		// A name with a dot must end in ".js". The match is case-sensitive, so "a.JS" fails, while
		// "a.b.js" passes and "a" passes.
		if (fileName.lastIndexOf('.') != -1) {
			return fileName.endsWith(".js");
		}
		return true;
	}
	
	/**
	 * Does nothing.
	 */
	public void addFileComment(IFile file) {
		// Passes isClass as true.
		addFileComment(file, true);
	}
	
	/**
	 * Does nothing.
	 */
	public void addFileComment(IFile file, boolean isClass) {
	}

}
