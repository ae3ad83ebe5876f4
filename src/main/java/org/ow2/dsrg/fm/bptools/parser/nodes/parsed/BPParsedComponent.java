package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import java.util.HashMap;
import java.util.Map;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.architecture.ParsedArchitecture;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPAbstractComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.traversal.BindActions;
import org.ow2.dsrg.fm.bptools.parser.traversal.FillEventTableActions;
import org.ow2.dsrg.fm.bptools.parser.traversal.InvertParsedProtocolActions;
import org.ow2.dsrg.fm.bptools.parser.traversal.UnwindParametersActions;

/**
 * A BPParsedComponent is the parsing result of a BP component.
 * It holds the parsed protocol and the component definitions.
 */
public class BPParsedComponent extends BPAbstractComponent {

	/**
	 * The behavior of this component.
	 *  
	 * It is <code>null</code> until a behavior is added,
	 * and there shall be only one behavior defined for a single component.
	 */
	BPParsedNode behavior;
	
	/**
	 * Builds a BPParsedComponent with the given name.
	 * @param id
	 */
	public BPParsedComponent(String id) {
		super(id);
	}
	
	public BPParsedComponent(String id, BPParsedNode beh) {
		super(id);
		// Goes through addBehavior so the one-behavior rule also holds at construction.
		addBehavior(beh);
	}

	public BPParsedNode getBehavior() {
		return behavior;
	}
	
	/**
	 * Add another behavior to this component
	 * @param behavior the protocol definition to add
	 * @throws IllegalStateException if a behavior was already defined
	 */
	public void addBehavior(BPParsedNode behavior)
	throws IllegalStateException {
		// A null argument leaves the slot empty, so a later call can still set a behavior.
		if (this.behavior != null)
			throw new IllegalStateException("Multiple behaviors in a single component");
		this.behavior = behavior;
	}

	public void bind(String interfaceName, String binding)
	throws ParsedArchitecture.ArchitectureException {
		// Wraps the single binding in a map so both overloads share one path.
		Map<String, String> map = new HashMap<String, String>();
		map.put(interfaceName, binding);
		bind(map);
	}
	
	public void bind(Map<String, String> map)
	throws ParsedArchitecture.ArchitectureException {
		BindActions ba = new BindActions(map);
		// Actions return a rewritten tree, which replaces the behavior; a behavior must already be
		// set.
		this.behavior = this.behavior.apply(ba);
		// Called only after the whole tree has been rewritten, so the check covers every node.
		ba.allIfacesFound(id);
	}
	
	public void invert() {
		InvertParsedProtocolActions ippa =
			new InvertParsedProtocolActions();
		// Replaces the behavior with the inverted tree; calling this twice inverts it twice.
		behavior = behavior.apply(ippa);
	}

	/**
	 * Returns the BPComponent reflecting the BPParsedComponent.
	 */
	public BPComponent compile(IEventTable et) {

		// Parameters are unwound first, so the event table is filled from the unwound tree.
		UnwindParametersActions wpa =
			new UnwindParametersActions(typeDefs);
		// The stored behavior is not replaced, so compile can be run again on the same component.
		BPParsedNode unwound = behavior.apply(wpa);

		FillEventTableActions feta =
			new FillEventTableActions(et, this);
		BPNode transformedProtocol = unwound.apply(feta);
		
		return new BPComponent(getId(), transformedProtocol, typeDefs, varDefs);
	}
}
