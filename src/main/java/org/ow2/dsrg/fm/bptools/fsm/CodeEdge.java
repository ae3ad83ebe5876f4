/*
 * Automaton edge whose integer label is fixed when it is created.
 */
package org.ow2.dsrg.fm.bptools.fsm;

public class CodeEdge extends Edge<CodeEdge> {

   private int label;

   public CodeEdge(State<CodeEdge> t, int l) {
      super(t);
      label = l;
   }

   @Override
   public int getLabel() {
      return label;
   }
}
