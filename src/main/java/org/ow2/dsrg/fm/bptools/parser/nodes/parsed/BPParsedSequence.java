/*
 * Binary node whose two child protocols are enumerated left then right by the base class; apply
 * calls sequenceAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedSequence extends BPParsedBinaryNode {

	public BPParsedSequence(BPParsedNode l, BPParsedNode r) {
		super(l, r);
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.sequenceAction(this);
	}
}
