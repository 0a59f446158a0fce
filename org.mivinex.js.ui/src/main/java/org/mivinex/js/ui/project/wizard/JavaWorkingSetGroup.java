/*
 * Implements WorkingSetGroup on top of the workbench's WorkingSetConfigurationBlock. createControl
 * wraps the block's controls in a "Working Set" group, and setting or reading the working sets
 * passes straight through to the same block.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.dialogs.WorkingSetConfigurationBlock;

/**
 * 声明文件名称：JavaWorkingSetGroup.java
 * 本文件定义了工作集选择区域
 */
final class JavaWorkingSetGroup implements WorkingSetGroup {
    
    /**
     * 工作目录属性页面对象
     */
    private final WorkingSetConfigurationBlock configBlock;

    /**
     * 构造函数
     */
    public JavaWorkingSetGroup() {
        // The block lists and creates only working sets of the type ids in this array.
        String[] pageId = {"org.mivinex.jsdt.ui.JavaWorkingSetPage"};
        // A new DialogSettings section named Workbench lives only in memory, so this code restores
        // no earlier choices from disk.
        configBlock = new WorkingSetConfigurationBlock(pageId, new DialogSettings("Workbench")); //$NON-NLS-1$
    }

    /**
     * 创建内容域
     * @param composite Composite
     */
    @Override
    public void createControl(Composite composite) {
        Group group = new Group(composite, SWT.NONE);
        group.setFont(composite.getFont());
        group.setText("Working Set");
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout layout = new GridLayout(3, false);
        group.setLayout(layout);
        // This second layout data replaces the one set above: the group fills horizontally and
        // spans 3 columns and 2 rows of the parent grid.
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 2));
        configBlock.createContent(group);
    }

    /**
     * 设置工作目录
     * @param rootsDirSet 要设置的工作集
     */
    @Override
    public void setWorkingSets(IWorkingSet[] rootsDirSet) {
        configBlock.setWorkingSets(rootsDirSet);
    }

    /**
     * 取得选中的工作目录
     * @return IWorkingSet[]
     */
    @Override
    public IWorkingSet[] getSelectedWorkingSets() {
        return configBlock.getSelectedWorkingSets();
    }

}
