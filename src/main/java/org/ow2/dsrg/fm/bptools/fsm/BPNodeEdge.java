/*
 * Automaton edge that keeps the parse-tree event leaf it came from and an event code label that
 * setLabel can change after creation.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;

public class BPNodeEdge extends Edge<BPNodeEdge> {

   public BPEvent leaf;
   int eventCode;

   public BPNodeEdge(State<BPNodeEdge> t, BPEvent lf, int eventCode) {
      super(t);
      leaf = lf;
      this.eventCode = eventCode;
   }

   @Override
   public int getLabel() {
      return eventCode;
   }

   public void setLabel(int newlabel) {
      eventCode = newlabel;
   }
}
