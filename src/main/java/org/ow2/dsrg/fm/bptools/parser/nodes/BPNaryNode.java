/*
 * Keeps the subtrees of a node with any number of children and enumerates them in array order.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.NoSuchElementException;

/** A tree node with any number of subtrees, kept in the array as given. */
public abstract class BPNaryNode extends BPNode
{
    /**
     * The array is stored and returned as given, not copied, so changing it changes this node's
     * children.
     */
    private BPNode[] nodes;

    public BPNaryNode(BPNode[] nodes) {
        this.nodes = nodes;
    }

    public BPNodeEnumeration getChildEnumeration() {
        return new BPNodeEnumeration() {
            public boolean hasMoreElements() {
                return i < nodes.length;
            }

            public BPNode nextElement() {
                if (i >= nodes.length) throw new NoSuchElementException();
                return nodes[i++];
            }

            private int i=0;
        };
    }

    public BPNode[] getChildren() {
        return nodes;
    }
}
