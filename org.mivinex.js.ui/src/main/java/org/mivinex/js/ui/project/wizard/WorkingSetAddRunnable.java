/*
 * Adds the newly created project to the working sets chosen on the wizard's first page and, when
 * the CocosExplorer view is open with a working set model, makes those sets active alongside the
 * ones already active.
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

class WorkingSetAddRunnable implements Runnable {
    final CocosProjectWizard wizard;

    WorkingSetAddRunnable(CocosProjectWizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void run() {
        IWorkingSet[] workingSets = wizard.firstPage.getWorkingSetGroup().getSelectedWorkingSets();
        // Nothing happens when no working set was chosen.
        if (workingSets != null && workingSets.length > 0) {
            WorkingSetConfigurationBlock.addToWorkingSets(JavaScriptCore.create(wizard.createdProject), workingSets);

            IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .findView("org.mivinex.js.ui.explorer.CocosExplorer");
            if (part != null) {
                WorkingSetModel model = ((PackageExplorerPart)part).getWorkingSetModel();
                // Without a model the project is still added to the sets, but no active sets
                // change.
                if (model == null)
                    return;

                IWorkingSet[] activeSets = model.getActiveWorkingSets();

                // A set merges the two arrays without duplicates: active {A, B} plus chosen {B, C}
                // become {A, B, C}, in no fixed order.
                Set<IWorkingSet> sets = new HashSet<IWorkingSet>();
                for (IWorkingSet ws : activeSets) {
                    sets.add(ws);
                }
                for (IWorkingSet s : workingSets) {
                    sets.add(s);
                }
                ((PackageExplorerPart)part).getWorkingSetModel().setActiveWorkingSets(
                    sets.toArray(new IWorkingSet[sets.size()]));
            }
        }
    }
}
