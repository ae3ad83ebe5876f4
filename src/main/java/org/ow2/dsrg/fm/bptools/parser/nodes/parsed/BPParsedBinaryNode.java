/*
 * Base for nodes with exactly two children, returned by left() and right(). Each call to
 * getChildEnumeration builds a fresh enumeration that yields left, then right, and then throws.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.NoSuchElementException;

import org.ow2.dsrg.fm.bptools.traversal.Node;

abstract public class BPParsedBinaryNode extends BPParsedNode {

	BPParsedNode left, right;
	
	public BPParsedBinaryNode(BPParsedNode l, BPParsedNode r) {
		left = l;
		right = r;
	}
	
	public BPParsedNode left() {
		return left;
	}

	public BPParsedNode right() {
		return right;
	}
	
	public Node.NodeEnumeration<BPParsedNode> getChildEnumeration() {
		return new BPParsedNodeEnumeration() {
			
			public boolean hasMoreElements() {
				return i < 2;
			}

			public BPParsedNode nextElement() {
				// The post-increment moves the counter to 2 after the second call, so
				// hasMoreElements turns false; a third call reaches default and throws
				// NoSuchElementException.
				switch (i++) {
				case 0:
					return left;
				case 1:
					return right;
				default:
					throw new NoSuchElementException();
				}
			}
			
			private int i = 0;
		};
	}
}
