package org.ow2.dsrg.fm.bptools.parser.nodes;

/** A tree node standing for a single event of the event table. */
public interface BPEvent
{
    /**
     * The code in the event table the tree was compiled with.
     */
    int eventCode();
}
