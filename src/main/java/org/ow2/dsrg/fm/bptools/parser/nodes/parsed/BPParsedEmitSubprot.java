/*
 * Unary node that pairs a method signature with one enclosed child sub-protocol. The unary base
 * enumerates the child, method() returns the signature, and apply routes the node to
 * emitSubprotAction.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

/**
 * An emission of a method enclosing a sub-protocol.
 */
public class BPParsedEmitSubprot
extends BPParsedUnaryNode
implements BPParsedMethodKeepingNode {
	
	MethodSignature method;
	
	public BPParsedEmitSubprot(MethodSignature m, BPParsedNode ch) {
		super(ch);
		method = m;
	}
	
	public MethodSignature method(){
		return method;
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.emitSubprotAction(this);
	}

}
