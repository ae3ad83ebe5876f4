/*
 * Switch on a named variable: the inherited children are the case branches, paired by index with
 * the case values in guards, while the default branch is kept apart from them.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

public class BPSwitch extends BPNaryNode
{
    private String[] guards;

    private final String switchvar;

    private BPNode defaultBranch;

    /**
     * guards and branches are considered to be in pair, in the same order
     */
    public BPSwitch(String switchvar, String[] guards, BPNode[] branches, BPNode defaultBranch) {
    	super(branches);
    	this.switchvar = switchvar;
        this.guards = guards;
        this.defaultBranch = defaultBranch;
    }

    @Override
    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.switchAction(this); }

    /**
     * Returns the array given to the constructor itself, so a caller's changes to it show in the
     * node.
     */
    public String[] getCaseValues() {
        return guards;
    }

    public String getSwitchVar() {
        return switchvar;
    }

    public BPNode getDefaultBranch() {
        return defaultBranch;
    }
}
