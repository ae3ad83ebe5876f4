/*
 * Turns a compiled protocol tree into a nondeterministic state machine, bottom up: each action
 * builds the machines of its children through action and joins them. Alternative, sequence,
 * repetition and while reuse the machine of their child and change it in place, while leaves get a
 * new one-event machine. All machines share the event table given at construction. ProtocolKeeper
 * determinizes the result.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import java.util.ArrayList;
import java.util.List;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.fsm.EBPNondeterministicFSM;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicFSM;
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
 * Builds the nondeterministic state machine of a tree; every machine is an
 * EBPNondeterministicFSM.
 */
public class BuildFSMActions extends BPTreeActions<NondeterministicFSM> {

    private final IEventTable et;

    public BuildFSMActions(IEventTable et) {
        this.et = et;
    }

    /**
     * A fresh machine for one event; the leaf node itself is handed over, not only its code.
     */
    private EBPNondeterministicFSM atomic(final BPEvent e) {
        final EBPNondeterministicFSM ret = new EBPNondeterministicFSM(et);
        ret.atomic(e);
        return ret;
    }

    /**
     * The machine of the events and the body between them, in order.
     */
    private NondeterministicFSM sequence(final BPEvent first, final BPNode body, final BPEvent last) {
        // The order is request, body, response; for an accepted method S the result is atomic(?S^)
        // concatenated with atomic(!S$). A null body, as from plain emit and accept leaves, adds
        // nothing in between.
        final NondeterministicFSM ret = atomic(first);
        if (body != null) {
            ret.concat(action(body));
        }
        ret.concat(atomic(last));
        return ret;
    }

    @Override
    public NondeterministicFSM switchAction(final BPSwitch n) {
        // Branch machines are built in the switch's child order; a missing default branch stays
        // null for switchNode.
        final List<NondeterministicFSM> children = new ArrayList<NondeterministicFSM>();
        for (BPNode child : n.getChildren()) {
            children.add(action(child));
        }
        final NondeterministicFSM defaultBranch = n.getDefaultBranch() == null ? null : action(n.getDefaultBranch());
        return new EBPNondeterministicFSM(et).switchNode(n, children, defaultBranch);
    }

    @Override
    public NondeterministicFSM andParallelAction(final BPAndParallel n) {
        // Parallel operators get a new machine that receives both children, unlike alternative and
        // sequence below.
        final NondeterministicFSM ret = new EBPNondeterministicFSM(et);
        ret.andParallel(action(n.left()), action(n.right()));
        return ret;
    }

    @Override
    public NondeterministicFSM orParallelAction(final BPOrParallel n) {
        final NondeterministicFSM ret = new EBPNondeterministicFSM(et);
        ret.orParallel(action(n.left()), action(n.right()));
        return ret;
    }

    @Override
    public NondeterministicFSM alternativeAction(final BPAlternative n) {
        // The left child's machine becomes the result and is changed in place to take the right
        // one as an alternative.
        final NondeterministicFSM ret = action(n.left());
        ret.alternative(action(n.right()));
        return ret;
    }

    @Override
    public NondeterministicFSM sequenceAction(final BPSequence n) {
        // Same in-place reuse: the left machine is extended by the right one.
        final NondeterministicFSM ret = action(n.left());
        ret.concat(action(n.right()));
        return ret;
    }

    @Override
    public NondeterministicFSM repetitionAction(final BPRepetition n) {
        // Repetition loops the child's own machine rather than a copy of it.
        final NondeterministicFSM ret = action(n.child());
        ret.repetition();
        return ret;
    }

    @Override
    public NondeterministicFSM parenthesesAction(final BPParentheses n) {
        // Parentheses only group, so the child's machine is returned unchanged.
        return action(n.child());
    }

    @Override
    public NondeterministicFSM whileAction(final BPWhile n) {
        // The cast relies on the child machine being an EBPNondeterministicFSM, as atomic and the
        // new machines here are; whileNode then gets the whole node with its condition.
        final EBPNondeterministicFSM ret = (EBPNondeterministicFSM) action(n.child());
        ret.whileNode(n);
        return ret;
    }

    @Override
    public NondeterministicFSM acceptSubprotAction(final BPAcceptSubprot n) {
        return sequence(n.accept, n.child(), n.emit);
    }

    @Override
    public NondeterministicFSM emitSubprotAction(final BPEmitSubprot n) {
        return sequence(n.emit, n.child(), n.accept);
    }

    @Override
    public NondeterministicFSM emitRqAction(final BPEmitRq n) {
        return atomic(n);
    }

    @Override
    public NondeterministicFSM acceptRqAction(final BPAcceptRq n) {
        return atomic(n);
    }

    @Override
    public NondeterministicFSM emitRespAction(final BPEmitResp n) {
        return atomic(n);
    }

    @Override
    public NondeterministicFSM acceptRespAction(final BPAcceptResp n) {
        return atomic(n);
    }

    @Override
    public NondeterministicFSM emitAction(final BPEmit n) {
        // Plain emit: !S^ then ?S$ with nothing in between; acceptAction below is the mirror.
        return sequence(n.emit, null, n.accept);
    }

    @Override
    public NondeterministicFSM acceptAction(final BPAccept n) {
        return sequence(n.accept, null, n.emit);
    }

    @Override
    public NondeterministicFSM nullAction(final BPNull n) {
        final NondeterministicFSM ret = new EBPNondeterministicFSM(et);
        // NULL is added through tau, not as an atomic event.
        ret.tau(n);
        return ret;
    }

    @Override
    public NondeterministicFSM synchroAction(final BPSynchro n) {
        return atomic(n);
    }

    @Override
    public NondeterministicFSM assignAction(final BPAssign n) {
        return atomic(n);
    }
}
