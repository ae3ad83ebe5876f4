/*
 * Node enumeration over State that also yields each edge's symbol.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import org.ow2.dsrg.fm.bptools.traversal.Node;

public interface NeighboursEnumeration extends Node.NodeEnumeration<State> {
	int nextEdgeSymbol();
}
