/*
 * Binary node holding two child protocols, which the base class enumerates left then right; apply
 * dispatches to andParallelAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedAndParallel extends BPParsedBinaryNode {

    public BPParsedAndParallel(BPParsedNode l, BPParsedNode r) {
        super(l, r);
    }

    public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
        return actions.andParallelAction(this);
    }
}
