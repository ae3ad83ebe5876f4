package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing the And-parallel operator (the "|" of BP). */
public class BPAndParallel extends BPBinaryNode
{
    public BPAndParallel(BPNode l, BPNode r)
    {
        // BuildFSMActions combines the machines of l and r in a fresh machine.
        super(l,r);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.andParallelAction(this); }
}
