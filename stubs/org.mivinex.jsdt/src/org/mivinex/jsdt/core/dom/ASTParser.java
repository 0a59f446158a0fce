/*
 * Stand-in for the JavaScript parser of the product's JSDT plug-in (org.mivinex.jsdt.core.dom), which cannot be had.
 * It hands on to Mozilla Rhino.
 */
package org.mivinex.jsdt.core.dom;

import org.eclipse.core.runtime.IProgressMonitor;
import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ast.AstRoot;

public class ASTParser {
	private char[] source;

	private ASTParser() {
	}

	public static ASTParser newParser(int level) {
		return new ASTParser();
	}

	public void setSource(char[] source) {
		this.source = source;
	}

	/** The parsed unit; one with no nodes when the source does not parse. */
	public ASTNode createAST(IProgressMonitor monitor) {
		CompilerEnvirons environment = new CompilerEnvirons();
		environment.setLanguageVersion(Context.VERSION_ES6);
		try {
			return new ASTNode(new Parser(environment).parse(new String(source), null, 1));
		} catch (RhinoException e) {
			return new ASTNode(new AstRoot());
		}
	}
}
