/*
 * Base for childless nodes. Its enumeration reports no elements and nextElement always throws
 * NoSuchElementException, so traversals see an empty child list.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.NoSuchElementException;

abstract public class BPParsedLeafNode extends BPParsedNode {

	public BPParsedNodeEnumeration getChildEnumeration() {
		return new BPParsedNodeEnumeration() {
			
			public boolean hasMoreElements() {
				return false;
			}

			public BPParsedNode nextElement() {
				throw new NoSuchElementException();
			}
		};
	}
}
