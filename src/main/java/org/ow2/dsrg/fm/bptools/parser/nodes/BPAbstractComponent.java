package org.ow2.dsrg.fm.bptools.parser.nodes;

import java.util.HashMap;
import java.util.Map;

import org.ow2.dsrg.fm.bptools.util.IdEntity;

/** What a parsed and a compiled component share: the name and the definitions. */
public abstract class BPAbstractComponent extends IdEntity
{
    /**
     * Type definitions by type name.
     */
    protected Map<String, BPTypeDef> typeDefs;

    /**
     * Variable definitions: the type name of each variable by its name.
     */
    protected Map<String, String> varDefs;

    public BPAbstractComponent(String id) {
        // Each component made this way gets its own empty maps.
        this(id, new HashMap<String, BPTypeDef>(), new HashMap<String, String>());
    }

    public BPAbstractComponent(String id, Map<String, BPTypeDef> typeDefs, Map<String, String> varDefs) {
        super(id);
        // The maps are kept as given, so the caller and this component share them.
        this.typeDefs = typeDefs;
        this.varDefs = varDefs;
    }

    public void addTypeDef(BPTypeDef td) {
        // A second definition with the same id replaces the first.
        typeDefs.put(td.getId(), td);
    }
}
