/*
 * Shared helpers for UI tests: they point the common configuration at an engine folder, build and
 * remove workspace projects and files, and drive dialogs the way a user would. Widgets are found
 * by walking the control tree, and clicks and selections are sent as SWT Selection events. Dialogs
 * open without blocking, so every helper that changes the UI finishes with spin(), which drains
 * the event queue before the test checks the result. Everything must run on the UI thread, because
 * spin() relies on Display.getCurrent(), which is null on any other thread.
 */
package org.mivinex.js.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.PlatformUI;
import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.manager.ConfigurationManager;

/**
 * What the tests share: the engine stand-in, workspace projects, and driving dialogs as a user does.
 */
public final class TestSupport {
	/**
	 * Same id as JavaScriptCore.NATURE_ID; a project created with it lets
	 * JavaScriptCore.create(IFolder) return package fragments for folders that directly hold a .js
	 * file.
	 */
	public static final String JS_NATURE = "org.mivinex.jsdt.core.jsNature";

	/** The engine stand-in of stubs/, from the tests' module folder. */
	public static final File ENGINE = new File("../stubs/engine").getAbsoluteFile().toPath().normalize().toFile();

	private TestSupport() {
	}

	/**
	 * Changes only the engine path on the common JSConfig and writes the whole config back with
	 * save.
	 */
	public static void setEnginePath(String path) {
		JSConfig config = (JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class);
		config.setJsEnginePath(path);
		ConfigurationManager.COMMON.save(config);
	}

	/**
	 * A newly created project is closed, so it is opened here before files can be added. create
	 * throws if a project of that name already exists, so tests call deleteProjects between runs.
	 */
	public static IProject createProject(String name, String... natures) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setNatureIds(natures);
		project.create(description, null);
		project.open(null);
		return project;
	}

	/** Creates the file, and the folders it lies in, with that text. */
	public static IFile createFile(IProject project, String path, String text) throws CoreException {
		// The path is relative to the project; for "src/a/b.js", the folders src and then src/a
		// are created before the file. create throws if the file already exists.
		IFile file = project.getFile(path);
		createFolders(file.getParent());
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	/**
	 * Recurses to the parent first, so outer folders exist before inner ones. It stops at the
	 * project, which is not an IFolder, or at the first folder that already exists.
	 */
	private static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}

	/**
	 * Reads the bytes from the file system at the resource's location, not through the workspace,
	 * and decodes them as UTF-8.
	 */
	public static String read(IResource resource) throws Exception {
		return new String(Files.readAllBytes(resource.getLocation().toFile().toPath()),
				StandardCharsets.UTF_8);
	}

	public static void deleteProjects() throws CoreException {
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// force and deleteContent are both true, so out-of-sync files are removed along with
			// the project's folder on disk.
			project.delete(true, true, null);
		}
	}

	public static WizardDialog open(IWizard wizard) {
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Without this, open would run its own event loop until the dialog closed and the test
		// would hang; the caller must close the dialog itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		spin();
		return dialog;
	}

	/**
	 * Depth-first, with the root before its children, so earlier matches come from higher up or
	 * further left in the tree.
	 */
	public static <T extends Control> List<T> widgets(Control root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(widgets(child, type));
			}
		}
		return found;
	}

	/**
	 * Matches the exact text, including any '&' mnemonic that getText returns, such as "&Next >";
	 * the first match in widgets order wins.
	 */
	public static Button button(Control root, String text) {
		for (Button button : widgets(root, Button.class)) {
			if (button.getText().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Clicks an enabled button, as a user does: a check box or radio button also changes its state. */
	public static void click(Button button) {
		// notifyListeners fires even on a disabled button, unlike a real click, so the assert
		// stops a test from pressing one.
		assertTrue(button.isEnabled(), button.getText() + " is enabled");
		// setSelection sends no event, so the state is toggled before the notify. It does not
		// clear the other radio buttons in the group.
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new Event());
		spin();
	}

	public static void select(Combo combo, String item) {
		// The item must match exactly. select sends no Selection event, so listeners are notified
		// by hand.
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
		spin();
	}

	public static void spin() {
		// readAndDispatch returns false once the queue is empty; the loop also runs queued
		// asyncExec work, such as a view refresh.
		while (Display.getCurrent().readAndDispatch()) {
			// run what is queued
		}
	}
}
