package org.mivinex.js.ui.explorer;

import org.mivinex.js.ui.project.filters.NoPackageContainingFoldersFilter;
import org.mivinex.jsdt.internal.ui.packageview.PackageExplorerPart;
import org.eclipse.swt.widgets.Composite;

/**
 * The Cocos Explorer: the project explorer, without the folders that hold no scripts.
 */
public class CocosExplorer extends PackageExplorerPart {
	public static final String ID = "org.mivinex.js.ui.explorer.CocosExplorer";

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Added after the superclass has built the viewer, since getTreeViewer has nothing to
		// attach a filter to before that.
		getTreeViewer().addFilter(new NoPackageContainingFoldersFilter());
	}
}
