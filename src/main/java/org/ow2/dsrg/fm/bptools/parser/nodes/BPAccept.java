package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** An accepted method: its request accepted, then its response emitted. */
public class BPAccept extends BPLeafNode
{
    public final BPAcceptRq accept;
    public final BPEmitResp emit;

    /**
     * In the machine, accept (?i.m^) comes first and emit (!i.m$) second.
     */
    public BPAccept(BPAcceptRq accept, BPEmitResp emit) {
        this.accept = accept;
        this.emit = emit;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.acceptAction(this); }
}
