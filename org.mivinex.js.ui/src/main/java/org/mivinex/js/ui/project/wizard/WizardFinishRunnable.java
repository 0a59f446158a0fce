/*
 * Progress task that performFinish runs in a forked progress dialog; it keeps the wizard
 * reference, but its run method does no work.
 */
package org.mivinex.js.ui.project.wizard;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class WizardFinishRunnable
  implements IRunnableWithProgress
{
	final RuntimeBuilderWizard wizard;
  
  WizardFinishRunnable(RuntimeBuilderWizard runtimeBuilderWizard)
  {
    this.wizard = runtimeBuilderWizard;
  }
  
  public void run(IProgressMonitor paramIProgressMonitor) {}
}
