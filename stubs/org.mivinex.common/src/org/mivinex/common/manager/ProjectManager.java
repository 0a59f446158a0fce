/*
 * Stand-in for the project lookup of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.manager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

public final class ProjectManager {
	private ProjectManager() {
	}

	/** The workspace's project of that name, or null when there is none. */
	public static IProject getProjectByName(String name) {
		if (name == null || !Path.ROOT.isValidSegment(name)) {
			return null;
		}
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		return project.exists() ? project : null;
	}
}
