package org.ow2.dsrg.fm.bptools.fsm;

/**
 * Edge of a CompactFSM: a label and the id of the target state. Equal when both are equal.
 */
public class SimpleEdge {

   int label;
   int target;

   public SimpleEdge(int label, int target) {
      this.label = label;
      this.target = target;
   }

   public boolean isLabeled(int l) {
      return label == l;
   }

   @Override
   public int hashCode() {
      // This is consistent with equals. For example, label 2 and target 5 give 67. Collisions such
      // as (0,31) and (1,0), both 31, are told apart by equals.
      return 31 * label + target;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof SimpleEdge)) return false;
      SimpleEdge e = (SimpleEdge) o;
      return label == e.label && target == e.target;
   }
}
