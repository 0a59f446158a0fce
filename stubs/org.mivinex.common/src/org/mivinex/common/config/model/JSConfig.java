/*
 * Stand-in for the JavaScript settings model of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.config.model;

public class JSConfig {
	private String jsEnginePath = "";

	/** The cocos2d-x engine root, or "" when it is not set. */
	public String getJsEnginePath() {
		return jsEnginePath == null ? "" : jsEnginePath;
	}

	public void setJsEnginePath(String jsEnginePath) {
		this.jsEnginePath = jsEnginePath;
	}
}
