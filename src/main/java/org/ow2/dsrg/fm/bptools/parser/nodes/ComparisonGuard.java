package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.GuardActions;

/** A guard expression corresponding to a variable == constant comparison. */
public class ComparisonGuard extends Guard
{
    private String variable;
    private String value;

    public ComparisonGuard(String variable, String value)
    {
        this.variable = variable;
        this.value = value;
    }

    public <RESULT> RESULT apply(GuardActions<RESULT> a) { return a.comparisonAction(this); }

    /**
     * Throws NullPointerException if this guard's value or variable is null. hashCode is not
     * overridden, so equal guards may hash differently.
     */
    public boolean equals(Object o) {
        if (o instanceof ComparisonGuard) {
            ComparisonGuard co = (ComparisonGuard) o;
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
     * The strings are immutable, so sharing them makes an independent copy.
     */
    public ComparisonGuard clone() {
        return new ComparisonGuard(variable, value);
    }
    
    /**
     * 
     * @return the value being compared to the variable.
     */
    public String getValue() { return value; }

    public String toString() { return variable + "==" + value; }
}
