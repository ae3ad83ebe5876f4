package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing the Alternative operator (the "+" of BP). */
public class BPAlternative extends BPBinaryNode
{
    public BPAlternative(BPNode l, BPNode r)
    {
        // BuildFSMActions extends l's machine in place with r's as the alternative.
        super(l,r);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.alternativeAction(this); }
}
