package org.ow2.dsrg.fm.bptools.traversal;

import java.util.HashSet;

/**
 * A DFS traversal which uses a hashtable to record all visited nodes,
 * therefore no node is ever visited twice.
 * @param <NODE> the node specialisation.
 */
public class DFSHashTraversal<NODE extends Node>
  extends DFSTraversal<NODE>
{
  @Override
  public void traverse(NODE node) throws Exception {
    visited.add(node);
    super.traverse(node);
  }

  @Override
  protected boolean visited(NODE node) {
    // HashSet.add returns false if present, so the first query marks the node and reports it
    // unvisited.
    return !visited.add(node);
  }

  private HashSet<NODE> visited = new HashSet<NODE>();
}
