/*
 * Stand-in for the syntax tree visitor of the product's JSDT plug-in (org.mivinex.jsdt.core.dom), which cannot be had.
 */
package org.mivinex.jsdt.core.dom;

public abstract class ASTVisitor {
	/** Visits a string literal; true to visit what lies below it. */
	public boolean visit(StringLiteral node) {
		return true;
	}
}
