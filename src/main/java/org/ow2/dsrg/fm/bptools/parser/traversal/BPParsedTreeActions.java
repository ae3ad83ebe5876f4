/*
 * Base visitor over the parsed BP tree, producing a RESULT per node. action passes this pack to
 * the node's own apply method, so the node picks which per-kind handler runs, and subclass
 * handlers recurse by calling action on children. Every per-kind handler below starts as a failing
 * assert followed by return null. A subclass must therefore override each node kind its traversal
 * can reach; with assertions off, an unhandled kind silently yields null instead of an error.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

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
import org.ow2.dsrg.fm.bptools.traversal.ActionPack;

/**
 * ActionPack - actions over parsed tree
 */
public abstract class BPParsedTreeActions<RESULT> implements ActionPack<RESULT, BPParsedNode> {
    /**
     * Single entry point for visiting any parsed node, used both for the root and for recursive
     * calls from overridden handlers, so the choice of handler always stays with the node.
     */
    @Override
    public RESULT action(final BPParsedNode node) {
        return node.apply(this);
    }

    public RESULT switchAction(final BPParsedSwitch n) {
        // Reached only when a subclass left this kind unhandled; with -ea enabled this throws
        // AssertionError, otherwise the null below goes back to the caller.
        assert false;
        return null;
    }

    public RESULT andParallelAction(final BPParsedAndParallel n) {
        assert false;
        return null;
    }

    public RESULT orParallelAction(final BPParsedOrParallel n) {
        assert false;
        return null;
    }

    public RESULT alternativeAction(final BPParsedAlternative n) {
        assert false;
        return null;
    }

    public RESULT sequenceAction(final BPParsedSequence n) {
        assert false;
        return null;
    }

    public RESULT repetitionAction(final BPParsedRepetition n) {
        assert false;
        return null;
    }

    public RESULT parenthesesAction(final BPParsedParentheses n) {
        assert false;
        return null;
    }

    public RESULT acceptSubprotAction(final BPParsedAcceptSubprot n) {
        assert false;
        return null;
    }

    public RESULT emitSubprotAction(final BPParsedEmitSubprot n) {
        assert false;
        return null;
    }

    public RESULT whileAction(final BPParsedWhile n) {
        assert false;
        return null;
    }

    public RESULT emitRqAction(final BPParsedEmitRq n) {
        assert false;
        return null;
    }

    public RESULT acceptRqAction(final BPParsedAcceptRq n) {
        assert false;
        return null;
    }

    public RESULT emitRespAction(final BPParsedEmitResp n) {
        assert false;
        return null;
    }

    public RESULT acceptRespAction(final BPParsedAcceptResp n) {
        assert false;
        return null;
    }

    public RESULT emitAction(final BPParsedEmit n) {
        assert false;
        return null;
    }

    public RESULT acceptAction(final BPParsedAccept n) {
        assert false;
        return null;
    }

    /**
     * The same fail-on-missing-override default applies to the empty node, so even a pack that
     * ignores it must override this to return something.
     */
    public RESULT nullAction(final BPParsedNull n) {
        assert false;
        return null;
    }

    public RESULT synchroAction(final BPParsedSynchro n) {
        assert false;
        return null;
    }

    /**
     * Assignment nodes follow the same rule; a null from any handler ends up inside whatever the
     * parent handler builds from its children's results.
     */
    public RESULT assignAction(final BPParsedAssign n) {
        assert false;
        return null;
    }
}
