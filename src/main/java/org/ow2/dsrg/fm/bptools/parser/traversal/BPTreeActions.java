/*
 * Base visitor over BPNode trees, with the same shape as the parsed-tree pack but typed for BPNode
 * and its node classes. action passes this pack to the node's apply method so the node selects its
 * handler, and handlers recurse by calling action on children. Each per-kind handler defaults to a
 * failing assert and a null result. A concrete pack must override every kind it may meet; with
 * assertions disabled, an unhandled node simply yields null.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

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
import org.ow2.dsrg.fm.bptools.traversal.ActionPack;

/**
 * ActionPack - actions over BP tree
 */
public abstract class BPTreeActions<RESULT> implements ActionPack<RESULT, BPNode> {
    /**
     * Entry point both for the first call on a root and for every recursive call from an
     * overridden handler.
     */
    @Override
    public RESULT action(final BPNode node) {
        return node.apply(this);
    }

    public RESULT switchAction(final BPSwitch n) {
        // Fails only under -ea; otherwise a missing override returns null silently, which a pack
        // that ignores results will not notice.
        assert false;
        return null;
    }

    public RESULT andParallelAction(final BPAndParallel n) {
        assert false;
        return null;
    }

    public RESULT orParallelAction(final BPOrParallel n) {
        assert false;
        return null;
    }

    public RESULT alternativeAction(final BPAlternative n) {
        assert false;
        return null;
    }

    public RESULT sequenceAction(final BPSequence n) {
        assert false;
        return null;
    }

    public RESULT repetitionAction(final BPRepetition n) {
        assert false;
        return null;
    }

    public RESULT parenthesesAction(final BPParentheses n) {
        assert false;
        return null;
    }

    public RESULT acceptSubprotAction(final BPAcceptSubprot n) {
        assert false;
        return null;
    }

    public RESULT emitSubprotAction(final BPEmitSubprot n) {
        assert false;
        return null;
    }

    public RESULT whileAction(final BPWhile n) {
        assert false;
        return null;
    }

    public RESULT emitRqAction(final BPEmitRq n) {
        assert false;
        return null;
    }

    public RESULT acceptRqAction(final BPAcceptRq n) {
        assert false;
        return null;
    }

    public RESULT emitRespAction(final BPEmitResp n) {
        assert false;
        return null;
    }

    public RESULT acceptRespAction(final BPAcceptResp n) {
        assert false;
        return null;
    }

    public RESULT emitAction(final BPEmit n) {
        assert false;
        return null;
    }

    public RESULT acceptAction(final BPAccept n) {
        assert false;
        return null;
    }

    /**
     * Packs that treat the empty node as a leaf still must override this, as
     * CollectEventNamesActions does.
     */
    public RESULT nullAction(final BPNull n) {
        assert false;
        return null;
    }

    public RESULT synchroAction(final BPSynchro n) {
        assert false;
        return null;
    }

    /**
     * Assignment nodes likewise need an explicit override even when a pack has nothing to record
     * for them.
     */
    public RESULT assignAction(final BPAssign n) {
        assert false;
        return null;
    }
}
