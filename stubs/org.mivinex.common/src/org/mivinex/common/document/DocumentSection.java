/*
 * Stand-in for the document model of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.document;

/** A range of a document and the text that stood there when it was found. */
public class DocumentSection {
	private final int offset;
	private final int length;
	private final String text;

	public DocumentSection(int offset, int length, String text) {
		this.offset = offset;
		this.length = length;
		this.text = text;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	@Override
	public String toString() {
		return text + "@" + offset;
	}
}
