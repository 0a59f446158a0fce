/*
 * Stand-in for the JavaScript model entry of the product's JSDT plug-in (org.mivinex.jsdt.core), which cannot be had.
 */
package org.mivinex.jsdt.core;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;

public final class JavaScriptCore {
	public static final String NATURE_ID = "org.mivinex.jsdt.core.jsNature";

	private JavaScriptCore() {
	}

	/** The package fragment of a folder of a JavaScript project that holds a .js file directly; else null. */
	public static IPackageFragment create(IFolder folder) {
		try {
			if (folder.getProject().hasNature(NATURE_ID)) {
				for (IResource member : folder.members()) {
					if (member.getType() == IResource.FILE && "js".equals(member.getFileExtension())) {
						return new IPackageFragment() {
						};
					}
				}
			}
		} catch (CoreException e) {
			// a closed project or a missing folder holds no package
		}
		return null;
	}

	/** The JavaScript element of a project: the project itself here. */
	public static IAdaptable create(IProject project) {
		return project;
	}
}
