/*
 * A progress task that returns at once without touching its monitor; it keeps the wizard it was
 * given.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class IdleProgressTask implements IRunnableWithProgress {
	final ProjectRuntimesWizard wizard;

	IdleProgressTask(ProjectRuntimesWizard wizard) {
		this.wizard = wizard;
	}

	public void run(IProgressMonitor monitor) {
	}
}
