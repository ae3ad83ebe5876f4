/*
 * Unary node wrapping one child, which it stores both in its own field and in the base field;
 * apply dispatches to parenthesesAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedParentheses extends BPParsedUnaryNode {
	
	BPParsedNode child;
	
	public BPParsedParentheses(BPParsedNode ch) {
		super(ch);
		child = ch;
	}
	
	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.parenthesesAction(this);
	}
}
