/*
 * A callback applied to one node, returning a result of a caller-chosen type.
 */
package org.ow2.dsrg.fm.bptools.traversal;

public interface ActionPack<RESULT, NODE> {
  public RESULT action(NODE node);
}
