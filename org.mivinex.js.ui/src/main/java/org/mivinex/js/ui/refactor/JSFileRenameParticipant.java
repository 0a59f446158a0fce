/*
 * Keeps path references in step when a project resource is renamed. Initialization stores the
 * renamed resource, and the pre-change built here edits two project files before the rename moves
 * it: the jsList array of project.json and the string literals of src/resource.js. For each entry
 * or literal, RefactorHelper.refactor is asked for the new path, and a null answer leaves that
 * value untouched. Both files are written straight to disk and then refreshed in the workspace.
 */
package org.mivinex.js.ui.refactor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.mivinex.common.document.DocumentHandler;
import org.mivinex.common.document.DocumentSection;
import org.mivinex.common.document.RefactorHelper;
import org.mivinex.jsdt.core.dom.ASTNode;
import org.mivinex.jsdt.core.dom.ASTParser;
import org.mivinex.jsdt.core.dom.StringLiteral;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.text.Document;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

public class JSFileRenameParticipant extends RenameParticipant {
	private static final String SOURCE_DIR = "src";
	private static final String RESOURCE_FILE = "resource.js";

	private static final String PROJECT_FILE = "project.json";
	private static final String JS_LIST_KEY = "jsList";

	private static final String QUOTE = "\"";

	/**
	 * Set by initialize and read when the pre-change runs; it is the renamed element.
	 */
	private IResource resource;

	/**
	 * Returning false for anything other than an IResource keeps this participant out of the
	 * rename.
	 */
	protected boolean initialize(Object element) {
		if (!(element instanceof IResource))
			return false;

		resource = (IResource) element;

		return true;
	}

	/**
	 * Returns false when project.json does not hold an object with a jsList array; an exception
	 * while reading or writing ends the method with true.
	 */
	private boolean updateProjectJsonList(IResource resource) {
		IFile projectFile = resource.getProject().getFile(PROJECT_FILE);
		if (projectFile == null)
			return false;

		String projectJsonPath = projectFile.getLocation().makeAbsolute()
				.toFile().getAbsolutePath();
		JsonParser parser = new JsonParser();
		try (FileReader reader = new FileReader(projectJsonPath)) {
			JsonElement projectJSON = parser
					.parse(reader);

			if (!(projectJSON instanceof JsonObject)) {
				return false;
			}

			JsonElement jsList = ((JsonObject) projectJSON).get(JS_LIST_KEY);
			if (!(jsList instanceof JsonArray)) {
				return false;
			}

			JsonArray jsListArray = (JsonArray) jsList;
			JsonElement element;

			Iterator<JsonElement> iterator = jsListArray.iterator();
			JsonPrimitive primitive = null;
			String newPath = null;
			List<JsonPrimitive> newPrimitives = new ArrayList<JsonPrimitive>();
			// Matching entries are removed through the iterator and their new paths are appended
			// after the loop, so renamed entries move to the end. With a, b, c and b rewritten to
			// d, the array becomes a, c, d.
			while (iterator.hasNext()) {
				element = iterator.next();
				if (!(element instanceof JsonPrimitive))
					continue;

				newPath = RefactorHelper.instance.refactor(
						((JsonPrimitive) element).getAsString(), resource,
						getArguments().getNewName());
				if (newPath == null)
					continue;

				iterator.remove();
				primitive = new JsonPrimitive(newPath);
				newPrimitives.add(primitive);
			}

			for (JsonPrimitive p : newPrimitives) {
				jsListArray.add(p);
			}

			// The file is only rewritten when an entry changed; Gson pretty printing then sets the
			// layout of the whole file.
			if (!newPrimitives.isEmpty()) {
				writeJsonFile(projectJsonPath, projectJSON);
				// Refresh so the workspace sees the write made through java.io.
				projectFile.refreshLocal(IResource.DEPTH_ONE, null);
			}

		} catch (Exception e) {
			return true;
		}

		return true;
	}

	private void writeJsonFile(String projectJsonPath, JsonElement projectJSON) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		FileWriter writer = null;
		try {
			writer = new FileWriter(projectJsonPath);
			writer.write(gson.toJson(projectJSON));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses resource.js into an AST, collects every string literal and replaces those whose path
	 * refactor rewrites. The text is written back only when at least one literal changes.
	 */
	private boolean updateResourceJs(IResource resource) {
		IFile resourceFile = resource.getProject().getFile(
				SOURCE_DIR + File.separator + RESOURCE_FILE);
		if (resourceFile == null)
			return false;

		String resourcePath = resourceFile.getLocation().makeAbsolute()
				.toFile().getAbsolutePath();
		ASTParser parser = ASTParser.newParser(3);
		String content = DocumentHandler.instance.readFile(resourcePath);
		parser.setSource(content.toCharArray());
		ASTNode ast = parser.createAST(null);
		final List<StringLiteral> nodes = new ArrayList<StringLiteral>();
		ast.accept(new StringLiteralCollector(this, nodes));

		if (nodes.isEmpty()) {
			return true;
		}
		final Map<DocumentSection, String> literalNodes = buildLiteralReplacements(
				nodes, resource);

		if (literalNodes.isEmpty()) {
			return true;
		}

		Document document = new Document(content);
		DocumentHandler.instance.replace(document, literalNodes);
		DocumentHandler.instance.write(document, resourcePath);
		try {
			resourceFile.refreshLocal(IResource.DEPTH_ONE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Each replacement covers the literal's full range, quotes included, and is wrapped in double
	 * quotes, so 'res/a.png' rewritten to res/b.png becomes "res/b.png".
	 */
	private Map<DocumentSection, String> buildLiteralReplacements(
			List<StringLiteral> nodes, IResource resource) {
		Map<DocumentSection, String> literalNodes = new HashMap<DocumentSection, String>();

		String newVal = null;
		DocumentSection range = null;
		for (StringLiteral n : nodes) {
			newVal = RefactorHelper.instance.refactor(n.getLiteralValue(),
					resource, getArguments().getNewName());
			if (newVal == null)
				continue;

			newVal = QUOTE + newVal + QUOTE;
			range = new DocumentSection(n.getStartPosition(), n.getLength(),
					n.getLiteralValue());
			literalNodes.put(range, newVal);
		}
		return literalNodes;
	}

	public String getName() {
		return null;
	}

	public RefactoringStatus checkConditions(IProgressMonitor pm,
			CheckConditionsContext context) throws OperationCanceledException {
		return null;
	}

	/**
	 * No change is added after the rename; all editing happens in the pre-change below.
	 */
	public Change createChange(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {
		return null;
	}

	public Change createPreChange(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {
		// the files are edited when the rename is performed, before the resource moves
		return new ProjectFilesChange(new IFile[] {
				resource.getProject().getFile(PROJECT_FILE),
				resource.getProject().getFile(SOURCE_DIR + "/" + RESOURCE_FILE) }, () -> {
			// Both updates run in turn and their boolean results are ignored, so a false from the
			// project.json step still lets resource.js be edited.
			updateProjectJsonList(resource);
			updateResourceJs(resource);
		});
	}

}
