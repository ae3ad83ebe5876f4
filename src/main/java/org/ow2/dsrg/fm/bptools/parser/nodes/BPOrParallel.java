package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing the Or operator (the "||" of BP,
 * not to be confused with the "\|" of ET !) */
public class BPOrParallel extends BPBinaryNode
{
    public BPOrParallel(BPNode l, BPNode r)
    {
        super(l,r);
    }

    /**
     * Dispatches to the visitor's or-parallel action; the two operands stay in the binary node's
     * left and right slots.
     */
    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.orParallelAction(this); }
}
