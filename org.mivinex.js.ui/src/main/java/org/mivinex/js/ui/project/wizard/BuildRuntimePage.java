/*
 * Final wizard page that, each time it is shown, runs the runtime build in a progress dialog and
 * writes a per-platform status report into a read-only text area. The build runs in a
 * RuntimeBuildRunnable given this page, and the report reads the four result flags through their
 * accessors. getSystemEnvironment turns the process environment plus the tool paths from
 * buildEnvironment into a KEY=VALUE array.
 */
package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class BuildRuntimePage extends WizardPage {
    /**
     * Holds the SDK, NDK, ant and JDK paths; it starts null, so it must be set before
     * getSystemEnvironment runs.
     */
    RuntimeBuilderPage buildEnvironment = null;

    private StyledText resultText;

    /**
     * Build outcomes start false, so a platform reads as failed unless its flag is true when the
     * report is written.
     */
    boolean androidResult = false;

    boolean iosResult = false;

    boolean macResult = false;

    boolean win32Result = false;

    public boolean isAndroidResult() {
        return androidResult;
    }

    public boolean isIosResult() {
        return iosResult;
    }

    public boolean isMacResult() {
        return macResult;
    }

    public boolean isWin32Result() {
        return win32Result;
    }

    /**
     * Create the wizard page.
     */
    public BuildRuntimePage() {
        super("wizardPage");
        setTitle("Finished");
        setDescription("");
    }

    /**
     * Returning null keeps the wizard from going back once the build has run.
     */
    @Override
    public IWizardPage getPreviousPage() {
        return null;
    }

    /**
     * Create contents of the wizard page.
     */
    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);

        setControl(container);
        container.setLayout(new GridLayout(1, false));

        resultText = new StyledText(container, SWT.BORDER);
        resultText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        resultText.setEditable(false);
    }

    /**
     * The build runs before the page is shown, and again on each later showing.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            buildRuntime();
        }
        super.setVisible(visible);
    }

    /**
     * Example: a JDK path of /opt/jdk/bin and a PATH of /usr/bin give PATH=/opt/jdk/bin:/usr/bin
     * where the path separator is a colon. Entry order follows the HashMap and is not fixed.
     */
    public String[] getSystemEnvironment() {
        Map<String, String> systemEnv = System.getenv();
        String pathValue = System.getenv("PATH");

        Map<String, String> env = new HashMap<String, String>();
        env.putAll(systemEnv);

        String androidSDKPath = buildEnvironment.getAndroidSDKPath();
        String androidNDKPath = buildEnvironment.getAndroidNDKPath();
        String androidANTPath = buildEnvironment.getAndroidANTPath();
        String jdkToolPath = buildEnvironment.getAndroidJDKPath();
        String pathEnv = jdkToolPath + File.pathSeparator;

        env.put("ANDROID_SDK_ROOT", androidSDKPath);
        env.put("NDK_ROOT", androidNDKPath);
        env.put("ANT_ROOT", androidANTPath);
        // Dropping every case variant of PATH first keeps a key such as Path from sitting beside
        // the new entry.
        env.keySet().removeIf(key -> key.equalsIgnoreCase("PATH"));
        env.put("PATH", pathEnv + pathValue);

        List<String> retList = new ArrayList<String>();

        for (String key : env.keySet()) {
            String value = env.get(key);
            retList.add(String.format("%s=%s", key, value));
        }

        return retList.toArray(new String[retList.size()]);
    }

    public boolean buildRuntime() {
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
        RuntimeBuildRunnable runnable = new RuntimeBuildRunnable(this);

        try {
            // fork true runs the build off the UI thread; cancelable false offers no cancel.
            dialog.run(true, false, runnable);
        } catch (InterruptedException e) {
            // An interrupted run returns before the report is written.
            return false;
        } catch (InvocationTargetException e) {
            // A failure in the runnable is only printed; the report is still written from the
            // flags.
            e.printStackTrace();
        }
        // Only win32 and cocoa get a report; elsewhere the text is left unchanged and true is
        // still returned.
        if (SWT.getPlatform().equalsIgnoreCase("win32")) {
            resultText.setText("win32: " + getPlatformBuildStatus("win32") + "\n" + "android: "
                + getPlatformBuildStatus("android") + "\n");
        } else if (SWT.getPlatform().equalsIgnoreCase("cocoa")) {
            resultText.setText("android: " + getPlatformBuildStatus("android") + "\n" + "ios: "
                + getPlatformBuildStatus("ios") + "\n" + "mac: " + getPlatformBuildStatus("mac") + "\n");
        }
        return true;
    }

    /**
     * A platform is reported only when its enable flag on the wizard's RuntimeBuilderPage is set;
     * otherwise the result is runtime was not built. Each success records a feature value and
     * sends a build event, so every report resends them. The wizard must be a RuntimeBuilderWizard
     * or the cast fails.
     */
    private String getPlatformBuildStatus(String platform) {
        if (((RuntimeBuilderWizard)getWizard()).getRuntimeBuilderPage().getAndroidEnabled() && platform == "android") {
            if (isAndroidResult()) {
                TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.ANDROID);
                Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_android"));
                return "build success";
            }
            return "build failed";
        } else if (((RuntimeBuilderWizard)getWizard()).getRuntimeBuilderPage().getMacEnabled() && platform == "mac") {
            if (isMacResult()) {
                TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.MACOSX);
                Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_mac"));
                return "build success";
            }
            return "build failed";
        } else if (((RuntimeBuilderWizard)getWizard()).getRuntimeBuilderPage().getIosEnabled() && platform == "ios") {
            if (isIosResult()) {
                TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.IOS);
                Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_ios"));
                return "build success";
            }
            return "build failed";
        } else if (((RuntimeBuilderWizard)getWizard()).getRuntimeBuilderPage().getWin32Enabled()
            && platform == "win32") {
            if (isWin32Result()) {
                TrackUtils.trackFeatureValue(FeatureEnum.BUILD_JS_RUNTIME.getValue(), FeatureValue.WINDOWS);
                Tracker.getInstance().sendEvent(EventInfoFactory.getInstance().genBuildJSRuntimeEvent("bd_windows"));
                return "build success";
            }
            return "build failed";
        } else {
            return "runtime was not built";
        }
    }

}
