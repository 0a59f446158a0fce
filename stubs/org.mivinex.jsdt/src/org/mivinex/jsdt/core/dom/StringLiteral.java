/*
 * Stand-in for the string literal node of the product's JSDT plug-in (org.mivinex.jsdt.core.dom), which cannot be had.
 */
package org.mivinex.jsdt.core.dom;

public class StringLiteral extends ASTNode {
	StringLiteral(org.mozilla.javascript.ast.StringLiteral node) {
		super(node);
	}

	/** The string's value, without its quotes. */
	public String getLiteralValue() {
		return ((org.mozilla.javascript.ast.StringLiteral) node).getValue();
	}
}
