package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.Map;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.ProtocolKeeper;
import org.ow2.dsrg.fm.bptools.parser.traversal.ProtocolTextActions;

/** A compiled component: its protocol tree holds event codes. */
public class BPComponent extends BPAbstractComponent
{
    private BPNode behavior;

    private ProtocolKeeper keeper;

    public BPComponent(String id) {
        super(id);
    }

    public BPComponent(String id, BPNode behavior, Map<String, BPTypeDef> typeDefs, Map<String, String> varDefs) {
        super(id, typeDefs, varDefs);
        this.behavior = behavior;
    }

    public void setBehavior(BPNode behavior) {
        this.behavior = behavior;
    }

    public BPNode getBehavior() {
        return behavior;
    }

    /**
     * The keeper of the behavior, the same one on every call, so that it keeps its machines.
     */
    public ProtocolKeeper getProtocolKeeper() {
        // The keeper is created from behavior on the first call. A later setBehavior does not
        // change the tree the keeper holds.
        if (keeper == null) {
            keeper = new ProtocolKeeper(behavior);
        }
        return keeper;
    }

    /**
     * The protocol as text, events by their names.
     */
    public String print(IEventTable et) {
        // behavior must be set first; the String-only constructor leaves it null.
        return behavior.apply(new ProtocolTextActions(et));
    }
}
