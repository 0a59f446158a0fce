/*
 * Stand-in for the explorer's working set model of the product's JSDT plug-in (org.mivinex.jsdt.internal.ui),
 * which cannot be had: the working sets the explorer shows as its roots.
 */
package org.mivinex.jsdt.internal.ui.workingsets;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IWorkingSet;

public class WorkingSetModel {
	private final Viewer viewer;
	private IWorkingSet[] activeWorkingSets = new IWorkingSet[0];

	public WorkingSetModel(Viewer viewer) {
		this.viewer = viewer;
	}

	public IWorkingSet[] getActiveWorkingSets() {
		return activeWorkingSets;
	}

	public void setActiveWorkingSets(IWorkingSet[] workingSets) {
		activeWorkingSets = workingSets;
		viewer.refresh();
	}
}
