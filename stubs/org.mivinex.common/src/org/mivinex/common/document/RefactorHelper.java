/*
 * Stand-in for the rename path matching of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.document;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public final class RefactorHelper {
	public static final RefactorHelper instance = new RefactorHelper();

	private RefactorHelper() {
	}

	/**
	 * The path that a project-relative {@code path} has once {@code resource} is renamed to {@code newName}:
	 * when it names the resource itself or lies in it as a folder; else null.
	 */
	public String refactor(String path, IResource resource, String newName) {
		IPath oldPath = resource.getProjectRelativePath();
		String newPath = oldPath.removeLastSegments(1).append(newName).toString();
		if (path.equals(oldPath.toString())) {
			return newPath;
		}
		if (path.startsWith(oldPath.toString() + "/")) {
			return newPath + path.substring(oldPath.toString().length());
		}
		return null;
	}
}
