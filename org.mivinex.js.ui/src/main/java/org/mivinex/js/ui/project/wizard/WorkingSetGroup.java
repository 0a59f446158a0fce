package org.mivinex.js.ui.project.wizard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkingSet;

/**
 * 声明文件名称：WorkingSetGroup.java
 */
public interface WorkingSetGroup {

    /**
     * 创建内容域
     * @param composite Composite 父控件
     */
    void createControl(Composite composite);

    /**
     * 设置工作目录
     * @param rootsDirSet 要设置的工作集
     */
    void setWorkingSets(IWorkingSet[] rootsDirSet);

    /**
     * 取得选中的工作目录
     * @return IWorkingSet[]
     */
    IWorkingSet[] getSelectedWorkingSets();

}
