/*
 * Expands parameterized method nodes of a parsed tree into explicit choices. unwind builds the
 * cross product of values over each formal parameter whose type is defined in the map, alternative
 * folds the resulting signatures into a left-nested chain of alternatives, and each overridden
 * action supplies the constructor for its node kind. Subprotocol bodies are processed through
 * action once for each unwound signature.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.ow2.dsrg.fm.bptools.parser.nodes.BPTypeDef;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAlternative;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;

/**
 * Copies the parsed tree, replacing each method node whose signature has formal parameters by an
 * alternative of copies, one for each combination of values of the parameters' types. A
 * parameter whose type has no definition stays as written.
 */
public class UnwindParametersActions extends CopyParsedTreeActions {

    /**
     * Type definitions by type name.
     */
    private final Map<String, BPTypeDef> typeDefs;

    public UnwindParametersActions(Map<String, BPTypeDef> typeDefs) {
        this.typeDefs = typeDefs;
    }

    /**
     * The signatures with every combination of values assigned to the formal parameters.
     */
    private List<MethodSignature> unwind(final MethodSignature m) {
        // Starting from the original signature means a method with no formal parameters, or none
        // of a defined type, unwinds to just itself.
        List<MethodSignature> ret = new ArrayList<MethodSignature>();
        ret.add(m);
        for (MethodSignature.Parameter p : m.getParameters()) {
            if (!(p instanceof MethodSignature.FormalParameter)) continue;
            final MethodSignature.FormalParameter f = (MethodSignature.FormalParameter) p;
            // Types are found by name; an undefined type is skipped and its parameter stays
            // formal.
            final BPTypeDef type = typeDefs.get(f.getType());
            if (type == null) continue;

            final List<MethodSignature> assigned = new ArrayList<MethodSignature>();
            for (MethodSignature s : ret) {
                // Each pass multiplies the list by the type's value count: parameters with 2 and 3
                // values give 1, then 2, then 6 signatures. A defined type with no values empties
                // the list.
                for (String value : type.getValues()) {
                    assigned.add(s.assignParameter(f, new MethodSignature.ActualParameter(value)));
                }
            }
            ret = assigned;
        }
        return ret;
    }

    /**
     * The alternative of the nodes that make gives, one for each unwound signature of m.
     */
    private BPParsedNode alternative(final MethodSignature m, final Function<MethodSignature, BPParsedNode> make) {
        BPParsedNode result = null;
        for (MethodSignature s : unwind(m)) {
            final BPParsedNode copy = make.apply(s);
            // Signatures s1, s2, s3 give ((s1 + s2) + s3); a single signature gives its node with
            // no alternative around it.
            result = (result == null) ? copy : new BPParsedAlternative(result, copy);
        }
        // Null only when unwind returned an empty list, which happens when a defined type has no
        // values.
        return result;
    }

    @Override
    public BPParsedNode acceptSubprotAction(final BPParsedAcceptSubprot n) {
        // action runs inside the lambda, so each alternative gets its own processed copy of the
        // body rather than sharing one.
        return alternative(n.method(), s -> new BPParsedAcceptSubprot(s, action(n.child())));
    }

    @Override
    public BPParsedNode emitSubprotAction(final BPParsedEmitSubprot n) {
        return alternative(n.method(), s -> new BPParsedEmitSubprot(s, action(n.child())));
    }

    @Override
    public BPParsedNode emitRqAction(final BPParsedEmitRq n) {
        return alternative(n.method(), BPParsedEmitRq::new);
    }

    @Override
    public BPParsedNode acceptRqAction(final BPParsedAcceptRq n) {
        return alternative(n.method(), BPParsedAcceptRq::new);
    }

    @Override
    public BPParsedNode emitRespAction(final BPParsedEmitResp n) {
        return alternative(n.method(), BPParsedEmitResp::new);
    }

    @Override
    public BPParsedNode acceptRespAction(final BPParsedAcceptResp n) {
        return alternative(n.method(), BPParsedAcceptResp::new);
    }

    @Override
    public BPParsedNode emitAction(final BPParsedEmit n) {
        return alternative(n.method(), BPParsedEmit::new);
    }

    @Override
    public BPParsedNode acceptAction(final BPParsedAccept n) {
        return alternative(n.method(), BPParsedAccept::new);
    }
}
