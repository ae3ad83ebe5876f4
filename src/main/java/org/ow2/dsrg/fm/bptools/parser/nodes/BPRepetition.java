/*
 * Unbounded repetition node that visitors reach through repetitionAction, and that can carry
 * repeat and exit probabilities as unparsed strings.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import org.ow2.dsrg.fm.bptools.parser.traversal.BPTreeActions;

/** A BP node representing unbounded repetition */
public class BPRepetition extends BPUnaryNode
{
    BPNode child;

    /**
     * Both probabilities stay null until their setters are called, and nothing ties the two values
     * together.
     */
    private String probRepeat;
    private String probExit;

    public BPRepetition(BPNode ch)
    {
        super(ch);
        child=ch;
    }

    public <RESULT> RESULT apply(BPTreeActions<RESULT> a) { return a.repetitionAction(this); }

    public String getRepeatProbability() { return probRepeat; }

    public void setRepeatProbability(String pr) {
        probRepeat = pr;
    }

    public String getExitProbability() {
        return probExit;
    }

    public void setExitProbability(String pe) {
        probExit = pe;
    }

}
