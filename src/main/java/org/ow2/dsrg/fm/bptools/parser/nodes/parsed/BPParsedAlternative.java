/*
 * Binary node whose two child protocols are enumerated left then right by the base class; apply
 * hands it to alternativeAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedAlternative extends BPParsedBinaryNode {

	public BPParsedAlternative(BPParsedNode l, BPParsedNode r) {
		super(l, r);
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.alternativeAction(this);
	}

}
