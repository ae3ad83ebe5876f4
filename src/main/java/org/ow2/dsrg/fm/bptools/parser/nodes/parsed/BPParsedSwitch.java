/*
 * N-ary node whose branches are the base-class children. It pairs them with case value strings, a
 * switch variable name and a separate default branch, and apply dispatches to switchAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedSwitch extends BPParsedNaryNode {
	
	private String[] caseValues;
	private final String switchvar;
	/**
	 * Not passed to the base class, so generic child enumeration never yields it; traversals must
	 * fetch it via getDefaultBranch.
	 */
	private BPParsedNode defaultBranch;
	
	public BPParsedSwitch(
		String switchvar,
		String[] gvalues,
		BPParsedNode[] branches,
		BPParsedNode defaultBranch)
	{
		super(branches);
		this.switchvar = switchvar;
		this.caseValues = gvalues;
		this.defaultBranch = defaultBranch;
	}
	
	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.switchAction(this);
	}

	public String[] getCaseValues() {
		return caseValues;
	}

	public String getSwitchVar() {
		return switchvar;
	}

	public BPParsedNode getDefaultBranch() {
		return this.defaultBranch;
	}
}
