package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A tree node representing explicit parentheses in the BP input file. */

public class BPParentheses extends BPUnaryNode
{
    /**
     * Shadows the child field of BPUnaryNode; both are set to the same node, so either view sees
     * the enclosed subtree.
     */
    BPNode child;

    public BPParentheses(BPNode ch) {
      super(ch);
      child=ch;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.parenthesesAction(this); }
}
