package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.List;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;

public class BPParsedEmitRq
extends BPParsedMethodLeafNode {
	
	/**
	 * The list of the parameters passed with the call.
	 * It can be <code>null</code> meaning that this Rq does not have
	 * parameters 
	 */
	private List<String> params;
	
	/**
	 * The raw List is stored unchecked; its elements are expected to be Strings.
	 */
	public BPParsedEmitRq(MethodSignature m, List p) {
		super(m);
		params = p;
	}

	public BPParsedEmitRq(MethodSignature m) {
		super(m);
		params = null;
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.emitRqAction(this);
	}
	
	/**
	 * Returns null, not an empty list, when no parameters were given.
	 */
	public List<String> getParams() {
		return params;
	}
}
