/*
 * Applies one check-state change in the resource tree. The clicked node's subtree takes the new
 * state, the runtime config is updated, gray marks below the node are cleared, the node is
 * selected, and the page is revalidated. Then each ancestor up to the top is recomputed from its
 * children.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.swt.widgets.TreeItem;

class SubtreeCheckRunnable implements Runnable {
	private final CheckStateChangedEvent event;
	private final ProjectDetailsPage page;

	SubtreeCheckRunnable(ProjectDetailsPage projectDetailsPage, CheckStateChangedEvent event) {
		this.page = projectDetailsPage;
		this.event = event;
	}

	@Override
	public void run() {
		if (event.getCheckable().equals(page.resourceTree)) {
			if (event.getChecked())
				page.resourceTree.setSubtreeChecked(event.getElement(), true);
			else {
				page.resourceTree.setSubtreeChecked(event.getElement(), false);
			}
			page.updateRuntimeConfig(event);

			TreeItem item = (TreeItem) page.resourceTree.testFindItem(event.getElement());
			page.clearGrayedState(item);
			item.setGrayed(false);
			page.resourceTree.getTree().setSelection(item);

			TreeItem parent = item.getParentItem();
			page.validatePage();

			if (parent == null)
				return;

			while (parent != null) {
				// For example, a folder with one of its two files checked gets code 1, so it
				// becomes checked and grayed.
				int grayed = page.getCheckState(parent);
				if (grayed == 0) {// 没有任何的子节点被选中，其本身可以不用被选中
					parent.setChecked(false);
					parent.setGrayed(false);
				} else if (grayed == 1) {
					parent.setChecked(true);
					parent.setGrayed(true);
				} else if (grayed == 2) {
					parent.setGrayed(false);
					parent.setChecked(true);
				}

				parent = parent.getParentItem();
			}

		}
	}
}
