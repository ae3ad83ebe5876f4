/*
 * Leaf node carrying one method signature, fixed at construction; apply dispatches it to the
 * emitRespAction of the visiting BPParsedTreeActions.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedEmitResp extends BPParsedMethodLeafNode {

    public BPParsedEmitResp(MethodSignature m) {
        super(m);
    }

    public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
        return actions.emitRespAction(this);
    }
}
