package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** The emission of a method request (!i.m^). */
public class BPEmitRq extends BPEventLeafNode
{
    /**
     * The code is that of the name !, signature, ^ in the event table.
     */
    public BPEmitRq(int eventCode) {
        super(eventCode);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.emitRqAction(this); }
}
