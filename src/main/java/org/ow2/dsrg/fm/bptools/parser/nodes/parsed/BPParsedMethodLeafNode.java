/*
 * Base for leaf nodes that carry one method signature, fixed at construction and returned by
 * method() to satisfy BPParsedMethodKeepingNode.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;

/**
 * <code>BPParsedMethodLeafNode</code>s are
 * <code>BPParsedLeafNode</code>s
 * reflecting a single method.
 */
public abstract class BPParsedMethodLeafNode
extends BPParsedLeafNode
implements BPParsedMethodKeepingNode {

	/**
	 * Private, so subclasses reach the signature only through method().
	 */
	private MethodSignature m;
	
	public BPParsedMethodLeafNode(MethodSignature m) {
		this.m = m;
	}
	
	public MethodSignature method() {
		return this.m;
	}

}
