package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** The NULL of BP, holding the lambda event. */
public class BPNull extends BPEventLeafNode
{
    /**
     * The code is the table's lambda event, code 0 in EventTable.
     */
    public BPNull(int eventCode) {
        super(eventCode);
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.nullAction(this); }
}
