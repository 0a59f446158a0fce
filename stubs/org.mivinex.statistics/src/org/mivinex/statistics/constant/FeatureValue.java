/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had: the feature values.
 */
package org.mivinex.statistics.constant;

public final class FeatureValue {
	public static final String JS = "js";
	public static final String ANDROID = "android";
	public static final String IOS = "ios";
	public static final String MACOSX = "macosx";
	public static final String WINDOWS = "windows";

	private FeatureValue() {
	}
}
