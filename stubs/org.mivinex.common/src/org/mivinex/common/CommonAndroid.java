/*
 * Stand-in for the Android settings of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common;

public final class CommonAndroid {
	public static final String SDK_PATH = "org.mivinex.common.sdk_path";

	private static final CommonAndroid INSTANCE = new CommonAndroid();

	private CommonAndroid() {
	}

	public static CommonAndroid getInstance() {
		return INSTANCE;
	}

	/** The Android SDK folder set on the Cocos preference page. */
	public String getAndroidSDK() {
		return CommonPlugin.getDefault().getPreferenceStore().getString(SDK_PATH);
	}
}
