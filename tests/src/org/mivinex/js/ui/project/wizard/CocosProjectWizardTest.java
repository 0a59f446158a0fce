/*
 * Drives the new Cocos project wizard through its real SWT widgets: each test opens it in a
 * WizardDialog, types into fields, clicks buttons and then asserts on page error messages, page
 * completion and what Finish wrote to the workspace. The temporary folder serves both as a source
 * of existing resources and as a project location. The dialog field lets cleanUp close a dialog
 * that a test left open. The closing flag ends the timer loop that closeMessages starts to dismiss
 * modal message boxes. The engine path is set before each test so that the wizard opens on its
 * details page.
 */
package org.mivinex.js.ui.project.wizard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mivinex.js.ui.TestSupport.ENGINE;
import static org.mivinex.js.ui.TestSupport.button;
import static org.mivinex.js.ui.TestSupport.click;
import static org.mivinex.js.ui.TestSupport.deleteProjects;
import static org.mivinex.js.ui.TestSupport.open;
import static org.mivinex.js.ui.TestSupport.read;
import static org.mivinex.js.ui.TestSupport.select;
import static org.mivinex.js.ui.TestSupport.setEnginePath;
import static org.mivinex.js.ui.TestSupport.spin;
import static org.mivinex.js.ui.TestSupport.widgets;

