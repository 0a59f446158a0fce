/*
 * Tests the wizard that builds runtimes for an existing Cocos project. Before each test the engine
 * path is set, the common console creates "Racer" under the workspace location, and a project with
 * the Cocos and JS natures is registered over it. The Android tool paths are shared with the
 * wizard through the common plugin's preference store: setPaths writes them and cleanUp resets
 * them, along with all launch configurations. openPlatformPage steps from WelcomePage to the
 * runtime selection page.
 */
package org.mivinex.js.ui.project.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mivinex.js.ui.TestSupport.ENGINE;
import static org.mivinex.js.ui.TestSupport.JS_NATURE;
import static org.mivinex.js.ui.TestSupport.button;
import static org.mivinex.js.ui.TestSupport.click;
import static org.mivinex.js.ui.TestSupport.createProject;
import static org.mivinex.js.ui.TestSupport.deleteProjects;
import static org.mivinex.js.ui.TestSupport.open;
import static org.mivinex.js.ui.TestSupport.select;
import static org.mivinex.js.ui.TestSupport.setEnginePath;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardDialog;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mivinex.common.CommonConsole;
import org.mivinex.common.CommonPlugin;
import org.mivinex.common.manager.CocosLaunchManager;
import org.mivinex.common.messages.Messages;

class ProjectRuntimesWizardTest {
	/**
	 * Resolved against the working directory; it holds the sdk, ndk and ant folders.
	 */
	private static final File ANDROID = new File("../stubs/android").getAbsoluteFile();

	@TempDir
	Path folder;

	/**
	 * The same store the wizard reads, keyed under "org.mivinex.common.".
	 */
	private final IPreferenceStore store = CommonPlugin.getDefault().getPreferenceStore();
	private IProject project;
	private WizardDialog dialog;

	@BeforeEach
	void createCocosProject() throws Exception {
		setEnginePath(ENGINE.getPath());
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
		// The console must create the project files before the workspace project is registered on
		// them.
		assertTrue(CommonConsole.getInstance().create("Racer", "org.cocos.racer", "org.cocos.racer", workspace, "js", true));
		project = createProject("Racer", "org.mivinex.cocosproject", JS_NATURE);
	}

	@AfterEach
	void cleanUp() throws Exception {
		dialog.close();
		// Deletes launch configurations, such as "Racer debug", so none carries into the next
		// test.
		for (ILaunchConfiguration config : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations()) {
			config.delete();
		}
		// Resets the sdk, ndk, ant and jdk path keys that setPaths wrote.
		for (String path : new String[] { "sdk", "ndk", "ant", "jdk" }) {
			store.setToDefault("org.mivinex.common." + path + "_path");
		}
		deleteProjects();
	}

	/** The wizard builds the Android runtime into the project and points its launches at it. */
	@Test
	void buildsAndroidRuntimeAndPointsLaunchesAtIt() throws Exception {
		// A launch tied to "Racer"; after the build its runtime attribute should point at the
		// built apk.
		ILaunchConfigurationWorkingCopy launch = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(CocosLaunchManager.LAUNCH_TYPE).newInstance(null, "Racer debug");
		launch.setAttribute(CocosLaunchManager.ATTR_PROJECT, "Racer");
		ILaunchConfiguration config = launch.doSave();
		// The running JVM's home serves as the JDK path.
		setPaths(new File(ANDROID, "sdk").getPath(), new File(ANDROID, "ndk").getPath(),
				new File(ANDROID, "ant").getPath(), System.getProperty("java.home"));
		RuntimeSelectionPage page = openPlatformPage();
		click(page.androidButton);
		String[] versions = page.androidSdkVersionCombo.getItems();
		// Sorted so the check does not depend on the combo's order.
		Arrays.sort(versions);
		assertEquals(List.of("android-19", "android-21"), Arrays.asList(versions));
		select(page.androidSdkVersionCombo, "android-21");
		click(button(dialog.getShell(), "&Next >"));
		// The environment the build page uses.
		List<String> env = Arrays.asList(((ProjectRuntimesWizard) page.getWizard()).getRuntimeBuildPage().getSystemEnvironment());
		// PATH starts with the JDK path, followed by the existing PATH, joined by the platform's
		// separator.
		assertTrue(env.contains("PATH=" + System.getProperty("java.home") + File.pathSeparator + System.getenv("PATH")));
		// No separate "Path=" entry appears alongside PATH.
		assertFalse(env.stream().anyMatch(entry -> entry.startsWith("Path=")));
		IFile runtime = project.getFile("runtime/android/Racer-debug.apk");
		assertTrue(runtime.exists());
		// The saved launch now names the apk's OS path as its runtime.
		assertEquals(runtime.getLocation().toOSString(), config.getAttribute(CocosLaunchManager.ATTR_RUNTIME, ""));
		click(button(dialog.getShell(), "&Finish"));
	}

