/*
 * Builds a copy of a parsed protocol tree as seen from the other side of each binding: each
 * accept-kind node becomes the matching emit-kind node and each emit-kind node the matching
 * accept-kind one, keeping its method signature. Subprotocol bodies are inverted by sending the
 * child back through action. Node kinds not overridden here go to the methods inherited from
 * CopyParsedTreeActions.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;

/**
 * Copies the parsed tree with every accept-kind node turned into its emit twin and back. The
 * signatures and bodies are kept.
 */
public class InvertParsedProtocolActions extends CopyParsedTreeActions {

    @Override
    public BPParsedNode acceptSubprotAction(final BPParsedAcceptSubprot n) {
        // The body is the only child; it is inverted before being wrapped, so accepts and emits
        // nested inside the subprotocol flip too.
        return new BPParsedEmitSubprot(n.method(), action(n.child()));
    }

    @Override
    public BPParsedNode emitSubprotAction(final BPParsedEmitSubprot n) {
        return new BPParsedAcceptSubprot(n.method(), action(n.child()));
    }

    @Override
    public BPParsedNode emitRqAction(final BPParsedEmitRq n) {
        // Request, response and plain accept or emit nodes are rebuilt from the signature alone,
        // since they have no child to recurse into.
        return new BPParsedAcceptRq(n.method());
    }

    @Override
    public BPParsedNode acceptRqAction(final BPParsedAcceptRq n) {
        return new BPParsedEmitRq(n.method());
    }

    @Override
    public BPParsedNode emitRespAction(final BPParsedEmitResp n) {
        return new BPParsedAcceptResp(n.method());
    }

    @Override
    public BPParsedNode acceptRespAction(final BPParsedAcceptResp n) {
        return new BPParsedEmitResp(n.method());
    }

    @Override
    public BPParsedNode emitAction(final BPParsedEmit n) {
        return new BPParsedAccept(n.method());
    }

    @Override
    public BPParsedNode acceptAction(final BPParsedAccept n) {
        return new BPParsedEmit(n.method());
    }
}
