package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** An accepted method whose body, the single child, runs between its request and response. */
public class BPAcceptSubprot extends BPUnaryNode
{
    public final BPAcceptRq accept;
    public final BPEmitResp emit;

    /**
     * The machine is accept, then body, then emit. body becomes the single child.
     */
    public BPAcceptSubprot(BPAcceptRq accept, BPEmitResp emit, BPNode body) {
        super(body);
        this.accept = accept;
        this.emit = emit;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.acceptSubprotAction(this); }
}
