package org.ow2.dsrg.fm.bptools.parser.nodes;

/** A leaf holding the code of one event. */
public abstract class BPEventLeafNode extends BPLeafNode implements BPEvent
{
    private int eventCode;

    /**
     * The code is fixed for the leaf's life; there is no setter.
     */
    public BPEventLeafNode(int eventCode) {
        this.eventCode = eventCode;
    }

    public int eventCode() { return eventCode; }
}
