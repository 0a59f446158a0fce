/*
 * Stand-in for the natures of the product's JSDT plug-in (org.mivinex.jsdt.core), which cannot be had:
 * the JavaScript nature and the Cocos project nature, which mark a project and configure nothing.
 */
package org.mivinex.jsdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class ProjectNature implements IProjectNature {
	private IProject project;

	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public void setProject(IProject project) {
		this.project = project;
	}
}
