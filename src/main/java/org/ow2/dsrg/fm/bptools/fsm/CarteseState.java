/*
 * Pairs two nondeterministic states with a result state that is built over a new edge list, still
 * reachable through edges.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;

class CarteseState {

   NondeterministicState first;
   NondeterministicState second;
   NondeterministicState result;
   ArrayList<BPNodeEdge> edges;

   CarteseState(NondeterministicState f, NondeterministicState s) {
      first = f;
      second = s;
      edges = new ArrayList<BPNodeEdge>();
      result = new NondeterministicState(edges);
   }
}
