/*
 * Reacts to the create-from-resource check box on ProjectDetailsPage. When the box is checked, the
 * path editor, resource tree and selection buttons are enabled and the tree is loaded from the
 * current path. When it is unchecked, all three are disabled and the tree is emptied. The page is
 * revalidated last in both cases, so its completion state matches the new enablement.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * 声明文件名称：DirectoryToggleListener.java
 * 本文件主要是用于监听根目录选择框事件
 */
class DirectoryToggleListener implements SelectionListener {

    /**
     * 父对象
     */
    final ProjectDetailsPage page;
    
    /**
     * Handed to the path editor's setEnabled, which takes the parent control along with the flag.
     */
    private final Composite parent;

    /**
     * 构造函数
     * @param page ProjectDetailsPage 项目属性页
     * @param composite 路径编辑器所在的父控件
     */
    DirectoryToggleListener(ProjectDetailsPage page, Composite composite) {
        this.page = page;
        parent = composite;
    }

    /**
     * @see SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetSelected(SelectionEvent arg0) {
        if (page.createFromResourceButton.getSelection() == true) {
            File rootFile = new File(page.resourcePathEditor.getStringValue());
            if (rootFile.exists()) {
                // Clearing the input first makes the tree drop its old content before the
                // directory is set again. A missing path leaves the previous input in place.
                page.resourceTree.setInput(null);
                page.resourceTree.setInput(rootFile);
            }
            page.resourcePathEditor.setEnabled(true, parent);
            page.resourceTree.getControl().setEnabled(true);
            page.setChildrenEnabled(page.selectionButtonsComposite, true);
        } else {
            page.resourcePathEditor.setEnabled(false, parent);
            page.resourceTree.getControl().setEnabled(false);
            page.setChildrenEnabled(page.selectionButtonsComposite, false);
            page.resourceTree.setInput(null);
            page.resourceTree.refresh();
        }
        page.validatePage();
    }

    /**
     * @see SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    @Override
    public void widgetDefaultSelected(SelectionEvent arg0) {
    }

}
