package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.Set;

import org.ow2.dsrg.fm.bptools.parser.traversal.GuardActions;

/** A guard expression that holds when a variable's value is not in a set of constants. */
public class NotInGuard extends Guard
{
    private String variable;
    private Set<String> value;

    public NotInGuard(String variable, Set<String> value)
    {
        this.variable = variable;
        this.value = value;
    }

    public <RESULT> RESULT apply(GuardActions<RESULT> a) { return a.notInAction(this); }

    public boolean equals(Object o) {
        if (o instanceof NotInGuard) {
            NotInGuard co = (NotInGuard) o;
            // Set equality ignores order. hashCode is not overridden.
            return value.equals(co.value) && variable.equals(co.variable);
        }
        return false;
    }

    /**
     * 
     * @return the variable name being involved in the guard.
     */
    public String getVariable() { return variable; }
    
    /**
     * Shares the same Set instance, so changing it affects both the original and the clone.
     */
    public NotInGuard clone() {
        return new NotInGuard(variable, value);
    }
    
    /**
     * 
     * @return the values the variable must not be equal to.
     */
    public Set<String> getValue() { return value; }

    public String toString() { return variable + " not in " + value.toString(); }
}
