/*
 * Stand-in for the .cocos-project.json model of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.model;

public class CocosProjectConfig {
	private boolean hasNative;

	public void setHasNative(boolean hasNative) {
		this.hasNative = hasNative;
	}
}
