/*
 * Named type definition: an IdEntity id paired with the collection of values the type may take,
 * kept as given.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.Collection;

import org.ow2.dsrg.fm.bptools.util.IdEntity;

public class BPTypeDef extends IdEntity
{
    private Collection<String> values;

    public BPTypeDef(String id, Collection<String> values) {
        super(id);
        this.values = values;
    }

    public Collection<String> getValues() {
        return values;
    }
}
