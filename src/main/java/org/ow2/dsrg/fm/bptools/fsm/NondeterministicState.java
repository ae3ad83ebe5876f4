package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Collection;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;

/**
 * State of a nondeterministic machine. Its edges keep the parse-tree events they came from.
 */
public class NondeterministicState extends State<BPNodeEdge> {

   /**
    * The list itself becomes the state's edges, so edges added to it later belong to the state.
    */
   public NondeterministicState(ArrayList<BPNodeEdge> edges) {
      outputEdges = edges;
   }

   /**
    * Adds the given edge objects themselves, not copies, so a change of an edge shows in every
    * state holding it.
    */
   public void append(Collection<BPNodeEdge> edges) {
      outputEdges.addAll(edges);
   }

   @Override
   public void fillOutputBPNodes(Collection<BPEvent> s) {
      // One entry goes to s per edge. When s is a set, several edges from the same event add it
      // once.
      for (BPNodeEdge e : outputEdges) {
         s.add(e.leaf);
      }
   }
}
