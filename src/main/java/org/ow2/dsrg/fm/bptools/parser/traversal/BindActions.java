/*
 * Copies a parsed tree while rewriting the interface part of each method signature through a
 * bindings map, and remembers which map keys were actually used. Only the handlers for nodes
 * carrying a signature are overridden; structural nodes are copied by the parent pack, which
 * recurses back into these overrides. Run the traversal first and call allIfacesFound afterwards,
 * since found is filled only during the walk.
 */
package org.ow2.dsrg.fm.bptools.parser.traversal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.architecture.ParsedArchitecture;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitResp;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitRq;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmitSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;

/**
 * Action pack for binding: substitutes <code>MethodSignature</code>s interface names to actual binding names.
 */
public class BindActions extends CopyParsedTreeActions {
	/**
	 * Maps an interface name to its bound name; the constructor stores the caller's map by
	 * reference.
	 */
	Map<String,String> map; 
	/**
	 * Keys of map seen with a successful bind; it keeps growing if the same instance walks several
	 * trees.
	 */
	Set<String> found = new HashSet<>();
	
	public BindActions(Map<String,String> bindings) {
		map = bindings;
	}
	
	public boolean allIfacesFound(String instanceName) throws ParsedArchitecture.ArchitectureException {
		HashSet<String> notFound = new HashSet<>();
		notFound.addAll(map.keySet());
		// Example: map keys {a, b} with only a bound during the walk leaves {b}, which goes into
		// the exception message.
		notFound.removeAll(found);
		if (notFound.size() > 0) {
			throw new ParsedArchitecture.BindingNotFound(instanceName, notFound.toString());
		}
		// Never returns false; failure is reported only by the exception.
		return true;
	}
	
	/**
	 * Binds method signature to an actual resource name
	 */
	private MethodSignature bind(final MethodSignature methodSignature ) {
		final String iface = methodSignature.getIface();
		final String mapsTo = map.get(iface); 
		// An interface missing from map leaves the signature untouched and uncounted; a key counts
		// as found only when the signature's own bind reports success.
		if ( mapsTo != null && methodSignature.bind(mapsTo) ) {
			found.add (iface);
		}
		// The same signature object is returned, so the copy shares it with the source node.
		return methodSignature;
	}
	
	@Override
	public BPParsedNode acceptSubprotAction(final BPParsedAcceptSubprot n) {
		final BPParsedNode child = action(n.child());
		return new BPParsedAcceptSubprot(bind(n.method()), child);
	}
	
	@Override
	public BPParsedNode emitSubprotAction(final BPParsedEmitSubprot n) {
		final BPParsedNode child = action(n.child());
		return new BPParsedEmitSubprot(bind(n.method()), child);
	}
	
	@Override
	public BPParsedNode emitRqAction(final BPParsedEmitRq n) {
		return new BPParsedEmitRq(bind(n.method()));
	}
	
	@Override
	public BPParsedNode acceptRqAction(final BPParsedAcceptRq n) {
		return new BPParsedAcceptRq(bind(n.method()));
	}
	
	@Override
	public BPParsedNode emitRespAction(final BPParsedEmitResp n) {
		return new BPParsedEmitResp(bind(n.method()));
	}
	
	@Override
	public BPParsedNode acceptRespAction(final BPParsedAcceptResp n) {
		return new BPParsedAcceptResp(bind(n.method()));
	}
	
	@Override
	public BPParsedNode emitAction(final BPParsedEmit n) {
		return new BPParsedEmit(bind(n.method()));
	}
	
	@Override
	public BPParsedNode acceptAction(final BPParsedAccept n) {
		return new BPParsedAccept(bind(n.method()));
	}

}
