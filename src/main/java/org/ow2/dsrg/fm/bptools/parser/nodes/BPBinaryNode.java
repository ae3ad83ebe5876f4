/*
 * Keeps the two subtrees of a binary operator node and lets traversals walk them left then right.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.NoSuchElementException;

/** A tree node with two subtrees, enumerated left first. */
public abstract class BPBinaryNode extends BPNode
{
    BPNode left, right;

    public BPBinaryNode(BPNode l, BPNode r) {
        left = l;
        right = r;
    }

    public BPNodeEnumeration getChildEnumeration() {
        return new BPNodeEnumeration() {
            public boolean hasMoreElements() {
                return i < 2;
            }

            public BPNode nextElement() {
                // The post-increment makes the first call return left and the second return right;
                // a third call throws.
                switch (i++) {
                case 0 : return left;
                case 1 : return right;
                default : throw new NoSuchElementException();
                }
            }

            // Each call to getChildEnumeration starts a new counter, so separate walks do not
            // disturb each other.
            private int i=0;
        };
    }

    public BPNode left() { return left; }

    public BPNode right() { return right; }
}
