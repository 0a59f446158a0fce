/*
 * Stand-in for the working set block of the product's JSDT plug-in (org.mivinex.jsdt.internal.ui), which cannot be
 * had. It hands on to the platform's working set block.
 */
package org.mivinex.jsdt.internal.ui.workingsets;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;

public class WorkingSetConfigurationBlock extends org.eclipse.ui.dialogs.WorkingSetConfigurationBlock {
	public WorkingSetConfigurationBlock(String[] workingSetIds, IDialogSettings settings) {
		super(workingSetIds, settings);
	}

	public static void addToWorkingSets(IAdaptable element, IWorkingSet[] workingSets) {
		PlatformUI.getWorkbench().getWorkingSetManager().addToWorkingSets(element, workingSets);
	}
}
