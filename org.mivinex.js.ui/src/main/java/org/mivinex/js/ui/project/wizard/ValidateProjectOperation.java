/*
 * The runnable that ProjectCreationPage runs when shown. Its run only ends the monitor, so
 * infoStatus stays OK_STATUS and no error dialog appears.
 */
package org.mivinex.js.ui.project.wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * 声明文件名称：ValidateProjectOperation.java
 */
class ValidateProjectOperation implements IRunnableWithProgress{
    
    /**
     * 父对象
     */
    final ProjectCreationPage page;
    /**
     * Read by the page after the run; starts as OK_STATUS.
     */
    public IStatus infoStatus;
    
    /**
     * 构造函数
     * @param page ProjectCreationPage
     */
    ValidateProjectOperation(ProjectCreationPage page){
        this.page = page;
        infoStatus = Status.OK_STATUS;
    }
    
    @Override
    public void run(IProgressMonitor monitor) 
                                throws InvocationTargetException,InterruptedException{
        monitor.done();
    }

}
