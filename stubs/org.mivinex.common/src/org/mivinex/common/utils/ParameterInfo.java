/*
 * Stand-in for the console argument of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.utils;

public class ParameterInfo {
	private final String value;

	public ParameterInfo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
