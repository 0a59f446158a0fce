/*
 * Drives the new-project wizard. addPages picks one path: an engine-path warning page when the
 * configured engine folder lacks cocos.py, otherwise a Python warning page when the Python check
 * fails, otherwise the project details page followed by the runtime-configuration page. While the
 * configuration page exists, canFinish holds Finish back until infoPageDone is set. performFinish
 * reads the resource choices from the details page and runs a ProjectCreationTask, which is handed
 * this wizard, in a modal progress dialog. On success it switches to the Cocos perspective and
 * reveals the project in the explorer.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.mivinex.common.CommonConsole;
import org.mivinex.common.CommonConstants;
import org.mivinex.common.CommonPython;
import org.mivinex.common.config.model.JSConfig;
import org.mivinex.common.logger.CocosLogger;
import org.mivinex.common.manager.ConfigurationManager;
import org.mivinex.common.ui.dialogs.Dialogs;
import org.mivinex.common.ui.wizard.pages.CocosWizardPythonWarningPage;
import org.mivinex.common.utils.SystemInfo;
import org.mivinex.js.ui.Activator;
import org.mivinex.js.ui.explorer.CocosExplorer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.Workbench;

public class CocosProjectWizard extends Wizard implements INewWizard {
	/**
	 * Created only when isEngineConfigured returns false; otherwise it stays null.
	 */
	private JsEnginePathWarningPage enginePage;
	/**
	 * Created only when the engine is configured but CommonPython.checkPython fails.
	 */
	private CocosWizardPythonWarningPage pythonWarningPage;
	/** the base resource creation page */
	ProjectDetailsPage firstPage;

	/**
	 * Non-null only on the normal path, and its presence is what makes canFinish wait for
	 * infoPageDone.
	 */
	RuntimeConfigWizardPage infoPage;
	/**
	 * This class never sets it to true; while it is false and infoPage exists, Finish stays
	 * disabled.
	 */
	boolean infoPageDone = false;

	private ISelection selection;

	/**
	 * Read by refreshState to select and expand the new project. This class never assigns it, and
	 * when it is null the selection step is skipped.
	 */
	IProject createdProject;

	/**
	 * Filled once in the constructor from CommonConsole with argument 0; getConsoleVersion returns
	 * this cached value.
	 */
	float consoleVersion = 0;

	public CocosProjectWizard() {
		setNeedsProgressMonitor(true);
		consoleVersion = CommonConsole.getInstance().getConsoleVersion(0);
	}

	/**
	 * Adds the wizard pages to the wizard.
	 */
	public void addPages() {
		// Only one branch runs, so the engine check takes precedence over the Python check. The
		// project pages appear only when both checks pass.
		if (!isEngineConfigured()) {
			enginePage = new JsEnginePathWarningPage(selection);
			addPage(enginePage);
		}
		else if (!CommonPython.checkPython()) {
			pythonWarningPage = new CocosWizardPythonWarningPage();
			addPage(pythonWarningPage);
		}
		else {
			firstPage = new ProjectDetailsPage(selection);
			addPage(firstPage);

			// This page is kept in infoPage, which is what gates canFinish.
			infoPage = new WizardPageWithPreviousFlag(this);
			addPage(infoPage);
		}
	}

	
	
	@Override
	public boolean canFinish() {
		// On the warning paths infoPage is null, so only the superclass rule applies.
		if(infoPage != null && !infoPageDone)return false;
		
		return super.canFinish();
	}



	/*
	 * (non-Javadoc) Method declared on IWorkbenchWizard.
	 */
	public void init(IWorkbench workbench, IStructuredSelection structuredSelection) {
		this.selection = structuredSelection;
		setDefaultPageImageDescriptor(Activator.getDefault().getImageRegistry().getDescriptor("icons/new_proj_wizard_title.png"));

	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {
		// These values are read on the UI thread before the dialog starts. The dialog runs the
		// task in a separate thread (fork true) and offers no cancel button (cancelable false),
		// and the task gets the values as plain arguments.
		boolean copyResources = firstPage.isCreateFromResource();
		List<File> selectedResources = firstPage.getSelectedResources();
		File resourceRoot = firstPage.getResourceRoot();
		
		
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		ProjectCreationTask task = new ProjectCreationTask(this, copyResources, resourceRoot, selectedResources);
		try {
			dialog.run(true, false, task);
		} catch (InterruptedException e) {
			// Returning false keeps the wizard open.
			return false;
		} catch (InvocationTargetException e) {
			// The task's own exception is unwrapped, so the user sees its message rather than the
			// wrapper's.
			e.printStackTrace();
			Dialogs.showMessageDialog(e.getTargetException().getMessage(), MessageDialog.ERROR);
			return false;
		}

		// Runs only after the task has completed without throwing.
		refreshState();
		
		return true;
	}

	final void addWorkingSet() {
		// syncExec runs the initializer on the UI thread and blocks the caller until it finishes,
		// so it can be called from the background task thread.
		Display.getDefault().syncExec(new WorkingSetInitializer(this));
	}

	/**
	 * Replaces the project's src and res folders with the chosen files. Each folder that exists is
	 * deleted and recreated empty, then every non-directory entry is copied to the same relative
	 * path under projectDir. For example, resDir /a/res and file /a/res/src/main.js give
	 * src/main.js, which is copied to projectDir/src/main.js. Each entry must therefore lie under
	 * resDir.
	 */
	final void copyResources(File projectDir, File resDir, List<File> resources) {
		File src = new File(projectDir.getAbsoluteFile() + File.separator + "src");
		File res = new File(projectDir.getAbsoluteFile() + File.separator + "res");

		if (src.exists()) {
			FileUtils.deleteQuietly(src);
			src.mkdir();
		}

		if (res.exists()) {
			FileUtils.deleteQuietly(res);
			res.mkdir();
		}

		for (File file : resources) {
			try {
				// Directories are skipped because copyFile creates missing parent folders for each
				// file it copies.
				if (file.isDirectory()) 
					continue;
				
				String as = file.getAbsolutePath().substring(resDir.getAbsolutePath().length() + 1);
				File dst = new File(projectDir.getAbsolutePath() + File.separator + as);
				FileUtils.copyFile(file, dst);
			} catch (IOException e) {
				// A failed copy is logged and the loop moves on, so one bad file does not stop the
				// rest.
				CocosLogger.LOG.error("js-CocosProjectWizard copyResources error", e);
			}
		}
	}

	/**
	 * Makes the Cocos perspective current if it is not already, either on the active page or on a
	 * newly opened page that uses the workbench's default input. It then expands the chosen
	 * working sets in the Cocos explorer, refreshes the explorer, and selects the created project.
	 */
	private void refreshState() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
		
		// With no active page the id is null, which never equals the Cocos id, so the switch is
		// attempted.
		String currentID = page == null ? null : page.getPerspective().getId();
		IPerspectiveDescriptor desc = workbench.getActiveWorkbenchWindow().getWorkbench().getPerspectiveRegistry()
				.findPerspectiveWithId("org.mivinex.js.ui.perspectives.CocosPerspective");

		if (!"org.mivinex.js.ui.perspectives.CocosPerspective".equals(currentID)) {
			try {
				if (page != null)
					page.setPerspective(desc);
				else {
					IAdaptable input = ((Workbench) workbench).getDefaultPageInput();
					workbench.getActiveWorkbenchWindow().openPage("org.mivinex.js.ui.perspectives.CocosPerspective", input);
				}
			} catch (WorkbenchException e) {
				// A failed switch is only printed, and the explorer update below still runs.
				e.printStackTrace();
			}
		}

		IViewPart explorer = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("org.mivinex.js.ui.explorer.CocosExplorer");
		// The explorer is updated only if it is open in the active page and is a CocosExplorer.
		if (explorer instanceof CocosExplorer) {
			TreeViewer explorerViewer = ((CocosExplorer) explorer).getTreeViewer();
			IWorkingSet[] sets = firstPage.getWorkingSetGroup().getSelectedWorkingSets();
			if (sets != null)
				explorerViewer.setExpandedElements(sets);

			explorerViewer.refresh();
			if (createdProject != null) {
				explorerViewer.setSelection(new StructuredSelection(createdProject));
				explorerViewer.setExpandedState(createdProject, true);
			}
		}

	}

	/**
	 * Returns true only when the configured engine path is non-empty and CONSOLE_PATH/cocos.py
	 * exists under it. For example, path /opt/engine is checked as
	 * /opt/engine/CONSOLE_PATH/cocos.py.
	 */
	private boolean isEngineConfigured() {
		JSConfig jsCfg = (JSConfig) ConfigurationManager.COMMON.getConfig(JSConfig.class);

		String engineString = jsCfg.getJsEnginePath();
		if (engineString.length() == 0)
			return false;
		else {
			File cocos = new File(engineString + File.separator + CommonConstants.CONSOLE_PATH + File.separator + "cocos.py");
			if (!cocos.exists())
				return false;
		}

		return true;
	}

	final String getEngineVersion() {
		return SystemInfo.getJSEngineVersion();
	}

	final String getWizardVersion() {
		return "v1.0.0.RC2";
	}

	public float getConsoleVersion() {
		return consoleVersion;
	}

	@Override
	public boolean performCancel() {
		return super.performCancel();
	}
}
