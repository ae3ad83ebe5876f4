package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** The emission of a method response (!i.m$). */
public class BPEmitResp extends BPEventLeafNode
{
    /**
     * The code is that of the name !, signature, $ in the event table.
     */
    public BPEmitResp(int eventCode) {
        super(eventCode);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.emitRespAction(this); }
}
