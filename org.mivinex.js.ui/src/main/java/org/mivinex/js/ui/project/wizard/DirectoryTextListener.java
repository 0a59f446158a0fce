/*
 * Keeps the resource tree of ProjectDetailsPage in step with the root path editor. On each text
 * change it points the tree at the typed path, or at nothing when that path does not exist, then
 * refreshes the tree and revalidates the page.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * 声明文件名称：DirectoryTextListener.java
 * 本文件主要是用于监听根目录修改事件
 */
class DirectoryTextListener implements ModifyListener {

    /**
     * 父对象
     */
    final ProjectDetailsPage page;

    /**
     * 构造函数
     * @param page ProjectDetailsPage 项目属性页
     */
    DirectoryTextListener(ProjectDetailsPage page) {
        this.page = page;
    }

    @Override
    public void modifyText(ModifyEvent arg0) {
        File rootFile = new File(page.resourcePathEditor.getStringValue());
        if (rootFile.exists()) {
            page.resourceTree.setInput(rootFile);
        } else {
            page.resourceTree.setInput(null);
        }
        page.resourceTree.refresh();
        page.validatePage();
    }

}
