package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** An assignment of a value to a variable, as one event. */
public class BPAssign extends BPEventLeafNode
{
    /**
     * The code comes from the parsed assignment's text.
     */
    public BPAssign(int eventCode) {
        super(eventCode);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.assignAction(this); }
}
