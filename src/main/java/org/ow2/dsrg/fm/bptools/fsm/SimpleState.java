package org.ow2.dsrg.fm.bptools.fsm;

import java.util.Collection;

/**
 * State of a CompactFSM: edges are labels mapped to target state ids.
 */
public abstract class SimpleState {

   boolean isFinal;

   /**
    * Finality is fixed at construction and has no setter here.
    */
   public SimpleState(boolean isFinal) {
      this.isFinal = isFinal;
   }

   public boolean isFinal() {
      return isFinal;
   }

   /**
    * Returns the target of the edge with the label, or a negative number when there is none.
    */
   public abstract int getEdgeTarget(int label);

   /**
    * Returns the label of an edge to target, or State.NO_SUCH_EDGE.
    */
   public abstract int getLabelForTarget(int target);

   /**
    * Returns the label following the given one, starting from State.BEFORE_FIRST_EDGE, and
    * State.AFTER_LAST_EDGE after the last.
    */
   public abstract int nextEdge(int label);

   public static SimpleState createSimpleState(boolean isFinal, Collection<SimpleEdge> edges) {
      // Every SimpleState made here is a FastSimpleState; this is the single place that picks the
      // implementation.
      return new FastSimpleState(isFinal, edges);
   }
}
