/*
 * Array-based automaton: states are indices into table, start is an index, and each SimpleState
 * answers edge queries. printOut writes a DOT graph in which the start state has a double outline,
 * final states are filled and every edge is labelled with its event name.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

public class CompactFSM {

   public CompactFSM(int start, SimpleState[] table) {
      this.table = table;
      this.start = start;
   }

   int table_base = 0;
   SimpleState[] table;
   int start;

   public int getStartState() {
      return start;
   }

   public SimpleState[] getStateTable() {
      return table;
   }

   public int getMaxState() {
      return table.length;
   }

   public int getEdgeLabelConnecting(int state1, int state2) {
      // table_base is 0, so a state number is its table index; asking for an edge that does not
      // exist trips the assertion.
      int ret = table[state1 - table_base].getLabelForTarget(state2);
      assert (ret != State.NO_SUCH_EDGE) : "Not existing edge: " + state1 + " -> " + state2;
      return ret;
   }

   public void printOut(DOTPrintStream dps, IEventTable et) {
      dps.println("node [height=0.3 width=0.3 shape = circle];");
      for (int i = 0; i < table.length; i++) {
         SimpleState s = table[i];
         if (i==start) {
            dps.peripheries = 2;
         }
         else {
            dps.peripheries = 1;
         }

         if (s.isFinal()) {
            dps.filled = true;
         }
         else {
            dps.filled = false;
         }

         dps.node(i,"");

         int e = State.BEFORE_FIRST_EDGE;
         while ((e = s.nextEdge(e)) != State.AFTER_LAST_EDGE) {
            // The edge cursor e also serves as the event code, so it both finds the target and
            // gives the label.
            dps.edge(i, s.getEdgeTarget(e), et.getEventString(e));
         }
      }
   }

}
