package org.ow2.dsrg.fm.bptools.traversal;

/**
 * This can be used whenever there is only one postfix action to be perfomed.
 * If you need anything more elaborate, it is best to use an explicit visitor
 * pattern.
 */
public class DFSPostfixTraversal<NODE extends Node>
  extends DFSHashTraversal<NODE>
{
  public DFSPostfixTraversal(ActionPack pack) {
    actions = pack;
  }

  @Override
  protected void postfixAction(NODE n) {
    // Runs once per node, after all its unvisited children have finished, because the parent
    // traversal calls postfixAction on pop.
    actions.action(n);
  }

  protected ActionPack<?, NODE> actions;
}
