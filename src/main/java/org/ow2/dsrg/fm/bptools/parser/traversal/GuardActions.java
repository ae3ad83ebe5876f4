package org.ow2.dsrg.fm.bptools.parser.traversal;

import org.ow2.dsrg.fm.bptools.parser.nodes.ComparisonGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.NotInGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.TrueGuard;

/**
 * Actions over guards; the guard chooses which one runs.
 */
public interface GuardActions<RESULT> {

    /**
     * Every implementation must handle all three guard kinds; a new guard kind adds a method here.
     */
    RESULT comparisonAction(ComparisonGuard g);

    RESULT notInAction(NotInGuard g);

    RESULT trueAction(TrueGuard g);
}
