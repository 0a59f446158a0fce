package org.mivinex.js.ui.perspectives;

import org.mivinex.js.ui.explorer.CocosExplorer;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The Cocos perspective: the Cocos Explorer beside the editors.
 */
public class CocosPerspective implements IPerspectiveFactory {
	public void createInitialLayout(IPageLayout layout) {
		// The explorer takes the left quarter of the window and the editor area keeps the rest.
		layout.addView(CocosExplorer.ID, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		layout.addShowViewShortcut(CocosExplorer.ID);
	}
}
