/*
 * Compiles a parsed protocol tree into a tree of event codes, node by node, asking the event table
 * for a code for every event name it meets. Because the table hands out codes in the order names
 * first arrive, the order of calls here fixes which numbers new events get; names seen before keep
 * their code. Operators rebuild their node from the compiled children, while method leaves expand
 * into request and response events.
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
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNull;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPOrParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPParentheses;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPRepetition;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSequence;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPWhile;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAlternative;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAndParallel;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAssign;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedMethodKeepingNode;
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
 * Compiles a parsed tree: each node becomes its twin holding event codes, and every event is
 * named in the event table. A method event is named ? (accept) or ! (emit), the signature, then
 * ^ (request) or $ (response).
 */
public class FillEventTableActions extends BPParsedTreeActions<BPNode> {

    private final IEventTable et;

    /**
     * The event names do not depend on the component, which is the one being compiled.
     */
    public FillEventTableActions(IEventTable et, BPParsedComponent component) {
        this.et = et;
    }

    /**
     * Builds the name from direction, the method's toString and kind, so a signature printing as S
     * gives ?S^; the same method in two places yields the same name and therefore the same code.
     */
    private int event(String direction, BPParsedMethodKeepingNode n, String kind) {
        return et.getEventCode(direction + n.method().toString() + kind);
    }

    private BPAcceptRq acceptRq(BPParsedMethodKeepingNode n) {
        return new BPAcceptRq(event("?", n, "^"));
    }

    private BPAcceptResp acceptResp(BPParsedMethodKeepingNode n) {
        return new BPAcceptResp(event("?", n, "$"));
    }

    private BPEmitRq emitRq(BPParsedMethodKeepingNode n) {
        return new BPEmitRq(event("!", n, "^"));
    }

    private BPEmitResp emitResp(BPParsedMethodKeepingNode n) {
        return new BPEmitResp(event("!", n, "$"));
    }

    @Override
    public BPNode switchAction(final BPParsedSwitch n) {
        // branches has the children's length and order, so branch i is the compiled child i.
        final BPParsedNode[] children = n.getChildren();
        final BPNode[] branches = new BPNode[children.length];
        for (int i = 0; i < children.length; i++) {
            branches[i] = action(children[i]);
        }
        // A missing default branch stays null.
        final BPNode defaultBranch = n.getDefaultBranch() == null ? null : action(n.getDefaultBranch());
        // The switch variable and case values are passed on as parsed, without event codes.
        return new BPSwitch(n.getSwitchVar(), n.getCaseValues(), branches, defaultBranch);
    }

    @Override
    public BPNode andParallelAction(final BPParsedAndParallel n) {
        // Java evaluates arguments left to right, so the left subtree gets its new codes before
        // the right one.
        return new BPAndParallel(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode orParallelAction(final BPParsedOrParallel n) {
        return new BPOrParallel(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode alternativeAction(final BPParsedAlternative n) {
        return new BPAlternative(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode sequenceAction(final BPParsedSequence n) {
        return new BPSequence(action(n.left()), action(n.right()));
    }

    @Override
    public BPNode repetitionAction(final BPParsedRepetition n) {
        return new BPRepetition(action(n.child()));
    }

    @Override
    public BPNode parenthesesAction(final BPParsedParentheses n) {
        // The compiled tree keeps parentheses as a node of its own.
        return new BPParentheses(action(n.child()));
    }

    @Override
    public BPNode whileAction(final BPParsedWhile n) {
        // The condition is carried over unchanged.
        return new BPWhile(action(n.child()), n.getCondition());
    }

    @Override
    public BPNode acceptSubprotAction(final BPParsedAcceptSubprot n) {
        // Request, body and response are asked for in this order so that new names get codes in
        // protocol order; with a fresh table holding only NULL as 0, a body emitting T gives ?S^
        // 1, !T^ 2, ?T$ 3 and !S$ 4.
        final BPAcceptRq request = acceptRq(n);
        final BPNode body = action(n.child());
        return new BPAcceptSubprot(request, emitResp(n), body);
    }

    @Override
    public BPNode emitSubprotAction(final BPParsedEmitSubprot n) {
        // Mirror of the accepted case: !S^, then the body, then ?S$.
        final BPEmitRq request = emitRq(n);
        final BPNode body = action(n.child());
        return new BPEmitSubprot(request, acceptResp(n), body);
    }

    @Override
    public BPNode emitRqAction(final BPParsedEmitRq n) {
        // Split-up method events compile to a single leaf with one code.
        return emitRq(n);
    }

    @Override
    public BPNode acceptRqAction(final BPParsedAcceptRq n) {
        return acceptRq(n);
    }

    @Override
    public BPNode emitRespAction(final BPParsedEmitResp n) {
        return emitResp(n);
    }

    @Override
    public BPNode acceptRespAction(final BPParsedAcceptResp n) {
        return acceptResp(n);
    }

    @Override
    public BPNode emitAction(final BPParsedEmit n) {
        // Arguments run left to right, so !S^ is registered before ?S$.
        return new BPEmit(emitRq(n), acceptResp(n));
    }

    @Override
    public BPNode acceptAction(final BPParsedAccept n) {
        return new BPAccept(acceptRq(n), emitResp(n));
    }

    @Override
    public BPNode nullAction(final BPParsedNull n) {
        // NULL reuses the lambda event instead of adding a name.
        return new BPNull(et.getLambdaEvent());
    }

    @Override
    public BPNode synchroAction(final BPParsedSynchro n) {
        // The synchronization event's string is used as the name as it is, without direction or ^
        // and $ marks.
        return new BPSynchro(et.getEventCode(n.getEvent()));
    }

    @Override
    public BPNode assignAction(final BPParsedAssign n) {
        // An assignment is named by the node's toString.
        return new BPAssign(et.getEventCode(n.toString()));
    }
}
