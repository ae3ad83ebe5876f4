/*
 * Turns a compiled protocol tree into text, with event codes resolved to names through the event
 * table. Each action builds its node's text from what text returns for its children, and by
 * default text recurses into action, so the whole subtree is printed. A subclass can override text
 * to leave children out, as the tree drawing does. Binary operators put a child in parentheses
 * only when that child is a different choice-like operator, and a repetition puts parentheses
 * around any child that has an operator.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import java.util.Arrays;
import java.util.List;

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
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEventLeafNode;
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
 * The text of each node kind: its operator or its events' names around the text of its children,
 * which {@link #text(BPNode)} gives. For a whole protocol, a child's text is that of its subtree,
 * in parentheses where the text would otherwise group differently from the tree.
 */
public class ProtocolTextActions extends BPTreeActions<String> {

    /**
     * Operators whose children of another of these kinds get parentheses; "." is absent, so a
     * sequence under any binary operator prints bare.
     */
    private static final List<String> CHOICES = Arrays.asList("+", "|", "||");

    protected final IEventTable et;

    public ProtocolTextActions(IEventTable et) {
        this.et = et;
    }

    /**
     * Hook for a child's text; here it gives the child's whole subtree.
     */
    protected String text(final BPNode child) {
        return action(child);
    }

    /**
     * The operator at a node's top; an accept, an emit and a subprotocol count as ".". A single
     * event, parentheses, a switch and a while have none.
     */
    private static String operator(final BPNode n) {
        if (n instanceof BPAlternative) return "+";
        if (n instanceof BPAndParallel) return "|";
        if (n instanceof BPOrParallel) return "||";
        if (n instanceof BPRepetition) return "*";
        // Single events and nodes that bracket their own text need no outer parentheses, which a
        // null result signals.
        if (n instanceof BPEventLeafNode || n instanceof BPParentheses || n instanceof BPSwitch
            || n instanceof BPWhile) return null;
        // Sequences and the composite accept, emit and subprotocol nodes all print as a dotted
        // chain of parts.
        return ".";
    }

    private String group(final BPNode child, final boolean parenthesized) {
        final String s = text(child);
        // A tree drawing gives children no text, and so no parentheses.
        return parenthesized && !s.isEmpty() ? "(" + s + ")" : s;
    }

    /**
     * A child of a binary operator op is put in parentheses when it is a "+", "|" or "||" other
     * than op.
     */
    private String operand(final BPNode child, final String op) {
        // For a.b + (c | d), the right child of "+" has operator "|", which is in CHOICES and
        // differs from "+", so it gets parentheses; a nested "+" under "+" does not. A null
        // operator is not in CHOICES, so equals is never called on null.
        final String c = operator(child);
        return group(child, CHOICES.contains(c) && !c.equals(op));
    }

    private String event(final BPEvent e) {
        return et.getEventString(e.eventCode());
    }

    @Override
    public String switchAction(final BPSwitch n) {
        final StringBuilder sb = new StringBuilder("switch (" + n.getSwitchVar() + ") {");
        final BPNode[] children = n.getChildren();
        // Case values and children share an index, so getCaseValues must be at least as long as
        // the children array. One case 1 with body go and default x = 1 prints "switch (x) { 1:
        // go; default: x = 1; }".
        for (int i = 0; i < children.length; i++) {
            sb.append(' ').append(n.getCaseValues()[i]).append(": ").append(text(children[i])).append(';');
        }
        if (n.getDefaultBranch() != null) {
            sb.append(" default: ").append(text(n.getDefaultBranch())).append(';');
        }
        return sb.append(" }").toString();
    }

    @Override
    public String andParallelAction(final BPAndParallel n) {
        return operand(n.left(), "|") + " | " + operand(n.right(), "|");
    }

    @Override
    public String orParallelAction(final BPOrParallel n) {
        return operand(n.left(), "||") + " || " + operand(n.right(), "||");
    }

    @Override
    public String alternativeAction(final BPAlternative n) {
        return operand(n.left(), "+") + " + " + operand(n.right(), "+");
    }

    @Override
    public String sequenceAction(final BPSequence n) {
        return operand(n.left(), ".") + " . " + operand(n.right(), ".");
    }

    @Override
    public String repetitionAction(final BPRepetition n) {
        // Any child with an operator, even a sequence, gets parentheses: an accept under a
        // repetition prints "(?b.m()^ . !b.m()$)*", while a single event prints as "e*".
        return group(n.child(), operator(n.child()) != null) + "*";
    }

    @Override
    public String parenthesesAction(final BPParentheses n) {
        // The parentheses node prints its own brackets, independent of what the child is.
        return "(" + text(n.child()) + ")";
    }

    @Override
    public String whileAction(final BPWhile n) {
        return "while (" + n.getCondition() + ") {" + text(n.child()) + "}";
    }

    @Override
    public String acceptSubprotAction(final BPAcceptSubprot n) {
        // The body sits in braces between the accepted request and the emitted response, in call
        // order.
        return event(n.accept) + " . {" + text(n.child()) + "} . " + event(n.emit);
    }

    @Override
    public String emitSubprotAction(final BPEmitSubprot n) {
        return event(n.emit) + " . {" + text(n.child()) + "} . " + event(n.accept);
    }

    @Override
    public String emitRqAction(final BPEmitRq n) {
        return event(n);
    }

    @Override
    public String acceptRqAction(final BPAcceptRq n) {
        return event(n);
    }

    @Override
    public String emitRespAction(final BPEmitResp n) {
        return event(n);
    }

    @Override
    public String acceptRespAction(final BPAcceptResp n) {
        return event(n);
    }

    @Override
    public String emitAction(final BPEmit n) {
        // Two event names joined by " . ", which is why operator counts emit and accept nodes as
        // ".".
        return event(n.emit) + " . " + event(n.accept);
    }

    @Override
    public String acceptAction(final BPAccept n) {
        return event(n.accept) + " . " + event(n.emit);
    }

    @Override
    public String nullAction(final BPNull n) {
        return event(n);
    }

    @Override
    public String synchroAction(final BPSynchro n) {
        return event(n);
    }

    @Override
    public String assignAction(final BPAssign n) {
        return event(n);
    }
}
