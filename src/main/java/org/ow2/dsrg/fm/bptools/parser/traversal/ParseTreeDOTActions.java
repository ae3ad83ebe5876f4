package org.ow2.dsrg.fm.bptools.parser.traversal;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.traversal.Node;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

/**
 * Draws one tree node, labelled with its operator or its events' names, and an edge to each
 * child; the traversal reaches the children itself.
 */
public class ParseTreeDOTActions extends ProtocolTextActions {

    private final DOTPrintStream out;

    public ParseTreeDOTActions(DOTPrintStream ps, IEventTable et) {
        super(et);
        out = ps;
    }

    /**
     * Children are nodes of their own, so a label leaves them out.
     */
    @Override
    protected String text(final BPNode child) {
        return "";
    }

    @Override
    public String action(final BPNode node) {
        // Children give empty text, so only operators and events remain. trim drops the spaces
        // around the missing operands: a sequence gives " . " and the label ".".
        final String label = node.apply(this).trim();
        out.node(System.identityHashCode(node), label);
        final Node.NodeEnumeration<BPNode> children = node.getChildEnumeration();
        // Only edges are written here; each child writes its own node when the traversal reaches
        // it.
        while (children.hasMoreElements()) {
            out.edge(System.identityHashCode(node), System.identityHashCode(children.nextElement()), "");
        }
        return label;
    }
}
