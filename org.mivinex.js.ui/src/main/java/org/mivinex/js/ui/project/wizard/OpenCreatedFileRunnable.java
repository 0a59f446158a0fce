/*
 * Opens a file created by the wizard in its editor on the active workbench page and gives that
 * editor focus. A PartInitException is logged, not thrown.
 */
package org.mivinex.js.ui.project.wizard;

import org.mivinex.common.logger.CocosLogger;
import org.eclipse.core.resources.IFile;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

/**
 * Opens the file that the wizard created in its editor.
 */
class OpenCreatedFileRunnable implements Runnable {
	final NewJSWizard wizard;

	private final IFile file;

	OpenCreatedFileRunnable(NewJSWizard wizard, IFile file) {
		this.wizard = wizard;
		this.file = file;
	}

	public void run() {
		try {
			// getActiveWorkbenchWindow gives a window only on the UI thread, so run must be called
			// there.
			IDE.openEditor(wizard.workbench.getActiveWorkbenchWindow().getActivePage(), file, true);
		} catch (PartInitException e) {
			CocosLogger.LOG.error("js-OpenCreatedFileRunnable open file error", e);
		}
	}
}
