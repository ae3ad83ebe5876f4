/*
 * Base automaton edge with a target state and a label from the subclass. Two edges are equal when
 * they point to the same state object and have equal labels, and the hash code uses both.
 */
package org.ow2.dsrg.fm.bptools.fsm;

public abstract class Edge<E extends Edge> {

   public State<E> target;

   @SuppressWarnings("unchecked")
   public Edge(State t) {
      target = t;
   }

   public abstract int getLabel();

   @Override
   public int hashCode() {
      return target.hashCode() + getLabel();
   }

   @Override
   public boolean equals(Object e) {
      Edge<E> casted = (Edge<E>) e;
      return target == casted.target && getLabel() == casted.getLabel();
   }
}
