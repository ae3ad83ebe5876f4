package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** An emitted method: its request emitted, then its response accepted. */
public class BPEmit extends BPLeafNode
{
    public final BPEmitRq emit;
    public final BPAcceptResp accept;

    /**
     * In the machine, emit (!i.m^) comes first and accept (?i.m$) second.
     */
    public BPEmit(BPEmitRq emit, BPAcceptResp accept) {
        this.emit = emit;
        this.accept = accept;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.emitAction(this); }
}
