/*
 * Rebuilds a parsed BP tree node by node, producing a new structure with the same shape. Composite
 * handlers visit their children first and then construct a new node of the same kind from the
 * copies. Leaf handlers construct a new node around the original's method signature, event, guard
 * or strings, so those objects are shared between source and copy. Subclasses such as BindActions
 * override only leaf handlers and inherit the recursion, which calls back into their overrides for
 * every nested leaf.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import org.ow2.dsrg.fm.bptools.parser.nodes.Guard;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAlternative;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAndParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAssign;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNull;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedOrParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedParentheses;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedRepetition;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSequence;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedWhile;

/**
 * Action pack that simply copies the parsed BP tree (method signatures and guards are shared, not copied).
 * Useful as a base class for more complex <code>ActionPack</code>s.
 */
public class CopyParsedTreeActions extends BPParsedTreeActions<BPParsedNode> {

    @Override
    public BPParsedNode switchAction(final BPParsedSwitch n) {
        // Case branches are copied into a new array of the same length, so each copied branch
        // keeps the index of its source branch.
        final BPParsedNode[] children = n.getChildren();
        final BPParsedNode[] processedChildren = new BPParsedNode[children.length];

        for ( int i = 0; i < children.length; i++ ) {
            processedChildren[i] = children[i].apply(this);
        }

        // A switch may have no default branch.
        final BPParsedNode defaultBranch = n.getDefaultBranch() == null ? null : n.getDefaultBranch().apply(this);

        // The switch variable and case values are passed on as the getters return them, not
        // copied.
        return new BPParsedSwitch(
            n.getSwitchVar(), n.getCaseValues(), processedChildren, defaultBranch
        );
    }

    @Override
    public BPParsedNode andParallelAction(final BPParsedAndParallel n) {
        final BPParsedNode left = action (n.left());
        final BPParsedNode right = action (n.right());
        return new BPParsedAndParallel (left, right);
    }

    @Override
    public BPParsedNode orParallelAction(final BPParsedOrParallel n) {
        // The left side goes straight through apply while the right side uses action; both reach
        // the same handler unless a subclass overrides action, which case branches and the while
        // body also bypass.
        final BPParsedNode left = n.left().apply(this);
        final BPParsedNode right = action (n.right());
        return new BPParsedOrParallel (left, right);
    }

    @Override
    public BPParsedNode alternativeAction(final BPParsedAlternative n) {
        final BPParsedNode left = action (n.left());
        final BPParsedNode right = action (n.right());
        return new BPParsedAlternative (left, right);
    }

    @Override
    public BPParsedNode sequenceAction(final BPParsedSequence n) {
        final BPParsedNode left = action (n.left());
        final BPParsedNode right = action (n.right());
        return new BPParsedSequence (left, right);
    }

    @Override
    public BPParsedNode repetitionAction(final BPParsedRepetition n) {
        final BPParsedNode child = action (n.child());
        return new BPParsedRepetition (child);
    }

    @Override
    public BPParsedNode parenthesesAction(final BPParsedParentheses n) {
        final BPParsedNode child = action (n.child());
        return new BPParsedParentheses (child);
    }
    
    @Override
    public BPParsedNode whileAction(final BPParsedWhile n) {
		// The guard object is reused as is; only the body is rebuilt.
		Guard g = n.getCondition();
		return new BPParsedWhile(n.child().apply(this), g);
    }

    @Override
    public BPParsedNode acceptSubprotAction(final BPParsedAcceptSubprot n) {
        final BPParsedNode child = action (n.child());
        // The same method signature instance is handed to the copy; BindActions overrides this
        // handler to bind the signature first.
        return new BPParsedAcceptSubprot (n.method(), child);
    }

    @Override
    public BPParsedNode emitSubprotAction(final BPParsedEmitSubprot n) {
        final BPParsedNode child = action (n.child());
        return new BPParsedEmitSubprot (n.method(), child);
    }

    @Override
    public BPParsedNode emitRqAction(final BPParsedEmitRq n) {
        return new BPParsedEmitRq (n.method());
    }

    @Override
    public BPParsedNode acceptRqAction(final BPParsedAcceptRq n) {
        return new BPParsedAcceptRq (n.method());
    }

    @Override
    public BPParsedNode emitRespAction(final BPParsedEmitResp n) {
        return new BPParsedEmitResp (n.method());
    }

    @Override
    public BPParsedNode acceptRespAction(final BPParsedAcceptResp n) {
        return new BPParsedAcceptResp (n.method());
    }

    @Override
    public BPParsedNode emitAction(final BPParsedEmit n) {
        // Leaf copies carry just the signature; nothing else is read from the source node.
        return new BPParsedEmit (n.method());
    }

    @Override
    public BPParsedNode acceptAction(final BPParsedAccept n) {
        return new BPParsedAccept (n.method());
    }

    @Override
    public BPParsedNode nullAction(final BPParsedNull n) {
        // The empty node is rebuilt without arguments, so nothing from the source carries over.
        return new BPParsedNull ();
    }
    
    @Override
    public BPParsedNode synchroAction(final BPParsedSynchro n) {
    	// The event is passed through unchanged and shared with the source node.
    	return new BPParsedSynchro(n.getEvent());
    }
    
	@Override
	public BPParsedNode assignAction(final BPParsedAssign n) {
		// Variable name and value are the same String objects as in the source; only the node is
		// new.
		String var = n.getVar();
		String value = n.getValue();
		return new BPParsedAssign(var, value);
	}
}
