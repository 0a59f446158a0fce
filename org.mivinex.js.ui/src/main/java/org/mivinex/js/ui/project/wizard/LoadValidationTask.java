/*
 * A progress task that posts the iOS device checks to the UI thread through Display.asyncExec,
 * since they touch widgets and open dialogs. The shared one-element list carries their result.
 */
package org.mivinex.js.ui.project.wizard;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class LoadValidationTask implements IRunnableWithProgress {
	final RuntimeSelectionPage page;

	private final List<Boolean> result;

	LoadValidationTask(RuntimeSelectionPage page, List<Boolean> result) {
		this.page = page;
		this.result = result;
	}

	public void run(IProgressMonitor monitor) {
		monitor.beginTask("Loading...", IProgressMonitor.UNKNOWN);
		Display.getDefault().asyncExec(new ValidationRunnable(this, this.result));
		monitor.done();
	}
}
