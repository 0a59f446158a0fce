/*
 * Appends each string literal node met during an AST walk to the list the caller passes in, in the
 * order the walk reaches them.
 */
package org.mivinex.js.ui.refactor;

import java.util.List;

import org.mivinex.jsdt.core.dom.ASTVisitor;
import org.mivinex.jsdt.core.dom.StringLiteral;

class StringLiteralCollector extends ASTVisitor {
	final JSFileRenameParticipant participant;

	private final List<StringLiteral> literals;

	StringLiteralCollector(JSFileRenameParticipant participant,
			List<StringLiteral> literals) {
		this.participant = participant;
		this.literals = literals;
	}

	public boolean visit(StringLiteral node) {
		literals.add(node);

		return super.visit(node);
	}
}
