/*
 * Numbers the states of a deterministic automaton by a depth-first walk from the start state and
 * stores each state at the index equal to its number. createSimpleFSM then turns it into a
 * CompactFSM whose state indices are those same numbers, so a number from one view finds the same
 * state in the other. The constructor needs every given state to start with dfsNumber -1 and to be
 * reachable from the start state.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.HashSet;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.traversal.DFSTraversal;

public class DeterministicFSM {
   private HashSet<DeterministicState> finalStates;
   private DeterministicState startState;
   private DeterministicState[] sortedStates;

   @SuppressWarnings("unused")
   private int alphabetSize;

   public DeterministicFSM(int alphabetSize, HashSet<DeterministicState> states,
           HashSet<DeterministicState> finalStates, DeterministicState startState) {
      this.finalStates = finalStates;
      this.startState = startState;
      this.alphabetSize = alphabetSize;

      // assign DFS number
      {
         DFSTraversal t = new DFSTraversal<DeterministicState>() {

            private int counter = 0;

            @Override
            protected void prefixAction(DeterministicState n) throws Exception {
               // The counter starts at 0, so the start state is numbered 0 and the others get 1,
               // 2, … in visiting order.
               n.dfsNumber = counter++;
            }

            // -1 marks a state without an assigned DFS number
            @Override
            protected boolean visited(DeterministicState n) {
               return n.dfsNumber != -1;
            }
         };

         try {
            t.traverse(startState);
         } catch (Exception e) {
            assert false;
         }
      }

      sortedStates = new DeterministicState[states.size()];
      // A state the walk did not reach keeps -1 and makes this index fail; the numbers fill 0 to
      // size-1 only when the walk reaches every state in states.
      for (DeterministicState d : states) {
         sortedStates[d.dfsNumber] = d;
      }
   }

   /*
    * Generates the simplified compact representation of FSM.
    */
   public CompactFSM createSimpleFSM() {
      SimpleState[] simples = new SimpleState[sortedStates.length];

      for (int i = 0; i < sortedStates.length; i++) {
         DeterministicState ds = sortedStates[i];
         HashSet<SimpleEdge> edges = new HashSet<SimpleEdge>();

         for (CodeEdge dsedge : ds.outputEdges) {
            // The target's DFS number is its index in the compact table.
            edges.add(new SimpleEdge(dsedge.getLabel(), dsedge.target.dfsNumber));
         }

         simples[i] = SimpleState.createSimpleState(ds.finalState, edges);
      }

      return new CompactFSM(startState.dfsNumber, simples);
   }

   public DeterministicState startState() {
      return startState;
   }

   public int getNumberOfStates() {
      return sortedStates.length;
   }

   public Set<BPEvent> getNodesOfOutgoingEdges(int stateId) {
      Set<BPEvent> ret = new HashSet<BPEvent>();
      // stateId is a DFS number, which is the state's index in sortedStates.
      sortedStates[stateId].fillOutputBPNodes(ret);
      return ret;
   }

}
