/*
 * Builds automata for while loops and switches by adding guards to event labels. whileNode gives
 * every edge that leaves the start state the loop condition as a guard and then makes the
 * automaton repeat. switchNode guards each case branch's first edges with a comparison of the
 * switch variable and that case's value, and the default branch's first edges with a not-in guard
 * over all case values. The branches are then joined as alternatives, starting from the default
 * when there is one.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPWhile;
import org.ow2.dsrg.fm.bptools.parser.nodes.ComparisonGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.NotInGuard;

// The simplest extension of BP, that allows constants encoded as strings
public class EBPNondeterministicFSM extends NondeterministicFSMSmall {

   public EBPNondeterministicFSM(IEventTable et) {
      super(et);
   }

   public void whileNode(BPWhile node) {
      for (BPNodeEdge e : startState().getEdges()) {
         int event = e.getLabel();
         int enrichedByGuard = et.appendGuardToEvent(event, node.getCondition());
         e.setLabel(enrichedByGuard);
      }

      repetition();
   }

   public NondeterministicFSM switchNode(BPSwitch node, List<NondeterministicFSM> children, NondeterministicFSM defaultBranch) {

      String sv = node.getSwitchVar();
      String[] guards = node.getCaseValues();

      int i = 0;
      for (NondeterministicFSM ch : children) {
         // Child k uses case value k, so guards must have at least as many entries as there are
         // children.
         String guard = guards[i++];
         for (BPNodeEdge e : ch.startState().getEdges()) {
            int event = e.getLabel();
            int enrichedByGuard = et.appendGuardToEvent(event, new ComparisonGuard(sv, guard));
            e.setLabel(enrichedByGuard);
         }
      }

      // With cases "a" and "b", the default branch is guarded by the switch variable not being in
      // {"a","b"}.
      Set<String> values = new HashSet<String>();
      for (String caseValue : guards) {
         values.add(caseValue);
      }

      NondeterministicFSM result = null;
      if (defaultBranch != null) {
         for (BPNodeEdge e : defaultBranch.startState().getEdges()) {
            int event = e.getLabel();
            int enrichedByGuard = et.appendGuardToEvent(event, new NotInGuard(sv, values));
            e.setLabel(enrichedByGuard);
         }

         result = defaultBranch;
      }

      for (NondeterministicFSM ch : children) {
         // With no default the first child becomes the result and the rest are added as
         // alternatives; with no children and no default, null is returned.
         if (result == null) {
            result = ch;
         } else {
            result.alternative(ch);
         }
      }
      return result;
   }

}
