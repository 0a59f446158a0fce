package org.mivinex.js.ui.project.wizard;

import java.io.File;
import java.io.FileFilter;

import org.mivinex.common.CommonConstants;

/**
 * The children that the resource tree shows: no hidden files, nothing that the projects ignore.
 */
class ChildFileFilter implements FileFilter {
	final FileTreeContentProvider provider;

	ChildFileFilter(FileTreeContentProvider provider) {
		this.provider = provider;
	}

	public boolean accept(File file) {
		// The same rule the top level uses in FileTreeContentProvider.getElements: names starting
		// with "." and names in IGNORED_FILE_OR_DIR are left out.
		return !file.getName().startsWith(".") && !CommonConstants.IGNORED_FILE_OR_DIR.contains(file.getName());
	}
}
