/*
 * A refactoring Change over a set of workspace files. Each time it is performed, it first records
 * every file's bytes on disk and then returns a new change built from those bytes. The first
 * perform runs the given edit. The returned change writes the recorded bytes back and refreshes
 * each file, and it again returns a change holding the bytes it found. Undo and redo therefore
 * keep alternating.
 */
package org.mivinex.js.ui.refactor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.mivinex.js.ui.Activator;

/**
 * The rename participant's edits of the project's files, made when the rename is performed. Its undo puts
 * back the files' text as it was before them, and the undo's undo the edited text.
 */
class ProjectFilesChange extends Change {
	private final IFile[] files;
	private final Runnable edit;
	/**
	 * Null for the change that runs edit. Otherwise there is one entry per file, with null for a
	 * file that did not exist; such a file is left untouched on write.
	 */
	private final byte[][] contents;

	ProjectFilesChange(IFile[] files, Runnable edit) {
		this(files, edit, null);
	}

	private ProjectFilesChange(IFile[] files, Runnable edit, byte[][] contents) {
		this.files = files;
		this.edit = edit;
		this.contents = contents;
	}

	public String getName() {
		StringBuilder name = new StringBuilder();
		for (IFile file : files) {
			// Joins the project-relative paths with commas; the length check leaves out the
			// separator before the first path.
			name.append(name.length() == 0 ? "" : ", ").append(file.getProjectRelativePath());
		}
		return name.toString();
	}

	public void initializeValidationData(IProgressMonitor pm) {
	}

	public RefactoringStatus isValid(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {
		return new RefactoringStatus();
	}

	public Change perform(IProgressMonitor pm) throws CoreException {
		byte[][] before = new byte[files.length][];
		try {
			for (int i = 0; i < files.length; i++) {
				File file = files[i].getLocation().toFile();
				// Read before anything is changed, so the returned change holds the text that this
				// perform replaces.
				before[i] = file.exists() ? Files.readAllBytes(file.toPath()) : null;
			}
			if (edit != null) {
				edit.run();
			} else {
				for (int i = 0; i < files.length; i++) {
					if (contents[i] != null) {
						Files.write(files[i].getLocation().toFile().toPath(), contents[i]);
						// The bytes are written outside the workspace API, so refreshLocal is
						// needed to bring the resource in line with the disk.
						files[i].refreshLocal(IResource.DEPTH_ZERO, pm);
					}
				}
			}
		} catch (IOException e) {
			// A read or write failure ends perform with a CoreException and no inverse change.
			throw new CoreException(new Status(IStatus.ERROR, Activator.PLUGIN_ID, e.getMessage(), e));
		}
		return new ProjectFilesChange(files, null, before);
	}

	public Object getModifiedElement() {
		// Reports only the first file, so files must hold at least one entry.
		return files[0];
	}
}
