package org.ow2.dsrg.fm.bptools.traversal;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.fsm.NeighboursEnumeration;
import org.ow2.dsrg.fm.bptools.fsm.State;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

/**
 * This class implements a DOT format printer for a (non-hierarchical) FSA state.
 * The DOT format can be read by some graph visualisation tools, such as <code>dot</code>.
 * (see http://www.graphviz.org for more).
 */
public class FSMDOTTraversal
    extends DFSHashTraversal<State> {
    public FSMDOTTraversal(DOTPrintStream ps, IEventTable et) {
        out = ps;
        // Default node attributes, written once at construction so they precede every node.
        out.println("node [height=0.3 width=0.3 shape = circle];");
        this.et = et;
    }

    /**
     * Writes the node and all its outgoing edges when first reached; start states get two
     * peripheries, final states are filled.
     */
    protected void prefixAction(State ds)
        throws Exception {
        if (ds.startState()) {
            out.peripheries = 2;
        }
        else {
            out.peripheries = 1;
        }

        if (ds.finalState()) {
            out.filled = true;
        }
        else {
            out.filled = false;
        }
        out.node(ds.id(), "");

        NeighboursEnumeration i = ds.getChildEnumeration();
        while (i.hasMoreElements()) {
            // Each step yields an edge label and its target state.
            int eventCode = i.nextEdgeSymbol();
            State target = i.nextElement();
            out.edge(ds.id(), target.id(), et.getEventString(eventCode));
        }
        // Reset the shared style so output written afterwards starts plain.
        out.peripheries = 1;
        out.filled = false;
    }

    private String eventStr(BPEvent e) {
        return et.getEventString(e.eventCode());
    }

    private DOTPrintStream out;
    private IEventTable et;
}
