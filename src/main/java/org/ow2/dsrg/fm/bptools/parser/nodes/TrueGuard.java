/*
 * Always-true guard kept as one shared instance, reached through instance() because the
 * constructor is private.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.GuardActions;

/** Guard that is always true; a shared singleton instance. */
public class TrueGuard extends Guard
{
    private TrueGuard() {}

    public <RESULT> RESULT apply(GuardActions<RESULT> a) { return a.trueAction(this); }

    public static TrueGuard instance() { return inst; }

    public boolean equals(Object o) { return o instanceof TrueGuard; }

    private static TrueGuard inst = new TrueGuard();

    /**
     * Returns the same instance, so clones keep the singleton.
     */
    public TrueGuard clone() {
        return this;
    }
    
    public String toString() { return "true"; }
}
