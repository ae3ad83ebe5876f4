/*
 * Childless node recording a value string assigned to a variable name. Both are fixed at
 * construction, apply sends the node to assignAction, and toString renders the pair.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedAssign extends BPParsedLeafNode {

	private String var;
	private String value;
	
	public BPParsedAssign(String var, String val) {
		this.var = var;
		this.value = val;
	}

	public String getValue() {
		return value;
	}

	public String getVar() {
		return var;
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.assignAction(this);
	}

	@Override
	public String toString() {
		// For example, var "x" and value "a" give "x = a".
		return this.var + " = " + this.value;
	}
}
