/*
 * Leaf node holding one method signature; apply hands the node to the visitor's emitAction, where
 * each traversal defines its handling.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedEmit extends BPParsedMethodLeafNode {
	
	public BPParsedEmit(MethodSignature m) {
		super(m);
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.emitAction(this);
	}
}
