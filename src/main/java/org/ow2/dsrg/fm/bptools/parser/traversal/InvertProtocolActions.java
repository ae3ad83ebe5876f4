/*
 * Produces the dual of a compiled protocol tree. Every node is rebuilt with its children inverted
 * recursively, and each method event is replaced by the code of the event whose name has the
 * opposite direction character, looked up or added in the event table. Request and response nodes
 * swap between accept and emit kinds. Composite accept, emit and subprotocol nodes are reassembled
 * in the opposite kind from their inverted request and response parts. Because invert may add
 * names, the table given to the constructor is the one that gives meaning to the result's codes.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import org.ow2.dsrg.fm.bptools.IEventTable;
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
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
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
 * Copies a compiled tree with every method event replaced by its counterpart of the other
 * direction, and accept-kind nodes turned into emit-kind ones and back. Synchro, assignment and
 * NULL events and the guards stay as they are.
 */
public class InvertProtocolActions extends BPTreeActions<BPNode> {

    /**
     * Maps codes to names and back; invert reads a name from it and asks it for the code of the
     * flipped name.
     */
    private final IEventTable et;

    public InvertProtocolActions(IEventTable et) {
        this.et = et;
    }

    /**
     * The code of the event whose name has ? and ! swapped, added to the table when new.
     */
    private int invert(final BPEvent e) {
        final String name = et.getEventString(e.eventCode());
        // The first character is taken as the direction, so the name must be nonempty or charAt
        // throws. For "?b.m()^" the result is the code of "!b.m()^", and any first character other
        // than '?' is replaced by '?'.
        final char direction = name.charAt(0) == '?' ? '!' : '?';
        return et.getEventCode(direction + name.substring(1));
    }

    @Override
    public BPNode switchAction(final BPSwitch n) {
        final BPNode[] children = n.getChildren();
        final BPNode[] branches = new BPNode[children.length];
        for (int i = 0; i < children.length; i++) {
            branches[i] = action(children[i]);
        }
        // The default branch is optional; null is kept as null rather than passed to action.
        final BPNode defaultBranch = n.getDefaultBranch() == null ? null : action(n.getDefaultBranch());
        return new BPSwitch(n.getSwitchVar(), n.getCaseValues(), branches, defaultBranch);
    }

    @Override
    public BPNode andParallelAction(final BPAndParallel n) {
        return new BPAndParallel(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode orParallelAction(final BPOrParallel n) {
        return new BPOrParallel(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode alternativeAction(final BPAlternative n) {
        return new BPAlternative(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode sequenceAction(final BPSequence n) {
        return new BPSequence(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode repetitionAction(final BPRepetition n) {
        return new BPRepetition(action(n.child()));
    }

    @Override
    public BPNode parenthesesAction(final BPParentheses n) {
        return new BPParentheses(action(n.child()));
    }

    @Override
    public BPNode whileAction(final BPWhile n) {
        // Only the body is inverted; the condition is passed on as it is.
        return new BPWhile(action(n.child()), n.getCondition());
    }

    @Override
    public BPNode acceptSubprotAction(final BPAcceptSubprot n) {
        // The accepted request becomes an emitted one and the emitted response an accepted one, so
        // the order request, body, response is kept in the mirrored node.
        return new BPEmitSubprot(new BPEmitRq(invert(n.accept)), new BPAcceptResp(invert(n.emit)), action(n.child()));
    }

    @Override
    public BPNode emitSubprotAction(final BPEmitSubprot n) {
        return new BPAcceptSubprot(new BPAcceptRq(invert(n.emit)), new BPEmitResp(invert(n.accept)), action(n.child()));
    }

    @Override
    public BPNode emitRqAction(final BPEmitRq n) {
        return new BPAcceptRq(invert(n));
    }

    @Override
    public BPNode acceptRqAction(final BPAcceptRq n) {
        return new BPEmitRq(invert(n));
    }

    @Override
    public BPNode emitRespAction(final BPEmitResp n) {
        return new BPAcceptResp(invert(n));
    }

    @Override
    public BPNode acceptRespAction(final BPAcceptResp n) {
        return new BPEmitResp(invert(n));
    }

    @Override
    public BPNode emitAction(final BPEmit n) {
        // For the emit !b.m()^ . ?b.m()$, invert(n.emit) gives ?b.m()^ as an accepted request and
        // invert(n.accept) gives !b.m()$ as an emitted response, so the result prints ?b.m()^ .
        // !b.m()$.
        return new BPAccept(new BPAcceptRq(invert(n.emit)), new BPEmitResp(invert(n.accept)));
    }

    @Override
    public BPNode acceptAction(final BPAccept n) {
        return new BPEmit(new BPEmitRq(invert(n.accept)), new BPAcceptResp(invert(n.emit)));
    }

    @Override
    public BPNode nullAction(final BPNull n) {
        // NULL, synchro and assignment events have no direction character to flip, so they keep
        // their codes; a new node is still built instead of returning n.
        return new BPNull(n.eventCode());
    }

    @Override
    public BPNode synchroAction(final BPSynchro n) {
        return new BPSynchro(n.eventCode());
    }

    @Override
    public BPNode assignAction(final BPAssign n) {
        return new BPAssign(n.eventCode());
    }
}
