/*
 * Stand-in for the project version settings of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.model;

public class ProjectSettings {
	private String engineVersion;
	private String ideVersion;

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public void setIdeVersion(String ideVersion) {
		this.ideVersion = ideVersion;
	}
}
