/*
 * Deterministic state that stands for a collection of original BPNodeEdge states and has CodeEdge
 * outputs. Its outgoing parse-tree events are the events from every state in that collection.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Collection;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;

public class DeterministicState extends State<CodeEdge> {

   Collection<State<BPNodeEdge>> originalSet;

   public DeterministicState(Collection<State<BPNodeEdge>> origSet) {
      super();
      outputEdges = new ArrayList<CodeEdge>();
      originalSet = origSet;
   }

   @Override
   public void fillOutputBPNodes(Collection<BPEvent> s) {
      for (State<BPNodeEdge> ns : originalSet) {
         ns.fillOutputBPNodes(s);
      }
   }
}
