/*
 * While loop node: the body protocol is the single inherited child, and the Guard condition is
 * stored beside it without a null check.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A node representing the BP while loop */
public class BPWhile extends BPUnaryNode
{
    private Guard condition;

    public BPWhile(BPNode protocol, Guard g) {
        super(protocol);
        condition = g;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.whileAction(this); }

    public Guard getCondition() { return condition; }
}
