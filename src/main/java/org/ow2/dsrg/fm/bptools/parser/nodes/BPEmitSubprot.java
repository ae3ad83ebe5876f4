package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** An emitted method whose body, the single child, runs between its request and response. */
public class BPEmitSubprot extends BPUnaryNode
{
    public final BPEmitRq emit;
    public final BPAcceptResp accept;

    /**
     * The machine is emit, then body, then accept. body becomes the single child.
     */
    public BPEmitSubprot(BPEmitRq emit, BPAcceptResp accept, BPNode body) {
        super(body);
        this.emit = emit;
        this.accept = accept;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.emitSubprotAction(this); }
}
