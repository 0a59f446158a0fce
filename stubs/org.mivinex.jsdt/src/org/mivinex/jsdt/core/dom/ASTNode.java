/*
 * Stand-in for the syntax tree of the product's JSDT plug-in (org.mivinex.jsdt.core.dom), which cannot be had.
 * A node wraps Mozilla Rhino's node.
 */
package org.mivinex.jsdt.core.dom;

import org.mozilla.javascript.ast.AstNode;

public class ASTNode {
	final AstNode node;

	ASTNode(AstNode node) {
		this.node = node;
	}

	/** Offset of the node in the source, quotes of a string literal included. */
	public int getStartPosition() {
		return node.getAbsolutePosition();
	}

	public int getLength() {
		return node.getLength();
	}

	/** Visits this node and those below it. */
	public void accept(ASTVisitor visitor) {
		node.visit(child -> !(child instanceof org.mozilla.javascript.ast.StringLiteral)
				|| visitor.visit(new StringLiteral((org.mozilla.javascript.ast.StringLiteral) child)));
	}
}
