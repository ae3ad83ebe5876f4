/*
 * Base for nodes with one subtree, reachable directly or as a one-element child enumeration.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.NoSuchElementException;

/** A tree node with a single subtree.  Typically, various
 * forms of parentheses. */
public abstract class BPUnaryNode extends BPNode
{
    BPNode child;

    public BPUnaryNode(BPNode ch) {
        // Only checked when assertions are enabled.
        assert ch!=null;
        child=ch;
    }

    public BPNodeEnumeration getChildEnumeration() {
        // Each call gives a fresh enumeration whose counter starts at 0: the first nextElement
        // returns child, and any later call throws NoSuchElementException.
        return new BPNodeEnumeration() {
            public boolean hasMoreElements() {
                return i<1;
            }

            public BPNode nextElement() {
                switch (i++) {
                case 0 : return BPUnaryNode.this.child;
                default : throw new NoSuchElementException();
                }
            }

            private int i=0;
        };
    }

    public BPNode child() { return child; }
}
