/*
 * Shows a newly created project in the cocos explorer view according to the working sets picked on
 * the wizard's first page. It reads wizard.createdProject, so it must run after the project has
 * been created.
 */
package org.mivinex.js.ui.project.wizard;

import java.util.HashSet;
import java.util.Set;

import org.mivinex.jsdt.core.JavaScriptCore;
import org.mivinex.jsdt.internal.ui.packageview.PackageExplorerPart;
import org.mivinex.jsdt.internal.ui.workingsets.WorkingSetConfigurationBlock;
import org.mivinex.jsdt.internal.ui.workingsets.WorkingSetModel;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;

class WorkingSetInitializer implements Runnable {
	final CocosProjectWizard wizard;

	WorkingSetInitializer(CocosProjectWizard wizard) {
		this.wizard = wizard;
	}

	public void run() {
		IWorkingSet[] selectedWorkingSets = this.wizard.firstPage.getWorkingSetGroup()
				.getSelectedWorkingSets();
		// With no sets picked, the view is switched to show projects as roots and nothing is added
		// to any set.
		if ((selectedWorkingSets == null) || (selectedWorkingSets.length <= 0)) {
			IViewPart cocosExplorer = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.findView("org.mivinex.js.ui.explorer.CocosExplorer");
			if (cocosExplorer != null) {
				((PackageExplorerPart) cocosExplorer)
						.setMode(PackageExplorerPart.PROJECTS_AS_ROOTS);
			}
		} else {
			WorkingSetConfigurationBlock.addToWorkingSets(JavaScriptCore
					.create(this.wizard.createdProject), selectedWorkingSets);

			IViewPart cocosExplorer = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.findView("org.mivinex.js.ui.explorer.CocosExplorer");
			if (cocosExplorer != null) {
				((PackageExplorerPart) cocosExplorer)
						.setMode(PackageExplorerPart.WORKING_SETS_AS_ROOTS);
				WorkingSetModel wsModel = ((PackageExplorerPart) cocosExplorer)
						.getWorkingSetModel();
				// Without a model the view has already switched mode, but the active sets stay as
				// they were.
				if (wsModel == null) {
					return;
				}

				IWorkingSet[] activeWorkingSets = wsModel
						.getActiveWorkingSets();
				// The set merges the active and picked sets without duplicates, so active A, B
				// plus picked B, C gives A, B and C, in no fixed order.
				Set<IWorkingSet> set = new HashSet<IWorkingSet>();

				for (IWorkingSet activeWorkingSet : activeWorkingSets) {
					set.add(activeWorkingSet);
				}
				for (IWorkingSet workingSet : selectedWorkingSets) {
					set.add(workingSet);
				}
				((PackageExplorerPart) cocosExplorer)
						.getWorkingSetModel()
						.setActiveWorkingSets(
								set
										.toArray(new IWorkingSet[set
												.size()]));
			}
		}
	}
}
