/*
 * Stand-in for the package explorer of the product's JSDT plug-in (org.mivinex.jsdt.internal.ui), which cannot be
 * had: a tree of the workspace's projects, or of the active working sets, and what they hold.
 */
package org.mivinex.jsdt.internal.ui.packageview;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.RenameResourceAction;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;
import org.mivinex.jsdt.internal.ui.workingsets.WorkingSetModel;

public class PackageExplorerPart extends ViewPart {
	public static final int PROJECTS_AS_ROOTS = 1;
	public static final int WORKING_SETS_AS_ROOTS = 2;

	private TreeViewer viewer;
	private WorkingSetModel workingSetModel;
	private int mode = PROJECTS_AS_ROOTS;

	private final IResourceChangeListener refresher = this::resourceChanged;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		workingSetModel = new WorkingSetModel(viewer);
		viewer.setContentProvider(new BaseWorkbenchContentProvider() {
			@Override
			public Object[] getElements(Object element) {
				return mode == WORKING_SETS_AS_ROOTS ? workingSetModel.getActiveWorkingSets() : super.getElements(element);
			}

			@Override
			public Object[] getChildren(Object element) {
				return element instanceof IWorkingSet ? ((IWorkingSet) element).getElements() : super.getChildren(element);
			}
		});
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		viewer.setComparator(new ViewerComparator());
		viewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
		getSite().setSelectionProvider(viewer);
		RenameResourceAction rename = new RenameResourceAction(getSite());
		viewer.addSelectionChangedListener(rename);
		getViewSite().getActionBars().setGlobalActionHandler(ActionFactory.RENAME.getId(), rename);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(refresher, IResourceChangeEvent.POST_CHANGE);
	}

	private void resourceChanged(IResourceChangeEvent event) {
		viewer.getControl().getDisplay().asyncExec(() -> {
			if (!viewer.getControl().isDisposed()) {
				viewer.refresh();
			}
		});
	}

	@Override
	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(refresher);
		super.dispose();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public TreeViewer getTreeViewer() {
		return viewer;
	}

	/** Shows the projects ({@link #PROJECTS_AS_ROOTS}) or the active working sets ({@link #WORKING_SETS_AS_ROOTS}). */
	public void setMode(int mode) {
		this.mode = mode;
		viewer.refresh();
	}

	public WorkingSetModel getWorkingSetModel() {
		return workingSetModel;
	}
}
