package org.ow2.dsrg.fm.bptools.traversal;

import java.util.Enumeration;

/**
 * DFSTraversal uses getEnumeratedNode to recover a node once its children are exhausted, so each
 * enumeration must return its own node.
 */
public interface Node<T>
{


   /**
   * Returns an <code>Enumeration</code> of the child nodes of the current Node.
   * @return an enumeration of the child nodes of the current Node.
   */  
   public NodeEnumeration<T> getChildEnumeration();  


  /**
   * An enumeration object to be used whenever a collection must be enumerated. It also
   * keeps track of a node associated with the enumeration.
   */
  public interface NodeEnumeration<T> extends Enumeration<T> {

    /**
     * Returns the node associated with this enumeration.
     * @return the node associated with this enumeration.
     */
    public T getEnumeratedNode();

  }

}
