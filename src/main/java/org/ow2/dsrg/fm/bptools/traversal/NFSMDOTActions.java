/*
 * Prints a nondeterministic state machine in DOT form, one state per call to action. The
 * constructor writes the default circle node style once. Each call then prints the state as a
 * node, with a double border if it is a start state and filled if it is final. It then prints one
 * edge per outgoing edge, labelled with the event text looked up in the event table.
 */
package org.ow2.dsrg.fm.bptools.traversal;

import java.util.Iterator;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.fsm.BPNodeEdge;
import org.ow2.dsrg.fm.bptools.fsm.Edge;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicState;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

public class NFSMDOTActions
    implements ActionPack<Object, NondeterministicState> {
    public NFSMDOTActions(DOTPrintStream ps, IEventTable et) {
        out = ps;
        out.println("node [height=0.3 width=0.3 shape = circle];");
        this.et = et;
    }

    public Object action(NondeterministicState node) {
        if (node.startState()) {
            out.peripheries = 2;
        }
        else {
            out.peripheries = 1;
        }

        if (node.finalState()) {
            out.filled = true;
        }
        else {
            out.filled = false;
        }
        out.node(node.id(), "");

        Iterator<BPNodeEdge> edges = node.getEdges().iterator();
        while (edges.hasNext()) {
            Edge e = edges.next();
            out.edge(node.id(), e.target.id(), et.getEventString(e.getLabel()));
        }
        // Resets the shared style fields so later output is not drawn with this state's border or
        // fill.
        out.peripheries = 1;
        out.filled = false;
        return null;
    }

    private String eventStr(BPEvent e) {
        return et.getEventString(e.eventCode());
    }

    private DOTPrintStream out;
    private IEventTable et;

}
