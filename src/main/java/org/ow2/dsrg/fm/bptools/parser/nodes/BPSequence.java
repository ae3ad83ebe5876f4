package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing the Sequence operator (the "." of BP,
 * not to be confused with the ";" of ET ! */
public class BPSequence extends BPBinaryNode
{
    public BPSequence(BPNode l, BPNode r)
    {
        super(l,r);
    }

    /**
     * The left operand runs before the right; the visitor's sequence action decides how that order
     * is used.
     */
    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.sequenceAction(this); }
}
