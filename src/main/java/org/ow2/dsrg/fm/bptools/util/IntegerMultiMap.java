package org.ow2.dsrg.fm.bptools.util;

/**
 * An optimisation for dense sets of integer keys.
 * @param <Value> the type of the objects in to be stored in the map.
 */
public class IntegerMultiMap<Value>
    extends MultiMap<Integer, Value> {

    public void add(Integer k, Value v) {
        super.add(k, v);
        updateMax(k);
    }

    public void merge(IntegerMultiMap<Value> second) {
        super.merge(second);
        // Only the other map's maximum can raise ours, so one comparison suffices.
        updateMax(second.maxKey);
    }

    public int getMaxKey() {
        // Expects keys 0..maxKey all present, e.g. keys {0,1,2} give size 3 and max 2.
        assert maxKey >= data.size() - 1; // There are no gaps in keys
        return maxKey;
    }

    private void updateMax(int candidate) {
        if (maxKey < candidate) {
            maxKey = candidate;
        }
    }

    /**
     * -1 means no key has been added.
     */
    private int maxKey = -1;
}
