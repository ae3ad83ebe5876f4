/*
 * Gives every leaf an empty child enumeration, so traversals stop at leaves.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.NoSuchElementException;

/** A tree node without subtrees. */
public abstract class BPLeafNode extends BPNode
{
    public BPNodeEnumeration getChildEnumeration() {
        return new BPNodeEnumeration() {
            public boolean hasMoreElements() {
                return false;
            }

            public BPNode nextElement() {
                // hasMoreElements is always false, so a caller that checks it never reaches this.
                throw new NoSuchElementException();
            }
        };
    }
}
