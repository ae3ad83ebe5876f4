package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.GuardActions;

/** Superclass of guard expressions recognized in BP */
public abstract class Guard implements Cloneable {

    /**
     * Narrows Object.clone to return a Guard with no checked exception, so guards can be copied
     * without a cast.
     */
    public abstract Guard clone();

	public abstract <RESULT> RESULT apply(GuardActions<RESULT> a);

    public abstract String toString();
}
