package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;

/**
 * Defines nodes that know a signature of one method.
 */
public interface BPParsedMethodKeepingNode {

	/**
	 * Implemented both by method leaves and by the unary sub-protocol nodes.
	 */
	MethodSignature method();
}
