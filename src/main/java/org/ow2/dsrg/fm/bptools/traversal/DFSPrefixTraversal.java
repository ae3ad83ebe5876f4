package org.ow2.dsrg.fm.bptools.traversal;

/**
 * A DFS traversal performing a single prefix action on each visited node.
 */
public abstract class DFSPrefixTraversal<NODE extends Node>
  extends DFSHashTraversal<NODE> {
  public DFSPrefixTraversal(ActionPack pack) {
    actions = pack;
  }

  @Override
  protected void prefixAction(NODE n) {
    // Runs before the node's children are enumerated, once per distinct node.
    actions.action(n);
  }

  protected ActionPack<?, NODE> actions;
}
