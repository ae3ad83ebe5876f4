/*
 * Childless node with no data; apply routes it to the visitor's nullAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedNull extends BPParsedLeafNode {

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.nullAction(this);
	}
}
