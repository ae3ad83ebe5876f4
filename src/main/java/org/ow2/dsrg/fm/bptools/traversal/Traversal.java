package org.ow2.dsrg.fm.bptools.traversal;

/**
 * Base class for traversals of node structures.
 */

public abstract class Traversal<NODE extends Node>
{
   /**
   * Executes a traversal of a tree like structure starting with the given <code>Node</code>.
   * @param start the <code>Node</code> to start traversing with.
   */
   public abstract void traverse(NODE start) throws Exception;

   /**
    * Tells if a node was visited before. This way it is known if its children
    * should be traversed.
    * @param node the node
    * @return <code>true</code> if the node was visited; <code>false</code> if not
    */
   protected abstract boolean visited(NODE node);
}
