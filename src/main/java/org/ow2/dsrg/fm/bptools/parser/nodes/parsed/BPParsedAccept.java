/*
 * Leaf node holding one method signature; apply hands the node to the acceptAction of whichever
 * BPParsedTreeActions visitor walks the tree.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedAccept extends BPParsedMethodLeafNode {
    
    public BPParsedAccept(MethodSignature m) {
        super(m);
    }
    
	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.acceptAction(this);
	}

}
