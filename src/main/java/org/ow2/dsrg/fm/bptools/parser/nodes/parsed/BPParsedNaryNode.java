/*
 * Base for nodes with any number of children, stored in the array given at construction.
 * getChildren returns that array itself, and the enumeration walks it from index 0 upward.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.NoSuchElementException;

import org.ow2.dsrg.fm.bptools.traversal.Node;

abstract public class BPParsedNaryNode extends BPParsedNode {

	private BPParsedNode[] nodes;
	
	public BPParsedNaryNode(BPParsedNode[] nodes) {
		this.nodes = nodes;
	}
	
	/**
	 * Enumerates children of this node
	 * from left to right in switch case order
	 */
	public Node.NodeEnumeration<BPParsedNode> getChildEnumeration() {
		return new BPParsedNodeEnumeration() {
			
			public boolean hasMoreElements() {
				return i < nodes.length;
			}

			public BPParsedNode nextElement() {
				// Reading past the end raises ArrayIndexOutOfBoundsException. It is rethrown as
				// NoSuchElementException so callers see the same failure as from the other node
				// enumerations.
				try {
					return nodes[i++];
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new NoSuchElementException(e.getMessage());
				}
			}

			private int i = 0;
		};
	}
	
	public BPParsedNode[] getChildren() {
		return nodes;
	}
}
