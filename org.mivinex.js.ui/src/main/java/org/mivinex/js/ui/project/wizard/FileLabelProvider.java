/*
 * Supplies the text and icon for each node of the resource tree. A File shows its own name with
 * the workbench's shared folder or file image; any other element shows "unknown" and no image.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * 声明文件名称：FileLabelProvider.java
 * 本文件定义了文件树上显示的文字提供器
 */
class FileLabelProvider extends LabelProvider {

    /**
     * 父对象
     */
    final ProjectDetailsPage page;

    /**
     * 构造函数
     * @param page ProjectDetailsPage 项目属性页
     */
    FileLabelProvider(ProjectDetailsPage page) {
        this.page = page;
    }

    /**
     * 取得显示文字
     * @param element Object
     * @return String 需要显示的文字
     */
    public String getText(Object element) {
        if (element instanceof File) {
            // getName gives only the last path segment, so /home/a/src/app.js shows as app.js.
            return ((File) element).getName();
        }
        return "unknown";
    }

    /**
     * 取得图标
     * @param element Object
     * @return Image 图标
     */
    public Image getImage(Object element) {
        if (element instanceof File) {
            // isDirectory is false for a path that no longer exists, so such an entry gets the
            // file icon.
            if (((File) element).isDirectory()) {
                return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
            } else {
                return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
            }
        }
        return null;
    }
}
