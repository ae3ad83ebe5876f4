package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.List;

import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.traversal.BPParsedTreeActions;
import org.ow2.dsrg.fm.bptools.util.Pair;

public class BPParsedAcceptRq extends BPParsedMethodLeafNode {
	private List<Pair<String, String>> params;
	
	public BPParsedAcceptRq(MethodSignature m) {
		super(m);
		// Having no parameters is kept as null, not as an empty list, so callers must test for
		// null.
		params = null;
	}

	/**
	 * The raw List is stored unchecked; its elements are expected to be Pair<String, String>.
	 */
	public BPParsedAcceptRq(MethodSignature m, List p) {
		super(m);
		params = p;
	}

	public <RESULT> RESULT apply(BPParsedTreeActions<RESULT> actions) {
		return actions.acceptRqAction(this);
	}
	
	/**
	 * Returns the list of the instance parameters for the call,
	 * encoded as Pairs.
	 * Its first value is the parameter name,
	 * its second value is the corresponding variable in which
	 * the value is stored.
	 * @return the list of Pairs (parameter name, variable name),
	 * or <code>null</code> if none were given
	 */
	public List<Pair<String, String>> getParams() {
		return params;
	}
}
