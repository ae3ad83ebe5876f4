/*
 * Unary node whose child is a protocol and which also keeps a Guard condition. apply dispatches to
 * whileAction, and getCondition exposes the guard.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.Guard;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedWhile extends BPParsedUnaryNode {

	private Guard condition;
	
	public BPParsedWhile(BPParsedNode protocol, Guard g) {
		super(protocol);
		condition = g;
	}
	
	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.whileAction(this);
	}

	public Guard getCondition() {
		return condition;
	}
}