	@Test
	void androidSettingsNeedEachPath() throws Exception {
		RuntimeSelectionPage page = openPlatformPage();
		String sdk = new File(ANDROID, "sdk").getPath();
		String ndk = new File(ANDROID, "ndk").getPath();
		String jdk = System.getProperty("java.home");
		// Each call adds one path; the message shows which check fails first: sdk, ndk, a space in
		// ndk, jdk, an sdk folder without stub content, then ant.
		assertRefused(page, "", "", "", "", Messages.setting_sdk_path_tip);
		assertRefused(page, sdk, "", "", "", Messages.setting_ndk_path_tip);
		assertRefused(page, sdk, folder.resolve("a b").toString(), "", "", Messages.setting_ndk_path_space);
		assertRefused(page, sdk, ndk, "", "", Messages.setting_jdk_path_tip);
		// The Android check comes before the ant check, because ant is still empty here.
		assertRefused(page, folder.toString(), ndk, "", jdk, Messages.invalid_anroid_path);
		assertRefused(page, sdk, ndk, "", jdk, Messages.setting_ant_path_tip);
		// An ant folder with a bin subfolder is accepted, and getAndroidANTPath returns the bin
		// folder.
		Files.createDirectories(folder.resolve("ant/bin"));
		setPaths(sdk, ndk, folder.resolve("ant").toString(), jdk);
		assertTrue(page.validateSettings());
		assertEquals(folder.resolve("ant/bin").toString(), page.getAndroidANTPath());
		// The stub's ant folder is also accepted and returned unchanged.
		setPaths(sdk, ndk, new File(ANDROID, "ant").getPath(), jdk);
		assertTrue(page.validateSettings());
		assertEquals(new File(ANDROID, "ant").getPath(), page.getAndroidANTPath());
		assertNull(page.getErrorMessage());
	}

	private RuntimeSelectionPage openPlatformPage() {
		ProjectRuntimesWizard wizard = new ProjectRuntimesWizard(project);
		dialog = open(wizard);
		assertInstanceOf(WelcomePage.class, dialog.getCurrentPage());
		click(button(dialog.getShell(), "&Next >"));
		return wizard.getRuntimeSelectionPage();
	}

	/**
	 * Writes the four paths, then expects validateSettings to fail with the given message.
	 */
	private void assertRefused(RuntimeSelectionPage page, String sdk, String ndk, String ant, String jdk, String message) {
		setPaths(sdk, ndk, ant, jdk);
		assertFalse(page.validateSettings());
		assertEquals(message, page.getErrorMessage());
	}

	private void setPaths(String sdk, String ndk, String ant, String jdk) {
		store.setValue("org.mivinex.common.sdk_path", sdk);
		store.setValue("org.mivinex.common.ndk_path", ndk);
		store.setValue("org.mivinex.common.ant_path", ant);
		store.setValue("org.mivinex.common.jdk_path", jdk);
	}
}
