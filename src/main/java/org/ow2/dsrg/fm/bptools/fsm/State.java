package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.traversal.Node;

/**
 * A state of a state machine. Its children in a traversal are the targets of its output edges.
 */
public abstract class State<E extends Edge> implements Node<State> {

   /**
    * Returned by SimpleState.getLabelForTarget when no edge leads to the target.
    */
   public static final int NO_SUCH_EDGE = -2;
   /**
    * The label to start SimpleState.nextEdge with; labels are event codes from 0 up.
    */
   public static final int BEFORE_FIRST_EDGE = -1;
   /**
    * Returned by SimpleState.nextEdge after the last edge.
    */
   public static final int AFTER_LAST_EDGE = -3;

   /**
    * One counter is shared by every State of every machine, starting at 0. Ids follow creation
    * order and are never reused.
    */
   private static int lastId = 0;

   /**
    * The id is assigned once at construction, so it stays fixed for the state's life.
    */
   private final int id = lastId++;

   /**
    * The subclass sets this. NondeterministicState keeps the caller's list itself, so addEdge
    * writes into that list too.
    */
   protected ArrayList<E> outputEdges;

   /**
    * -1 until a numbering sets it.
    */
   protected int dfsNumber = -1;

   protected boolean finalState;

   protected boolean startState;

   public boolean startState() {
      return startState;
   }

   public boolean finalState() {
      return finalState;
   }

   /**
    * Unique among all states, so that several machines can share one DOT file.
    */
   public int id() {
      return id;
   }

   public Collection<E> getEdges() {
      // This returns the live list, so changes through it alter the state.
      return outputEdges;
   }

   public void addEdge(E e) {
      outputEdges.add(e);
   }

   /**
    * Adds the parse-tree events of the edges leaving this state to s.
    */
   public abstract void fillOutputBPNodes(Collection<BPEvent> s);

   /**
    * Enumerates the targets of the output edges; nextEdgeSymbol gives the label of the edge whose
    * target the following nextElement returns.
    */
   public NeighboursEnumeration getChildEnumeration() {
      return new NeighboursEnumeration() {

         // i indexes outputEdges. nextEdgeSymbol reads the edge at i without moving, and
         // nextElement moves past it. Ask for the symbol first to pair a label with its target.
         private int i = 0;

         public boolean hasMoreElements() {
            // The size is read on each call, so edges added during an enumeration are also
            // enumerated.
            return i < outputEdges.size();
         }

         public int nextEdgeSymbol() {
            if (!hasMoreElements()) throw new NoSuchElementException();
            return outputEdges.get(i).getLabel();
         }

         public State nextElement() {
            if (!hasMoreElements()) throw new NoSuchElementException();
            return outputEdges.get(i++).target;
         }

         public State getEnumeratedNode() {
            return State.this;
         }
      };
   }
}
