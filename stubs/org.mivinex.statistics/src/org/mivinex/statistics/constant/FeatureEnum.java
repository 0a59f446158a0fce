/*
 * Stand-in for the product's statistics plug-in (org.mivinex.statistics), which cannot be had: the tracked features.
 */
package org.mivinex.statistics.constant;

public enum FeatureEnum {
	NEW_PROJECT("new_project"), BUILD_JS_RUNTIME("build_js_runtime");

	private final String value;

	FeatureEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
