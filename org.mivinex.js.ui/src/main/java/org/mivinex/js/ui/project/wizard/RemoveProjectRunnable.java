/*
 * Wraps removeProjectResources of ProjectCreationPage as an IRunnableWithProgress, so the wizard
 * container can run the removal with progress from the page's cancel path.
 */
package org.mivinex.js.ui.project.wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 声明文件名称：RemoveProjectRunnable.java
 * 本文件定义了在取消向导时删除工程的处理
 */
class RemoveProjectRunnable implements IRunnableWithProgress {

    /**
     * 父对象
     */
    final ProjectCreationPage page;

    /**
     * 构造函数
     * @param page ProjectCreationPage 项目创建主页
     */
    RemoveProjectRunnable(ProjectCreationPage page) {
        this.page = page;
    }

    /**
     * 重写该方法
     * @param monitor IProgressMonitor
     */
    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // A null monitor is accepted, because the page swaps in a NullProgressMonitor.
        page.removeProjectResources(monitor);
    }
}
