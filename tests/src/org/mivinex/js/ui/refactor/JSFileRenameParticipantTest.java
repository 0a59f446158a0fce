/*
 * Checks that renaming a file or folder in a JS-natured project, through the platform's resource
 * rename refactoring, also rewrites its paths in project.json's jsList and in string literals of
 * src/resource.js. Each test creates a project with the TestSupport helpers and runs the rename
 * through refactoring() and rename(). It then reads the files back as text or, for jsList, through
 * Gson. cleanUp runs after each test so the next one can create a project named game again.
 */
package org.mivinex.js.ui.refactor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mivinex.js.ui.TestSupport.JS_NATURE;
import static org.mivinex.js.ui.TestSupport.createFile;
import static org.mivinex.js.ui.TestSupport.createProject;
import static org.mivinex.js.ui.TestSupport.deleteProjects;
import static org.mivinex.js.ui.TestSupport.read;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.ltk.core.refactoring.CheckConditionsOperation;
import org.eclipse.ltk.core.refactoring.PerformChangeOperation;
import org.eclipse.ltk.core.refactoring.PerformRefactoringOperation;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.resource.RenameResourceDescriptor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

class JSFileRenameParticipantTest {
	@AfterEach
	void cleanUp() throws Exception {
		deleteProjects();
	}

	/** Renaming a script renames it in project.json's jsList and in the literals of src/resource.js. */
	@Test
	void renamingScriptUpdatesProjectFiles() throws Exception {
		IProject project = createProject("game", JS_NATURE);
		createFile(project, "project.json", "{\"jsList\": [\"src/app.js\", \"src/resource.js\"]}");
		createFile(project, "src/resource.js", "var res = {\n    app : \"src/app.js\",\n    logo : 'res/logo.png'\n};\n");
		// The script starts empty; only its path matters to the participant.
		rename(createFile(project, "src/app.js", ""), "game.js");
		assertTrue(project.getFile("src/game.js").exists());
		// The order is part of the expectation: the renamed entry is not replaced in place but
		// appears last, after src/resource.js.
		assertEquals(List.of("src/resource.js", "src/game.js"), jsList(project));
		// Only the double-quoted literal holding the old path changes; the single-quoted
		// 'res/logo.png' stays as it was.
		assertEquals("var res = {\n    app : \"src/game.js\",\n    logo : 'res/logo.png'\n};\n",
				read(project.getFile("src/resource.js")));
	}

	@Test
	void renamingFolderRenamesOnlyPathsInsideIt() throws Exception {
		IProject project = createProject("game", JS_NATURE);
		// Each entry probes a prefix case: src/ui/menu.js lies inside the folder, src/ui.js and
		// src/uix/hud.js share its text but not its path, and lib/ui/menu.js has the same segment
		// under another parent.
		createFile(project, "project.json",
				"{\"jsList\": [\"src/ui/menu.js\", \"src/ui.js\", \"src/uix/hud.js\", \"lib/ui/menu.js\"]}");
		createFile(project, "src/resource.js", "var menu = \"src/ui/menu.js\", ui = \"src/ui.js\";\n");
		createFile(project, "src/ui/menu.js", "");
		rename(project.getFolder("src/ui"), "hud");
		// Only src/ui/menu.js becomes src/hud/menu.js, and like a renamed file it moves to the end
		// of the list.
		assertEquals(List.of("src/ui.js", "src/uix/hud.js", "lib/ui/menu.js", "src/hud/menu.js"), jsList(project));
		assertEquals("var menu = \"src/hud/menu.js\", ui = \"src/ui.js\";\n", read(project.getFile("src/resource.js")));
	}

	@Test
	void projectWithoutItsFilesStillRenames() throws Exception {
		// No project.json or src/resource.js exists here, so the participant has nothing to
		// update.
		IProject project = createProject("bare", JS_NATURE);
		rename(createFile(project, "src/app.js", ""), "game.js");
		assertTrue(project.getFile("src/game.js").exists());
		// The rename must not create project.json when the project had none.
		assertFalse(project.getFile("project.json").exists());
	}

	/** The rename dialog checks the rename before its OK: cancelled there, the files stay; undone, they come back. */
	@Test
	void cancelledRenameLeavesFilesAndUndoPutsThemBack() throws Exception {
		IProject project = createProject("game", JS_NATURE);
		IFile json = createFile(project, "project.json", "{\"jsList\": [\"src/app.js\"]}");
		IFile resources = createFile(project, "src/resource.js", "var app = \"src/app.js\";\n");
		IFile app = createFile(project, "src/app.js", "");
		Refactoring refactoring = refactoring(app, "game.js");
		// Checking conditions alone, as the dialog does before OK, must not touch either file, as
		// the next two asserts show.
		assertFalse(refactoring.checkAllConditions(null).hasFatalError());
		assertEquals("{\"jsList\": [\"src/app.js\"]}", read(json));
		assertEquals("var app = \"src/app.js\";\n", read(resources));
		PerformRefactoringOperation operation = rename(app, "game.js");
		assertEquals(List.of("src/game.js"), jsList(project));
		// The undo change comes from the operation that did the rename; running it must restore
		// the file name and both texts.
		new PerformChangeOperation(operation.getUndoChange()).run(null);
		assertTrue(app.exists());
		assertEquals("{\"jsList\": [\"src/app.js\"]}", read(json));
		assertEquals("var app = \"src/app.js\";\n", read(resources));
	}

	/**
	 * With ALL_CONDITIONS the operation checks conditions first and performs the change only if
	 * none is fatal. A fatal status does not throw, so it is asserted here. The operation is
	 * returned so a caller can take its undo change.
	 */
	private static PerformRefactoringOperation rename(IResource resource, String newName) throws Exception {
		PerformRefactoringOperation operation = new PerformRefactoringOperation(refactoring(resource, newName),
				CheckConditionsOperation.ALL_CONDITIONS);
		operation.run(null);
		assertFalse(operation.getConditionStatus().hasFatalError());
		return operation;
	}

	/**
	 * Builds the rename through the contribution registered for RenameResourceDescriptor.ID, so
	 * rename participants take part as they do in the workbench. The status given to
	 * createRefactoring is never inspected.
	 */
	private static Refactoring refactoring(IResource resource, String newName) throws Exception {
		RenameResourceDescriptor descriptor = (RenameResourceDescriptor) RefactoringCore
				.getRefactoringContribution(RenameResourceDescriptor.ID).createDescriptor();
		descriptor.setResourcePath(resource.getFullPath());
		descriptor.setNewName(newName);
		return descriptor.createRefactoring(new RefactoringStatus());
	}

	/**
	 * Returns the jsList strings in file order, so callers can compare order as well as content.
	 */
	private static List<String> jsList(IProject project) throws Exception {
		List<String> paths = new ArrayList<String>();
		for (JsonElement path : JsonParser.parseString(read(project.getFile("project.json"))).getAsJsonObject()
				.getAsJsonArray("jsList")) {
			paths.add(path.getAsString());
		}
		return paths;
	}
}
