/*
 * Builds a page for importing projects from a root directory, laid out with FormLayout. It holds a
 * root directory text field with a Browse button, a projects table below them, and Select All,
 * Deselect All and Refresh buttons in a column beside the table. The page only creates and places
 * these controls: no listeners are attached, and the selection passed in is stored but not read.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * 声明文件名称：ImportProjectPage.java
 */
public class ImportProjectPage extends WizardPage {
    private Text text;
    private Table table;
    private ISelection selection;

    /**
     * Create the page.
     */
    public ImportProjectPage(ISelection selection) {
        super("wizardPage");
        setTitle("Import Project");
        setDescription("Wizard Page description");
        this.selection = selection;
    }

    /**
     * Create contents of the page.
     * 
     * @param parent
     */
    @Override
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);

        // setControl registers the container as the page's top control, which WizardPage expects
        // createControl to do.
        setControl(container);
        container.setLayout(new FormLayout());

        Label lblRootDirectory = new Label(container, SWT.NONE);
        FormData fd_lblRootDirectory = new FormData();
        fd_lblRootDirectory.top = new FormAttachment(0, 10);
        fd_lblRootDirectory.left = new FormAttachment(0, 10);
        lblRootDirectory.setLayoutData(fd_lblRootDirectory);
        lblRootDirectory.setText("Root Directory:");

        text = new Text(container, SWT.BORDER);
        FormData fd_text = new FormData();
        // Offsets are pixels from the container's edges: the field spans x 104 to 448 and sits 7
        // pixels from the top, right of the label at x 10.
        fd_text.right = new FormAttachment(0, 448);
        fd_text.top = new FormAttachment(0, 7);
        fd_text.left = new FormAttachment(0, 104);
        text.setLayoutData(fd_text);

        Button btnBrowse = new Button(container, SWT.NONE);
        FormData fd_btnBrowse = new FormData();
        // Browse sits 6 pixels right of the text field, from x 454 to 534, 5 pixels from the top,
        // so it is 80 pixels wide.
        fd_btnBrowse.right = new FormAttachment(0, 534);
        fd_btnBrowse.top = new FormAttachment(0, 5);
        fd_btnBrowse.left = new FormAttachment(0, 454);
        btnBrowse.setLayoutData(fd_btnBrowse);
        btnBrowse.setText("Browse...");

        Label lblProjects = new Label(container, SWT.NONE);
        FormData fd_lblProjects = new FormData();
        fd_lblProjects.top = new FormAttachment(0, 33);
        fd_lblProjects.left = new FormAttachment(0, 10);
        lblProjects.setLayoutData(fd_lblProjects);
        lblProjects.setText("Projects:");

        TableViewer tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
        table = tableViewer.getTable();
        FormData fd_table = new FormData();
        // The table starts 6 pixels below the Projects label and ends 211 pixels below that
        // label's bottom edge. It shares its left edge with the root label and its right edge with
        // the text field.
        fd_table.right = new FormAttachment(text, 0, SWT.RIGHT);
        fd_table.bottom = new FormAttachment(lblProjects, 211, SWT.BOTTOM);
        fd_table.top = new FormAttachment(lblProjects, 6);
        fd_table.left = new FormAttachment(lblRootDirectory, 0, SWT.LEFT);
        table.setLayoutData(fd_table);

        Button btnSelectAll = new Button(container, SWT.NONE);
        FormData fd_btnSelectAll = new FormData();
        fd_btnSelectAll.right = new FormAttachment(btnBrowse, 0, SWT.RIGHT);
        fd_btnSelectAll.left = new FormAttachment(btnBrowse, 0, SWT.LEFT);
        btnSelectAll.setLayoutData(fd_btnSelectAll);
        btnSelectAll.setText("Select All");

        Button btnDeselectAll = new Button(container, SWT.NONE);
        // Select All's bottom can only be attached once Deselect All exists, and it sits 6 pixels
        // above that button; its sides match Browse.
        fd_btnSelectAll.bottom = new FormAttachment(btnDeselectAll, -6);
        FormData fd_btnDeselectAll = new FormData();
        // Deselect All is pinned 89 pixels from the top and shares only Browse's left edge, so its
        // width comes from its text; Refresh follows 6 pixels below it.
        fd_btnDeselectAll.top = new FormAttachment(0, 89);
        fd_btnDeselectAll.left = new FormAttachment(btnBrowse, 0, SWT.LEFT);
        btnDeselectAll.setLayoutData(fd_btnDeselectAll);
        btnDeselectAll.setText("Deselect All");

        Button btnRefresh = new Button(container, SWT.NONE);
        FormData fd_btnRefresh = new FormData();
        fd_btnRefresh.right = new FormAttachment(btnBrowse, 0, SWT.RIGHT);
        fd_btnRefresh.top = new FormAttachment(btnDeselectAll, 6);
        fd_btnRefresh.left = new FormAttachment(btnBrowse, 0, SWT.LEFT);
        btnRefresh.setLayoutData(fd_btnRefresh);
        btnRefresh.setText("Refresh");
    }
}
