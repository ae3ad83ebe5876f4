package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** The acceptance of a method response (?i.m$). */
public class BPAcceptResp extends BPEventLeafNode
{
    /**
     * The code is that of the name ?, signature, $ in the event table.
     */
    public BPAcceptResp(int eventCode) {
        super(eventCode);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.acceptRespAction(this); }
}
