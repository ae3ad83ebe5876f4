package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.io.Serializable;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;
import org.ow2.dsrg.fm.bptools.traversal.Node;

/** A node of a compiled protocol tree, whose events are event codes. */
public abstract class BPNode implements Node<BPNode>, Serializable
{
    /**
     * This dispatches to the action for the node's class, so an action class needs one method per
     * node kind.
     */
    public abstract <RESULT> RESULT apply(BPTreeActions<RESULT> a);

    /**
     * Inner class, so each enumeration can report the node it belongs to.
     */
    public abstract class BPNodeEnumeration implements Node.NodeEnumeration<BPNode>
    {
        /**
         * This is the outer node, reached through the inner class's enclosing instance.
         */
        public BPNode getEnumeratedNode() {
            return BPNode.this;
        }
    }
}
