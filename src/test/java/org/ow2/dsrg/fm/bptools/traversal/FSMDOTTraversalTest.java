/*
 * Checks that the DOT output of a small (a.b)* machine is the same whether FSMDOTTraversal draws
 * it or NFSMDOTActions draws it under a prefix or postfix depth-first traversal. Outputs are
 * compared as sorted lines, so only the order of visits may differ.
 */
package org.ow2.dsrg.fm.bptools.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.ow2.dsrg.fm.bptools.EventTable;
import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicFSM;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicFSMSmall;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicState;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSynchro;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

class FSMDOTTraversalTest {

   /** The machine of (a.b)*, whose edge b leads back to the start. */
   private NondeterministicFSM machine(IEventTable et) {
      // The small machine class is used, and updateStateFlags runs last, after all operators are
      // applied.
      NondeterministicFSM m = new NondeterministicFSMSmall(et);
      m.atomic(new BPSynchro(et.getEventCode("a")));
      NondeterministicFSM b = new NondeterministicFSMSmall(et);
      b.atomic(new BPSynchro(et.getEventCode("b")));
      m.concat(b);
      m.repetition();
      m.updateStateFlags();
      return m;
   }

   private List<String> sortedLines(ByteArrayOutputStream bytes) {
      // Sorting makes the comparison ignore the order in which states and edges were drawn;
      // sort(null) uses natural string order.
      List<String> lines = Arrays.asList(bytes.toString().split("\n"));
      lines.sort(null);
      return lines;
   }

   @Test
   void everyStateAndEdgeIsDrawnOnceByTheTraversalAndByTheActions() throws Exception {
      IEventTable et = new EventTable();
      NondeterministicFSM m = machine(et);
      int start = m.startState().id();

      ByteArrayOutputStream traversed = new ByteArrayOutputStream();
      DOTPrintStream ps = new DOTPrintStream(traversed);
      new FSMDOTTraversal(ps, et).traverse(m.startState());
      ps.DOTclose();
      String dot = traversed.toString();
      // A split limit of -1 keeps trailing pieces, so pieces minus one counts occurrences: the
      // start state is declared once, with two edges and one node drawn with peripheries=2
      // style=filled.
      assertEquals(1, dot.split("\n\"" + start + "\" \\[", -1).length - 1, dot);
      assertEquals(2, dot.split("->", -1).length - 1, dot);
      assertEquals(1, dot.split("peripheries=2 style=filled", -1).length - 1, dot);

      for (boolean prefix : new boolean[] {false, true}) {
         ByteArrayOutputStream acted = new ByteArrayOutputStream();
         ps = new DOTPrintStream(acted);
         NFSMDOTActions actions = new NFSMDOTActions(ps, et);
         // Both traversal orders must print exactly the same lines as FSMDOTTraversal.
         DFSTraversal<NondeterministicState> t = prefix
            ? new DFSPrefixTraversal<NondeterministicState>(actions) { }
            : new DFSPostfixTraversal<NondeterministicState>(actions);
         t.traverse(m.startState());
         ps.DOTclose();
         assertEquals(sortedLines(traversed), sortedLines(acted));
      }
   }
}
