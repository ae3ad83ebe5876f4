/*
 * Base for nodes with exactly one child, given at construction and returned by child(). The
 * enumeration yields that child once and then throws NoSuchElementException.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.NoSuchElementException;

abstract public class BPParsedUnaryNode extends BPParsedNode {

	BPParsedNode child;
	
	public BPParsedUnaryNode(BPParsedNode ch) {
		// Checked only when assertions are enabled; otherwise a null child is stored as is.
		assert ch != null;
		child = ch;
	}
	
	public BPParsedNodeEnumeration getChildEnumeration() {
		return new BPParsedNodeEnumeration() {
			
			public boolean hasMoreElements() {
				return i < 1;
			}

			public BPParsedNode nextElement() {
				switch (i++) {
				case 0:
					return child;
				default:
					throw new NoSuchElementException();
				}
			}
			
			private int i = 0;
		};
	}
	
	public BPParsedNode child() {
		return child;
	}
}
