/*
 * Leaf node carrying one method signature; apply dispatches it to the visitor's acceptRespAction,
 * so each traversal decides what this node becomes.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedAcceptResp extends BPParsedMethodLeafNode {
	
	public BPParsedAcceptResp(MethodSignature m) {
		super(m);
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.acceptRespAction(this);
	}

}
