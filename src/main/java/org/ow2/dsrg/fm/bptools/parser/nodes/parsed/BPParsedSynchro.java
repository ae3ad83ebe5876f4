/*
 * Leaf node holding one event name, returned by getEvent; apply routes the node to the visitor's
 * synchroAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedSynchro extends BPParsedLeafNode {
	
	String event;
	
	public BPParsedSynchro(String name) {
		event = name;
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.synchroAction(this);
	}
	
	public String getEvent() {
		return event;
	}
}
