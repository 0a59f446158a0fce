/*
 * Feeds the resource tree from the file system. The input directory's listing gives the top-level
 * elements, each File's listing through ChildFileFilter gives its children, and no parent is ever
 * reported. The top level from the latest getElements call is kept in roots, so listRoots can hand
 * it out later.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mivinex.common.CommonConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * 声明文件名称：FileTreeContentProvider.java
 * 本文件是定义文件树控件的内容提供器
 */
class FileTreeContentProvider implements ITreeContentProvider {

    /**
     * 父对象
     */
    final ProjectDetailsPage page;
    
    /**
     * Top-level files from the last getElements call; empty until the first call, and replaced by
     * a new list on each call.
     */
    List<File> roots;

    /**
     * 构造函数
     * @param page ProjectDetailsPage 项目属性页
     */
    FileTreeContentProvider(ProjectDetailsPage page) {
        this.page = page;
        roots = new ArrayList<File>();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
    }

    @Override
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof File) {
            File file = (File) inputElement;
            List<File> list = new ArrayList<File>(20);
            roots = list;
            File[] files = file.listFiles();
            // 输入不是目录时listFiles返回null
            if (files != null) {
                for(File tempFile : files){
                    // Names that begin with a dot, such as .project, and names in
                    // CommonConstants.IGNORED_FILE_OR_DIR are left out here; this rule applies to
                    // the top level only.
                    if(!tempFile.getName().startsWith(".") && !CommonConstants.IGNORED_FILE_OR_DIR.contains(tempFile.getName())){
                        list.add(tempFile);
                    }
                }
            }
            return list.toArray();
        }
        return null;
    }

    public Object[] listRoots() {
        return roots.toArray();
    }

    @Override
    public Object[] getChildren(Object element) {
        if (element instanceof File) {
            File file = (File) element;
            return file.listFiles(new ChildFileFilter(this));
        }
        return null;
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof File) {
            File file = (File) element;
            // A path that is not a readable directory lists as null, and an empty directory lists
            // as length zero; both show no expand arrow.
            if (file.list() == null)
                return false;
            if (file.list().length == 0)
                return false;
            return true;
        }
        return false;
    }

}
