/*
 * Stand-in for the workbench helper of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.ui.handlers;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public final class WorkbenchHandler {
	public static final WorkbenchHandler instance = new WorkbenchHandler();

	private WorkbenchHandler() {
	}

	/** The view of that id on the active page, or null when it is not open. */
	public IViewPart findView(String id) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null || window.getActivePage() == null) {
			return null;
		}
		return window.getActivePage().findView(id);
	}
}
