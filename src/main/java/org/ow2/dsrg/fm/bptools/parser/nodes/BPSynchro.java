package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing Synchronization points
 * in the BP input file. */
public class BPSynchro extends BPEventLeafNode
{
    /**
     * The integer is passed straight to the event leaf node.
     */
    public BPSynchro(int m) {
        super(m);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.synchroAction(this); }
}
