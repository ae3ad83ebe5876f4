/*
 * Root of the parsed protocol tree. Each node implements apply to route itself to its matching
 * BPParsedTreeActions method, and child enumerations extend the inner BPParsedNodeEnumeration.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.io.Serializable;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;
import org.ow2.dsrg.fm.bptools.traversal.Node;

abstract public class BPParsedNode
implements Node, Serializable {
	
	abstract public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions);
	
	abstract class BPParsedNodeEnumeration implements Node.NodeEnumeration<BPParsedNode> {
		
		public BPParsedNode getEnumeratedNode() {
			return BPParsedNode.this;
		}
	}
}
