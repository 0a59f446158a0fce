/*
 * A wizard page whose control is a directory text field, and which holds the state of a project
 * made by the wizard. Each time the page becomes visible, it runs ValidateProjectOperation in the
 * wizard container and shows an error dialog for a non-OK status. Cancel deletes the project
 * through RemoveProjectRunnable, which calls back into removeProjectResources. The static
 * createProject creates and opens a workspace project at a given location.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;

import org.mivinex.js.ui.Activator;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;

/**
 * 声明文件名称：ProjectCreationPage.java
 * 本文件是工程属性页主页面实现类
 */
public class ProjectCreationPage extends WizardPage {
    
    /**
     * 项目配置文件名
     */
    private static final String PROJECT_FILE = ".project";

    private URI locationUri;
    /**
     * Project that cancel removes; set back to null after finish and after each removal.
     */
    private IProject project;
    /**
     * When true, removal keeps the project's files on disk; reset to false after each removal.
     */
    private boolean keepContents;
    private File projectDirectory;
    private File backupFile;
    private Boolean projectCreated;
    private Text text;

    /**
     * 构造函数
     */
    public ProjectCreationPage() {
        super("wizardPage");
        setTitle("Wizard Page title");
        setDescription("Wizard Page description");
    }

    /**
     * 该方法生成页面控制对象，用JFace/SWT的API编写
     * @param parent
     */
    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        setControl(container);

        Composite fileComposite = new Composite(container, SWT.NONE);
        // Absolute pixel bounds with no layout: the file area starts 142 pixels from the left, and
        // the text field sits 82 pixels into it, right of the label.
        fileComposite.setBounds(142, 10, 422, 251);

        Label lblDirectories = new Label(fileComposite, SWT.NONE);
        lblDirectories.setBounds(10, 10, 66, 17);
        lblDirectories.setText("Directories:");

        text = new Text(fileComposite, SWT.BORDER);
        text.setBounds(82, 7, 330, 23);
    }

    /**
     * 是否使用新的源码页面
     * @return boolean 始终为true
     */
    protected boolean useNewSourcePage() {
        return true;
    }

    /**
     * 设置显示
     * @param visible boolean
     */
    public void setVisible(boolean visible) {
        if(visible){
            // Validation runs only when the page is being shown, and it runs before the superclass
            // makes the page visible.
            IStatus status = runWorkspaceOperation();
            if (status != null && !status.isOK()) {
                ErrorDialog.openError(getShell(), "New Cocos project", null, status);
            }
        }
        super.setVisible(visible);
    }

    private IStatus runWorkspaceOperation() {
        ValidateProjectOperation op = new ValidateProjectOperation(this);
        try {
            // fork true runs the operation off the UI thread, and cancelable false disables
            // Cancel. The delegating wrapper runs it as one workspace modification.
            getContainer().run(true, false, new WorkspaceModifyDelegatingOperation(op));
            return op.infoStatus;
        } catch (InvocationTargetException e) {
            // A failure inside the operation becomes an ERROR status carrying the cause's message,
            // which setVisible shows in a dialog.
            return new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getTargetException().getMessage(), e.getTargetException());
        } catch (InterruptedException e) {
            // Interruption returns null, and setVisible shows nothing for null.
            return null;
        }
    }

    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1. Both streams are closed afterwards,
        // and out is closed even if closing in throws.
        byte[] buf = new byte[8192];
        try {
            int size;
            while ((size = in.read(buf)) != -1) {
                out.write(buf, 0, size);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * 点击结束按钮的处理
     * 点击“结束”按钮时的处理
     * @param monitor
     * @throws CoreException
     * @throws InterruptedException
     */
    public void performFinish(IProgressMonitor monitor) throws CoreException, InterruptedException{
        try {
            // Three units are announced but none are worked. The finally block ends the task and
            // forgets the project, so a later cancel finds nothing to remove.
            monitor.beginTask("Creating project...", 3);
        }finally {
            monitor.done();
            project = null;
            if (projectCreated != null) {
                projectCreated = null;
            }
        }
    }

    private void removeProject() {
        if (project != null && project.exists()) {
            RemoveProjectRunnable operation = new RemoveProjectRunnable(this);
            try {
                // Runs forked and cancelable; any exception from the run is caught without being
                // reported, and cancel carries on.
                getContainer().run(true, true, new WorkspaceModifyDelegatingOperation(operation));
            } catch (InvocationTargetException e) {
            } catch (InterruptedException e) {
            }
        }
    }

    final void removeProjectResources(IProgressMonitor monitor) throws InvocationTargetException {
        boolean notLocal = (locationUri == null);
        // With no monitor or no location URI, progress goes to a NullProgressMonitor.
        if (monitor == null || notLocal) {
            monitor = new NullProgressMonitor();
        }
        monitor.beginTask("Removing project...", 3);
        try {
            project.getLocationURI();
            // The first delete argument is deleteContent. Files are deleted only when keepContents
            // is false and the project matches the disk to full depth; force is false.
            boolean convertToPlainProject = !keepContents && project.isSynchronized(IResource.DEPTH_INFINITE);
            project.delete(convertToPlainProject, false, new SubProgressMonitor(monitor, 2));
        } catch (CoreException e) {
            // Wrapping lets the CoreException leave IRunnableWithProgress.run, which declares only
            // InvocationTargetException and InterruptedException.
            throw new InvocationTargetException(e);
        } finally {
            projectCreated = null;
            monitor.done();
            project = null;
            keepContents = false;
        }
    }

    /**
     * Create the project with the given name at the given root directory.
     * @param newProject new project to be created. If it already exists, it is only opened.
     * @param locationURI location of the project location. If <code>null</code>, the project will be created in the default location.
     * @param monitor progress monitor
     * @see #removeProjectResources(IProgressMonitor)
     */
    public static void createProject(IProject newProject, URI locationURI, IProgressMonitor monitor) throws CoreException {
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }
        monitor.beginTask("Creating project...", 10);
        try {
            if (!newProject.exists()) {
                IProjectDescription description = newProject.getWorkspace().newProjectDescription(newProject.getName());
                // A location equal to the workspace root means the default location, so it becomes
                // null. For example, root file:/ws/ and locationURI file:/ws/ create the project
                // in the default place.
                if (locationURI != null && ResourcesPlugin.getWorkspace().getRoot().getLocationURI().equals(locationURI)) {
                    locationURI = null;
                }
                description.setLocationURI(locationURI);
                newProject.create(description, monitor);
                // Once create or open has received the monitor, it is set to null. The finally
                // block therefore calls done only when neither call got it.
                monitor = null;
            }
            if (!newProject.isOpen()) {
                newProject.open(monitor);
                monitor = null;
            }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
        }
    }
    
    
    /**
     * 点击取消按钮的处理
     */
    public void performCancel() {
        removeProject();
    }
}
