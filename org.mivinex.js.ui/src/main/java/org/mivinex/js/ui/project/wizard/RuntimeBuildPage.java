/*
 * Final wizard page that builds the selected native runtimes and reports the outcome. Making the
 * page visible calls buildRuntime, which runs a RuntimeBuildRunnable inside a progress dialog. The
 * runnable sets settings and writes the per-platform result flags back onto this page. After the
 * dialog returns, the flags and the selection page's enabled switches become one status line per
 * platform, and each success is also sent to the tracking services. getSystemEnvironment relies on
 * settings having already been set by the runnable.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.mivinex.statistics.constant.FeatureEnum;
import org.mivinex.statistics.constant.FeatureValue;
import org.mivinex.statistics.ga.EventInfoFactory;
import org.mivinex.statistics.ga.Tracker;
import org.mivinex.statistics.track.TrackUtils;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class RuntimeBuildPage extends WizardPage {
	/**
	 * Assigned by RuntimeBuildRunnable at the start of each run and null before the first build.
	 */
	RuntimeSelectionPage settings = null;
	private StyledText resultText;

	/**
	 * The runnable writes these flags on its worker thread, and this page reads them only after
	 * dialog.run returns. Each flag stays false until a build of that platform succeeds.
	 */
	boolean androidResult = false;
	boolean iosResult = false;
	boolean iosDeviceResult = false;
	boolean macResult = false;
	boolean win32Result = false;

	public boolean isAndroidResult() {
		return androidResult;
	}

	public boolean isIosResult() {
		return iosResult;
	}
	
	public boolean isIosDeviceResult() {
		return iosDeviceResult;
	}

	public boolean isMacResult() {
		return macResult;
	}

	public boolean isWin32Result() {
		return win32Result;
	}

	public RuntimeBuildPage() {
		super("wizardPage");
		setTitle("Finished");
		setDescription("");
	}

	@Override
	public IWizardPage getPreviousPage() {
		return null;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new GridLayout(1, false));

		resultText = new StyledText(container, SWT.BORDER);
		resultText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		resultText.setEditable(false);
	}
	
	@Override
	public void setVisible(boolean visible) {
		// The build runs before the page is actually shown, and it runs again every time the page
		// becomes visible.
		if (visible == true) {
			buildRuntime();
		}
		
		super.setVisible(visible);
	}


	public String[] getSystemEnvironment() {
		// for system environment variable
		Map<String, String> map = System.getenv();
		String pathString = System.getenv("PATH");
		// for create new environment variable
		HashMap<String, String> newMapString = new HashMap<String, String>();
		// Works on a copy because the map from System.getenv cannot be modified.
		newMapString.putAll(map);

		String androidSDK = settings.getAndroidSDKPath();
		String androidNDK = settings.getAndroidNDKPath();
		String androidANT = settings.getAndroidANTPath();
		String androidJDK = settings.getAndroidJDKPath() + File.pathSeparator;
		newMapString.put("ANDROID_SDK_ROOT", androidSDK);
		newMapString.put("NDK_ROOT", androidNDK);
		newMapString.put("ANT_ROOT", androidANT);
		// Windows may spell the key Path, so every case variant is removed, leaving exactly one
		// PATH entry.
		newMapString.keySet().removeIf(key -> key.equalsIgnoreCase("PATH"));
		// The JDK path already ends with the separator: with a JDK path of /opt/jdk/bin and a PATH
		// of /usr/bin on Unix, this gives /opt/jdk/bin:/usr/bin.
		newMapString.put("PATH", androidJDK + pathString);

		ArrayList<String> envList = new ArrayList<String>();

		for (String key : newMapString.keySet()) {
			String envVar = newMapString.get(key);
			envList.add(String.format("%s=%s", key, envVar));
		}

		return envList.toArray(new String[envList.size()]);
	}

	public boolean buildRuntime() {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		RuntimeBuildRunnable buildRunnable = new RuntimeBuildRunnable(this);
		try {
			// Runs the build off the UI thread with no cancel button, and blocks here until the
			// runnable finishes.
			dialog.run(true, false, buildRunnable);
		} catch (InterruptedException e) {
			// An interruption skips the summary and leaves the result text unchanged.
			return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// The summary lists only the platforms buildable on the host. Windows shows win32 and
		// android, and cocoa shows android, ios, ios device and mac. On any other SWT platform the
		// text stays empty.
		if (SWT.getPlatform().equalsIgnoreCase("win32")) {
			resultText.setText("win32: " + getBuildStatus("win32") + "\n"
					+ "android: " + getBuildStatus("android") + "\n");
		}else if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
			resultText.setText("android: " + getBuildStatus("android") + "\n"
					+ "ios: " + getBuildStatus("ios") + "\n"
					+ "ios device: " + getBuildStatus("iosDevice") + "\n"
					+ "mac: " + getBuildStatus("mac") + "\n");
		}
		return true;
	}

	private String getBuildStatus(String platform) {
		// A platform counts as built only if it is enabled on the selection page; otherwise the
		// chain falls through to the not-built message.
		if (((ProjectRuntimesWizard) this.getWizard()).getRuntimeSelectionPage().getAndroidEnabled() 
				&& platform == "android") {
			if (isAndroidResult()) {
				// Track the JS runtime build event
				TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.ANDROID);	
				// Tracking is sent whenever a success line is formatted, so every successful build
				// run reports again.
				Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_android"));
				return "build success";
			}else {
				return "build failed";
			}
		} else if (((ProjectRuntimesWizard) this.getWizard()).getRuntimeSelectionPage().getMacEnabled()
				&& platform == "mac") {
			if (isMacResult()) {
				// Track the JS runtime build event
				TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.MACOSX);
				Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_mac"));

				return "build success";
			}else {
				return "build failed";
			}
		} else if (((ProjectRuntimesWizard) this.getWizard()).getRuntimeSelectionPage().getIosEnabled()
				&& platform == "ios") {
			if (isIosResult()) {
				// Track the JS runtime build event
				TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.IOS);
				Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_ios"));
				
				return "build success";
			}else {
				return "build failed";
			}
		}else if (((ProjectRuntimesWizard) this.getWizard()).getRuntimeSelectionPage().getIosDeviceEnabled()
				&& platform == "iosDevice") {
			if (isIosDeviceResult()) {
				// Track the JS runtime build event
				TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.IOS);
				Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_ios"));
				
				return "build success";
			}else {
				return "build failed";
			}	
		} else if (((ProjectRuntimesWizard) this.getWizard()).getRuntimeSelectionPage().getWin32Enabled()
				&& platform == "win32") {
			if (isWin32Result()) {
				// Track the JS runtime build event
				TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.WINDOWS);
				Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_windows"));
				return "build success";
			}else {
				return "build failed";
			}
		}

		return "runtime was not built";
	}
}
