package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Iterator;

import org.ow2.dsrg.fm.bptools.IEventTable;

/**
 * Variant of {@link NondeterministicFSM} that tries to keep the number of states small.
 */
public class NondeterministicFSMSmall extends NondeterministicFSM {

	public NondeterministicFSMSmall(IEventTable et) {
		super(et);
	}
	
	/**
	 * Creates nondeterministic machine accepting concatenation of languages 
	 * accepted by this and second machines.
	 * @requires states.contains(startState);
	 * @modifies this;
	 */
	@Override
	public void concat(final NondeterministicFSM second) {
		assert(states.contains(startState));
		for(NondeterministicState fstate:finalStates) {
			fstate.append(second.startState.getEdges());
		}
		if(second.finalStates.contains(second.startState)) {
			finalStates.addAll(second.finalStates);
		}else {
			finalStates = second.finalStates;
		}
		
		if(second != this) {
			// If some edge re-enters second's start, that start stays a live state and keeps its
			// final status.
			if(!second.isCycling()) {
				second.states.remove(second.startState);
				finalStates.remove(second.startState);
			}
		}
		states.addAll(second.states);
		assert(states.contains(startState));
	}	

	/**
	 * Repetition that merges final states whose edges are all covered
	 * by the start state into the start state.
	 */ 
	@Override
	public void repetition() {
		concat(this);
		assert(states.contains(startState));
		// A start with incoming edges cannot simply become final, since words returning to it
		// would then be accepted. A fresh final start with copied edges is used instead.
		if(isCycling() && !finalStates.contains(startState)) { 
			// Add new initial state with all edges from start state
			ArrayList<BPNodeEdge> fsNeighs = new ArrayList<BPNodeEdge>();
			NondeterministicState newStart = new NondeterministicState(fsNeighs);
			newStart.append(startState.getEdges());
			states.add(newStart);
			
			finalStates.add(newStart);
			startState = newStart;
		}else {
			finalStates.add(startState);
		}

		//  Remove any final state can be reduced to start state
		Iterator<NondeterministicState> it = finalStates.iterator();
		while(it.hasNext()) {
			NondeterministicState fs = it.next();
			boolean ok = true;
			for(BPNodeEdge e1:fs.getEdges()) {
				boolean contains = false;
				for(BPNodeEdge e2:startState.getEdges()) {
					if(e2.target == e1.target && e2.getLabel() == e1.getLabel()) {
						contains = true;
						break;
					}
				}
				ok = ok && contains;
			}
			if(ok && fs != startState) {
				for(BPNodeEdge prev:getPredecessors(fs)) {
					prev.target = startState;
				}
				states.remove(fs);
				// Removing through the iterator keeps the iteration over finalStates valid.
				it.remove();
			}
		}
	}
		
	@Override
	public void alternative(NondeterministicFSM second) {
		// If either start has incoming edges, copying edges into it would let loops reach the
		// other machine. A fresh start combining both edge sets avoids this.
		if( isCycling() || second.isCycling()) {
			ArrayList<BPNodeEdge> fsNeighs = new ArrayList<BPNodeEdge>();
			NondeterministicState newStart= new NondeterministicState(fsNeighs);
			newStart.append(startState.getEdges());
			newStart.append(second.startState.getEdges());
			
			states.add(newStart);
			states.addAll(second.states);
			
			finalStates.addAll(second.finalStates);
			// Tested after the addAll, so second's start is found through second.finalStates.
			if(finalStates.contains(startState) || finalStates.contains(second.startState)) {
				finalStates.add(newStart);
			}
			
			startState = newStart;
		}else {
			startState.append(second.startState.getEdges());
			second.states.remove(second.startState);
			states.addAll(second.states);
			finalStates.addAll(second.finalStates);
			
			// Second's start is removed, so its final status moves to this start.
			if(second.finalStates.contains(second.startState)) {
				finalStates.remove(second.startState);
				finalStates.add(startState);
			}
			assert(states.contains(startState));
		}
	}
}
