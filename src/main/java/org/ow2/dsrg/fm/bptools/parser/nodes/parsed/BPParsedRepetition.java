/*
 * Unary node wrapping one child, which it stores in its own field and in the base field; apply
 * dispatches to repetitionAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedRepetition extends BPParsedUnaryNode {
	
	BPParsedNode child;
	
	public BPParsedRepetition(BPParsedNode ch) {
		super(ch);
		child = ch;
	}
	
	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.repetitionAction(this);
	}
}
