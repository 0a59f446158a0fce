/*
 * Stand-in for the document helper of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.document;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.mivinex.common.logger.CocosLogger;

public final class DocumentHandler {
	public static final DocumentHandler instance = new DocumentHandler();

	private DocumentHandler() {
	}

	/** The file's text, or "" when it can't be read. */
	public String readFile(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	/** Puts each section's new text in its place, the last first so that the earlier offsets stay right. */
	public void replace(IDocument document, Map<DocumentSection, String> replacements) {
		List<DocumentSection> sections = new ArrayList<DocumentSection>(replacements.keySet());
		sections.sort(Comparator.comparingInt(DocumentSection::getOffset).reversed());
		for (DocumentSection section : sections) {
			try {
				document.replace(section.getOffset(), section.getLength(), replacements.get(section));
			} catch (BadLocationException e) {
				CocosLogger.LOG.error("common-DocumentHandler replace error " + section, e);
			}
		}
	}

	public void write(IDocument document, String path) {
		try {
			Files.write(Paths.get(path), document.get().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			CocosLogger.LOG.error("common-DocumentHandler write error", e);
		}
	}
}
