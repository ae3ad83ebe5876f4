/*
 * Stores outgoing edges in an int array indexed by label minus the smallest label, so a target
 * lookup is one array access. Slots for labels without an edge hold the negated offset of the next
 * used label, which lets nextEdge skip gaps in constant time. Example: edges 3→7 and 6→2 give base
 * 3 and the array [7, -3, -3, 2].
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class FastSimpleState extends SimpleState {
    /**
     * Smallest edge label; slot 0 of edges belongs to it.
     */
    int base;
    /**
     * Left null when the state has no edges; every method checks that first.
     */
    int[] edges;
    public FastSimpleState(boolean isFinal, Collection<SimpleEdge> edgesLst) {
        super(isFinal);
        ArrayList<SimpleEdge> al = new ArrayList<SimpleEdge>(edgesLst.size());
        al.addAll(edgesLst);

        Collections.sort(al, new Comparator<SimpleEdge>() {
            @Override
            public int compare(SimpleEdge a, SimpleEdge b) {
                return a.label-b.label;
            }
        });

        if(al.size() >0) {
            base = al.get(0).label;
            int size = al.get(al.size()-1).label - base + 1;
            edges = new int[size];
            Iterator<SimpleEdge> it = al.iterator();
            int i = 0;
            while(it.hasNext()) {
                SimpleEdge e = it.next();
                int nextStop = e.label - base;
                // gaps hold the negated offset of the next used label
                while(i<nextStop) {
                    edges[i] = -nextStop;
                    i++;
                }
                edges[nextStop] = e.target;
                i++;
            }
        }
    }

    @Override
    public int getEdgeTarget(int label) {
        // Outside the stored range the answer is -1; inside it the slot is returned as is, which
        // is negative for a gap.
        if(edges == null) return -1;
        int idx = label-base;
        if(0 <= idx && idx < edges.length)  return edges[idx];
        return -1;
    }

    @Override
    public int getLabelForTarget(int target) {
        if(edges == null) return State.NO_SUCH_EDGE;
        // Scans slots in label order, so the smallest label leading to target is returned.
        for(int i=0; i<edges.length; i++) {
            if(edges[i] == target) return i+base;
        }
        return State.NO_SUCH_EDGE;
    }

    @Override
    public int nextEdge(int i) {
        if(edges == null) return State.AFTER_LAST_EDGE;

        // idx is the slot of label i+1; any i below base gives the first label. In the example,
        // nextEdge(3) reads slot 1 = -3 and returns 6, and nextEdge(6) hits idx 4 and returns
        // AFTER_LAST_EDGE.
        int idx = i-base+1;
        if(idx <= 0) return base;
        if(idx >= edges.length) return State.AFTER_LAST_EDGE;
        int ret = edges[idx];
        if(ret < 0) {
            return -ret+base;
        }else {
            return i+1;
        }
    }
}
