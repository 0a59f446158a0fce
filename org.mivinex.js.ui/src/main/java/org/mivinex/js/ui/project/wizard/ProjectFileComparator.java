package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.eclipse.jface.viewers.ViewerComparator;

/**
 * 声明文件名称：ProjectFileComparator.java
 * 本文件定义了资源视图控件的排序器
 */
class ProjectFileComparator extends ViewerComparator {
    
    /**
     * 父对象
     */
    final ProjectDetailsPage page;

    /**
     * 构造函数
     * @param page ProjectDetailsPage 项目属性页
     */
    ProjectFileComparator(ProjectDetailsPage page) {
        this.page = page;
    }

    /**
     * 该方法来区分文件和目录
     * @param projectFile 文件对象
     * @return int 0：文件夹，1：文件
     */
    public int category(Object projectFile) {
        // The lower category sorts first, so folders come before files. Elements that are not
        // Files also get 0 and sort with folders.
        if (projectFile instanceof File) {
            if(((File) projectFile).isDirectory()){
                return 0;
            }else{
                return 1;
            }
        }
        return 0;
    }

}
