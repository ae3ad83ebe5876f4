/*
 * Walks a BPNode tree and adds every event code it meets to the public events set. Composite
 * handlers only recurse into children, leaf handlers record codes, and every handler returns null
 * except nullAction. Emit, accept and both subprotocol nodes record two codes, one from their
 * accept part and one from their emit part, while request, response and synchro nodes record their
 * own single code. The set is the only result, read by the caller after action on the root
 * returns.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import java.util.HashSet;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAlternative;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAndParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAssign;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNull;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPOrParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPParentheses;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPRepetition;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSequence;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPWhile;

/**
 * Gathers all events used in the tree:
 * <ul>
 *     <li><code>events</code> field will contain the event codes of all visited events.
 * </ul>
 */
public class CollectEventNamesActions extends BPTreeActions<BPNode> {
    /**
     * Public and never cleared, so reusing an instance accumulates codes across traversals. Being
     * a set, a repeated event is stored once.
     */
    public Set<Integer> events = new HashSet<Integer>();

    /**
     * Both branches are visited and their null results discarded; the other binary operators below
     * do the same.
     */
    @Override
    public BPNode andParallelAction(final BPAndParallel n) {
        action (n.left());
        action (n.right());
        return null;
    }

    @Override
    public BPNode orParallelAction(final BPOrParallel n) {
        action (n.left());
        action (n.right());
        return null;
    }

    @Override
    public BPNode alternativeAction(final BPAlternative n) {
        action (n.left());
        action (n.right());
        return null;
    }

    @Override
    public BPNode sequenceAction(final BPSequence n) {
        action (n.left());
        action (n.right());
        return null;
    }

    @Override
    public BPNode repetitionAction(final BPRepetition n) {
        action (n.child());
        return null;
    }

    @Override
    public BPNode parenthesesAction(final BPParentheses n) {
        action (n.child());
        return null;
    }

    @Override
    public BPNode acceptSubprotAction(final BPAcceptSubprot n) {
        // The child subtree is walked first, then the pair of codes for the subprotocol's own
        // method is added; since events is a set, this order does not change the result.
        action (n.child());
        events.add(n.accept.eventCode());
        events.add(n.emit.eventCode());
        return null;
    }

    @Override
    public BPNode emitSubprotAction(final BPEmitSubprot n) {
        action (n.child());
        events.add(n.accept.eventCode());
        events.add(n.emit.eventCode());
        return null;
    }

    @Override
    public BPNode emitRqAction(final BPEmitRq n) {
        events.add(n.eventCode());
        return null;
    }

    @Override
    public BPNode acceptRqAction(final BPAcceptRq n) {
        events.add(n.eventCode());
        return null;
    }

    @Override
    public BPNode emitRespAction(final BPEmitResp n) {
        events.add(n.eventCode());
        return null;
    }

    @Override
    public BPNode acceptRespAction(final BPAcceptResp n) {
        events.add(n.eventCode());
        return null;
    }

    @Override
    public BPNode emitAction(final BPEmit n) {
        // A plain emit records both halves of its method's event pair, exactly like an accept.
        events.add(n.accept.eventCode());
        events.add(n.emit.eventCode());
        return null;
    }

    @Override
    public BPNode acceptAction(final BPAccept n) {
        events.add(n.accept.eventCode());
        events.add(n.emit.eventCode());
        return null;
    }

    @Override
    public BPNode switchAction(final BPSwitch n) {
        // Every case branch is visited, then the default branch if there is one; the switch
        // variable and case values are not read.
        for (BPNode child : n.getChildren()) {
            action (child);
        }
        if (n.getDefaultBranch() != null) {
            action (n.getDefaultBranch());
        }
        return null;
    }

    @Override
    public BPNode whileAction(final BPWhile n) {
        // Only the body is walked; the loop condition is not inspected for events.
        action (n.child());
        return null;
    }

    @Override
    public BPNode synchroAction(final BPSynchro n) {
        events.add(n.eventCode());
        return null;
    }

    @Override
    public BPNode assignAction(final BPAssign n) {
        // Like NULL, an assignment records no event code.
        return null;
    }

    @Override
    public BPNode nullAction(final BPNull n) {
        // Unlike every other handler this returns a fresh BPNull with the same code, yet it adds
        // nothing to events, so the empty node's code is not collected.
        return new BPNull(n.eventCode());
    }
}