import java.io.File;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.IWorkingSetManager;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mivinex.common.manager.ResourceManager;
import org.mivinex.common.messages.Messages;
import org.mivinex.js.ui.explorer.CocosExplorer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class CocosProjectWizardTest {
	/**
	 * JUnit makes a fresh directory per test; it is deleted afterwards.
	 */
	@TempDir
	Path folder;

	/**
	 * Set to null by a test after a successful Finish, because the dialog has then closed itself;
	 * otherwise cleanUp closes it.
	 */
	private WizardDialog dialog;

	/**
	 * Read by the timer in closeMessages: while true the timer reschedules itself every 100 ms.
	 */
	private boolean closing;

	@BeforeEach
	void setEngine() {
		// With an empty or wrong path the wizard opens on JsEnginePathWarningPage instead (see
		// showsWarningPageWhenEngineIsMissing).
		setEnginePath(ENGINE.getPath());
	}

	@AfterEach
	void cleanUp() throws Exception {
		// Cleared first so a message-closing timer left by a failed test stops on its next run.
		closing = false;
		if (dialog != null) {
			dialog.close();
		}
		deleteProjects();
	}

	/** The two pages create a Cocos JS project from an existing project's resources, with page 2's settings. */
	@Test
	void createsProjectFromExistingResources() throws Exception {
		// The source config: isLandscape false, width 640, height 1136. Page 2 later shows these
		// values, and the created project keeps the height while its name is replaced.
		write("config.json", "{\"init_cfg\": {\"isLandscape\": false, \"name\": \"Old\", \"width\": 640, \"height\": 1136}}");
		write("src/game.js", "var game = 1;");
		write("src/menu.js", "var menu = 1;");
		// ".hidden" and "frameworks" are written but are absent from the tree checked below, so
		// the resource tree leaves them out.
		write(".hidden", "");
		write("frameworks/cocos2d.js", "");
		IWorkingSetManager manager = PlatformUI.getWorkbench().getWorkingSetManager();
		// A working set passed as the selection; the created project is expected to be added to
		// it.
		IWorkingSet games = manager.createWorkingSet("games", new IAdaptable[0]);
		games.setId("org.mivinex.jsdt.ui.JavaWorkingSetPage");
		manager.addWorkingSet(games);
		List<String> logged = new ArrayList<String>();
		// Collects log messages so the test can check that creation logs "event project/new/js".
		ILogListener listener = (status, plugin) -> logged.add(status.getMessage());
		Platform.addLogListener(listener);

		CocosProjectWizard wizard = openWizard(new StructuredSelection(games));
		ProjectDetailsPage details = wizard.firstPage;
		widgets(details.getControl(), Text.class).get(0).setText("Shooter");
		click(details.createFromResourceButton);
		details.resourcePathEditor.setStringValue(folder.toString());
		// Only the top-level items, with the folder listed before the file.
		assertEquals(Arrays.asList("src", "config.json"), names(details.resourceTree.getTree().getItems()));
		click(button(details.getControl(), "Select All"));
		// Four checked elements: the src folder, its two scripts and config.json.
		assertEquals(4, details.resourceTree.getCheckedElements().length);
		assertTrue(details.isPageComplete());
		click(button(details.getControl(), "Deselect All"));
		assertEquals(0, details.resourceTree.getCheckedElements().length);
		// With nothing checked the page is incomplete and asks for a selection.
		assertEquals(Messages.create_project_validate_res_select, details.getErrorMessage());
		// Expanding creates the script items so that check() can find them.
		details.resourceTree.expandAll();
		TreeItem src = check(details, "src/game.js");
		// Checking one of src's two scripts leaves src both checked and grayed, i.e. partly
		// selected.
		assertTrue(src.getChecked() && src.getGrayed());
		check(details, "config.json");
		// Button labels carry the JFace mnemonic "&".
		click(button(dialog.getShell(), "&Next >"));

		RuntimeConfigWizardPage runtime = wizard.infoPage;
		// The orientation follows isLandscape false in the imported config.
		assertEquals(1, runtime.orientationCombo.getSelectionIndex());
		List<Text> texts = widgets(runtime.getControl(), Text.class);
		// Text 0 is the title and text 1 the width; both are prefilled from config.json.
		assertEquals("640", texts.get(1).getText());
		texts.get(0).setText("Space Shooter");
		click(runtime.customProjectCheckbox);
		runtime.bundleIdText.setText("com.example.shooter");
		click(button(dialog.getShell(), "&Finish"));
		// Finish closed the dialog, so cleanUp must not close it again.
		dialog = null;

		IProject project = wizard.createdProject;
		assertTrue(project.hasNature("org.mivinex.cocosproject") && project.hasNature("org.mivinex.jsdt.core.jsNature"));
		assertTrue(project.getFile("src/game.js").exists());
		// The unchecked menu.js is not copied, and no app.js is added when creating from
		// resources.
		assertFalse(project.getFile("src/menu.js").exists() || project.getFile("src/app.js").exists());
		JsonObject init = json(project, "config.json").getAsJsonObject("init_cfg");
		assertEquals("Space Shooter", init.get("name").getAsString());
		assertFalse(init.get("isLandscape").getAsBoolean());
		assertEquals(1136, init.get("height").getAsInt());
		// forwardConsolePort was not in the source config, so the wizard adds it.
		assertEquals(10088, init.get("forwardConsolePort").getAsInt());
		JsonObject versions = json(project, ".settings/version.json");
		assertEquals("Cocos2d-JS v3.0", versions.get("engineVersion").getAsString());
		assertEquals("v1.0.0.RC2", versions.get("ideVersion").getAsString());
		assertTrue(json(project, ".cocos-project.json").get("hasNative").getAsBoolean());
		assertTrue(read(project.getFile("frameworks/runtime-src/proj.ios_mac/ios/Info.plist")).contains("com.example.shooter"));
		// The Android manifest takes its name from page 1's "Shooter", not from the bundle id
		// typed on page 2.
		assertTrue(read(project.getFile("frameworks/runtime-src/proj.android/AndroidManifest.xml"))
				.contains("org.cocos2dx.Shooter"));
		assertTrue(project.getFile("runtime/ios/PrebuiltRuntimeJs.app/config.json").exists());
		// A "jar:" URI lets the zip file system provider open the apk, so the test can look inside
		// it for config.json.
		URI apk = URI.create("jar:" + project.getFile("runtime/android/PrebuiltRuntimeJs.apk").getLocationURI());
		try (FileSystem zip = FileSystems.newFileSystem(apk, new java.util.HashMap<String, Object>())) {
			assertTrue(Files.exists(zip.getPath("config.json")));
		}
		assertArrayEquals(new IAdaptable[] { project }, games.getElements());
		Platform.removeLogListener(listener);
		assertTrue(logged.contains("event project/new/js"), logged.toString());
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// After creation the workbench is in the Cocos perspective and the explorer selects the
		// new project.
		assertEquals("org.mivinex.js.ui.perspectives.CocosPerspective", page.getPerspective().getId());
		CocosExplorer explorer = (CocosExplorer) page.findView(CocosExplorer.ID);
		assertEquals(project, explorer.getTreeViewer().getStructuredSelection().getFirstElement());
	}

	/** Eclipse refuses the location of a project whose folder was deleted: Finish says why and the wizard stays open. */
	@Test
	void finishReportsProjectThatCannotBeCreated() throws Exception {
		// Fully qualified because java.nio.file.Path is imported too.
		org.eclipse.core.runtime.Path location = new org.eclipse.core.runtime.Path(folder.resolve("Shooter").toString());
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("Old");
		description.setLocation(location);
		// Project "Old" claims folder/Shooter and its directory is then deleted, so creating
		// "Shooter" in the temporary folder targets a location Eclipse refuses.
		ResourcesPlugin.getWorkspace().getRoot().getProject("Old").create(description, null);
		FileUtils.deleteDirectory(location.toFile());
		// Started before Finish, because Finish opens a modal message box that would otherwise
		// block the test.
		List<String> shown = closeMessages();
		CocosProjectWizard wizard = finish(folder.toString());
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).startsWith("Invalid project description for project 'Shooter'"), shown.get(0));
		// A live shell means the wizard stayed open; createdProject is set but does not exist.
		assertFalse(dialog.getShell() == null || wizard.createdProject.exists());
	}

	/** When the console can't make the project (its location is a file), the console says so and no project is made. */
	@Test
	void consoleFailureMakesNoProject() throws Exception {
		// A plain file where the project folder should go.
		Files.writeString(folder.resolve("notes.txt"), "");
		List<String> shown = closeMessages();
		CocosProjectWizard wizard = finish(folder.resolve("notes.txt").toString());
		// No message box is shown and no project is recorded.
		assertEquals(List.of(), shown);
		assertNull(wizard.createdProject);
	}

	@Test
	void showsWarningPageWhenEngineIsMissing() throws Exception {
		// An empty path and a folder without an engine give two different warnings.
		setEnginePath("");
		assertWarning(Messages.warning_page_set_jspath);
		setEnginePath(folder.toString());
		assertWarning(Messages.warning_page_check_jspath);
	}

	@Test
	void detailsPageRefusesWrongNamesAndLocations() throws Exception {
		// "Taken" is registered with a location outside folder/here, so only its name clashes.
		IProject taken = ResourcesPlugin.getWorkspace().getRoot().getProject("Taken");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("Taken");
		description.setLocation(new org.eclipse.core.runtime.Path(folder.resolve("elsewhere").toString()));
		taken.create(description, null);
		// folder/here/Fresh already exists, so "here" is refused as a location for "Fresh".
		Files.createDirectories(folder.resolve("here/Fresh"));
		ProjectDetailsPage page = openWizard(StructuredSelection.EMPTY).firstPage;
		Text name = widgets(page.getControl(), Text.class).get(0);
		Text location = page.projectPathEditor.getTextControl(page.locationGroup);
		assertRefused(page, name, "", Messages.create_project_validate_project_name_none);
		// A name starting with a digit is refused.
		assertRefused(page, name, "1game", Messages.create_project_validate_project_valid_name);
		assertRefused(page, name, "Taken", Messages.create_project_validate_project_workspace_exists);
		name.setText("Fresh");
		// Clicked before the location is edited, as finish() does too.
		click(page.workspaceButton);
		assertRefused(page, location, "", Messages.create_project_validate_project_path_none);
		// A path containing a space gets the ASCII message.
		assertRefused(page, location, folder.resolve("a b").toString(), Messages.create_project_validate_project_path_ascii);
		assertRefused(page, location, folder.resolve("missing").toString(),
				Messages.create_project_validate_project_valid_path);
		assertRefused(page, location, folder.resolve("here").toString(),
				Messages.create_project_validate_project_project_name_exists);
		// An existing folder without a "Fresh" entry is accepted.
		location.setText(folder.toString());
		assertNull(page.getErrorMessage());
		assertTrue(page.isPageComplete());
		click(page.createFromResourceButton);
		// Switching to creation from resources with no resource path fails at once.
		assertEquals(Messages.create_project_validate_res_location_null, page.getErrorMessage());
		// The resource path text lives in the composite that holds the tree.
		Text resources = page.resourcePathEditor.getTextControl(page.resourceTree.getControl().getParent());
		assertRefused(page, resources, folder.resolve("missing").toString(),
				Messages.create_project_validate_res_location_not_exist);
		// An existing folder with nothing checked still needs a selection.
		assertRefused(page, resources, folder.toString(), Messages.create_project_validate_res_select);
	}

	@Test
	void runtimePageRefusesWrongTitlesSizesAndIdentifiers() throws Exception {
		CocosProjectWizard wizard = openWizard(StructuredSelection.EMPTY);
		widgets(wizard.firstPage.getControl(), Text.class).get(0).setText("Shooter");
		click(button(dialog.getShell(), "&Next >"));
		RuntimeConfigWizardPage page = wizard.infoPage;
		select(page.orientationCombo, Messages.runtime_config_orientation_portrait);
		// Choosing portrait swaps the orientation picture.
		assertEquals(ResourceManager.IMAGE.get("icons/phone_portrait.pngjs"), page.orientationImageLabel.getImage());
		List<Text> texts = widgets(page.getControl(), Text.class);
		// A blank title and one with "/" are refused; "Shooter 2", with a space, is accepted.
		assertRefused(page, texts.get(0), " ", Messages.runtime_config_validate_project_name);
		assertRefused(page, texts.get(0), "Shooter/2", Messages.runtime_config_validate_project_name);
		texts.get(0).setText("Shooter 2");
		// Choosing "Custom..." in the second combo lets texts 1 and 2, width and height, be
		// edited.
		select(widgets(page.getControl(), Combo.class).get(1), "Custom...");
		// Non-numeric and zero sizes are both refused.
		assertRefused(page, texts.get(1), "wide", Messages.runtime_config_validate_size);
		texts.get(1).setText("800");
		assertRefused(page, texts.get(2), "0", Messages.runtime_config_validate_size);
		texts.get(2).setText("600");
		click(page.customProjectCheckbox);
		// Two segments, a trailing dot and an empty segment are refused; three segments such as
		// "org.cocos.shooter" pass. The bundle id follows the same rules.
		assertRefused(page, page.packageText, "org.shooter", Messages.runtime_config_validate_package);
		assertRefused(page, page.packageText, "org.cocos.shooter.", Messages.runtime_config_validate_package);
		assertRefused(page, page.packageText, "org..shooter", Messages.runtime_config_validate_package);
		page.packageText.setText("org.cocos.shooter");
		assertRefused(page, page.bundleIdText, "com.shooter", Messages.runtime_config_validate_bundle);
		assertRefused(page, page.bundleIdText, "com.cocos.shooter.", Messages.runtime_config_validate_bundle);
		assertRefused(page, page.bundleIdText, "com..shooter", Messages.runtime_config_validate_bundle);
		page.bundleIdText.setText("com.cocos.shooter");
		assertTrue(page.isPageComplete());
		// The typed width 800 reaches the page's config.
		assertEquals(800, page.getConfig().getWidth());
		assertEquals("org.cocos.shooter", page.getPackageName());
	}

	/**
	 * Stores the opened dialog in the field so cleanUp can close it.
	 */
	private CocosProjectWizard openWizard(StructuredSelection selection) {
		CocosProjectWizard wizard = new CocosProjectWizard();
		wizard.init(PlatformUI.getWorkbench(), selection);
		dialog = open(wizard);
		return wizard;
	}

	/**
	 * Names the project "Shooter", types the location, then presses Next and Finish. It returns
	 * the wizard whether or not the dialog closed.
	 */
	private CocosProjectWizard finish(String location) {
		CocosProjectWizard wizard = openWizard(StructuredSelection.EMPTY);
		widgets(wizard.firstPage.getControl(), Text.class).get(0).setText("Shooter");
		click(wizard.firstPage.workspaceButton);
		wizard.firstPage.projectPathEditor.getTextControl(wizard.firstPage.locationGroup).setText(location);
		click(button(dialog.getShell(), "&Next >"));
		click(button(dialog.getShell(), "&Finish"));
		return wizard;
	}

	/** Closes each message dialog as it opens, as a user does, and keeps what it said. */
	private List<String> closeMessages() {
		List<String> shown = new ArrayList<String>();
		Display display = Display.getCurrent();
		// Stays true until cleanUp, so the timer keeps polling for the whole test.
		closing = true;
		// timerExec runs on the UI thread, also inside a modal dialog's nested event loop, which
		// is how the box gets closed while Finish waits.
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					// A JFace Window stores itself as its shell's data, which identifies message
					// boxes among the open shells.
					if (shell.getData() instanceof MessageDialog) {
						// Joins the labels that have text, leaving out the empty image label, so
						// each box yields its message.
						shown.add(widgets(shell, Label.class).stream().map(Label::getText).filter(text -> !text.isEmpty())
								.collect(Collectors.joining()));
						shell.close();
					}
				}
				if (closing) {
					display.timerExec(100, this);
				}
			}
		});
		return shown;
	}

	private void assertWarning(String message) {
		CocosProjectWizard wizard = openWizard(StructuredSelection.EMPTY);
		// With the engine path unusable, the warning page comes first and Finish stays disabled.
		assertInstanceOf(JsEnginePathWarningPage.class, dialog.getCurrentPage());
		assertEquals(message, dialog.getCurrentPage().getErrorMessage());
		assertFalse(wizard.canFinish());
		dialog.close();
	}

	private static void assertRefused(org.eclipse.jface.wizard.WizardPage page, Text text, String value, String message) {
		text.setText(value);
		// Lets queued UI events, such as the modify listeners that validate, run before the
		// message is read.
		spin();
		assertEquals(message, page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	/** Checks a file in the resource tree as a user does, by its check box. */
	private TreeItem check(ProjectDetailsPage page, String path) {
		// Elements of the resource tree are java.io.File objects under the temporary folder.
		TreeItem item = (TreeItem) page.resourceTree.testFindItem(folder.resolve(path).toFile());
		// setChecked fires no event, so a Selection event with detail CHECK is sent by hand to run
		// the page's check listener.
		item.setChecked(true);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		page.resourceTree.getTree().notifyListeners(SWT.Selection, event);
		spin();
		// Returns the parent item so the caller can check its checked and grayed state.
		return item.getParentItem();
	}

	private void write(String path, String text) throws Exception {
		// For a top-level name the parent is the temporary folder itself, which already exists.
		Files.createDirectories(folder.resolve(path).getParent());
		Files.writeString(folder.resolve(path), text);
	}

	private static List<String> names(TreeItem[] items) {
		List<String> names = new ArrayList<String>();
		for (TreeItem item : items) {
			names.add(((File) item.getData()).getName());
		}
		return names;
	}

	private static JsonObject json(IProject project, String path) throws Exception {
		// Reads the workspace file and parses it as a JSON object.
		return JsonParser.parseString(read(project.getFile(path))).getAsJsonObject();
	}
}
