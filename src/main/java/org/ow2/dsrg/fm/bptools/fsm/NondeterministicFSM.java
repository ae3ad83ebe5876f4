/*
 * Builds a nondeterministic automaton from behaviour-protocol events. atomic, tau and empty create
 * base machines. concat, repetition, alternative, andParallel and orParallel combine machines by
 * copying a start state's edges onto other states and adopting the other machine's states;
 * alternative and the non-self concat also remove the argument's start state from its set.
 * determinize performs the subset construction into a DeterministicFSM and records the largest
 * subset met. createSimpleFSM numbers states in depth-first order and flattens them into a
 * CompactFSM. The per-state flags are synchronised with startState and finalStates only by
 * updateStateFlags.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNull;
import org.ow2.dsrg.fm.bptools.traversal.DFSHashTraversal;
import org.ow2.dsrg.fm.bptools.traversal.DFSTraversal;
import org.ow2.dsrg.fm.bptools.util.IntegerMultiMap;

//@ invariant states.contains(startState);
public class NondeterministicFSM {
	/**
	 * Maximal set size. See {@link NondeterministicFSM#getNondeterminismSize()}
	 */
	private int maxSetSize = 0;

	/**
	 * Number of events in the table, handed on to the determinized machine.
	 */
	protected int alphabetSize;
	/*@ spec_public non_null @*/
	protected HashSet<NondeterministicState> states;
	/*@ spec_public non_null @*/
	protected HashSet<NondeterministicState> finalStates;
	/*@ spec_public @*/
	protected NondeterministicState startState;
	/*@ spec_public non_null @*/
	protected IEventTable et;

	public NondeterministicFSM(IEventTable et) {
		this.alphabetSize = et.numberOfEvents();
		this.states = new HashSet<NondeterministicState>();
		this.finalStates = new HashSet<NondeterministicState>();
		this.et = et;
	}


	/**
	 * Fills outgoingEdgeNodes in parallel with the states, at index dfsNumber, with the events on
	 * each state's edges, and returns null when a state has two edges with the same label.
	 */
	public CompactFSM createSimpleFSM(final ArrayList<Set<BPEvent>> outgoingEdgeNodes) {
		final ArrayList<SimpleState> simples = new ArrayList<SimpleState>();
		final DFSTraversal<NondeterministicState> numbering = new DFSTraversal<NondeterministicState>() {
			@Override
			protected void prefixAction(NondeterministicState n) {
				// The second traversal reads target dfsNumbers, so every reachable state must be
				// numbered before it runs; -1 marks an unnumbered state.
				n.dfsNumber = counter++;
			}
			@Override
			protected boolean visited(NondeterministicState n) {
				return n.dfsNumber != -1;
			}
			
			int counter = 0;
		};
		final DFSTraversal<NondeterministicState> t = 
				new DFSHashTraversal<NondeterministicState>() {
			private static final int EMPTY=-2;
			@Override
			protected void postfixAction(NondeterministicState n) throws NondeterministicInputFSMException {
				HashSet<SimpleEdge> edges = new HashSet<SimpleEdge>();
				Set<BPEvent> bpNodes = new HashSet<BPEvent>(0);
				for(BPNodeEdge ndsedge : n.outputEdges) {
					int label = ndsedge.getLabel();
					// Any earlier edge with this label means two edges on one symbol, which a
					// CompactFSM state cannot represent.
					for(SimpleEdge e:edges) {
						if( e.isLabeled(label)) {
							throw new NondeterministicInputFSMException();
						}
					}
					SimpleEdge newEdge  = new SimpleEdge(label,ndsedge.target.dfsNumber);
					if(edges.contains(newEdge)) continue;
					edges.add(newEdge);
					bpNodes.add(ndsedge.leaf);
				}
				// Postfix order does not follow the numbering, so both lists are padded with nulls
				// up to this index before set.
				while(simples.size() <= n.dfsNumber) {
					simples.add(null);
					outgoingEdgeNodes.add(null);
				}
				SimpleState ss = SimpleState.createSimpleState(n.finalState,edges);
				simples.set(n.dfsNumber, ss);
				outgoingEdgeNodes.set(n.dfsNumber, bpNodes);
			}
		};
		try {
			numbering.traverse(startState);
			t.traverse(startState);
		}catch (NondeterministicInputFSMException e) { 
			// Nondeterministic input yields null; other exceptions are printed and the machine
			// built so far is returned.
			return null;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return new CompactFSM(startState.dfsNumber, simples.toArray(new SimpleState[0]));
	}
	
	/** 
	 * Create FSM with single(atomic) type edge.
	 *  
	 * Creates nondeterministic state machine accepting sequence with single symbol.
	 * @requires (* startState and finalState are undefined *); 
	 */
	public void atomic(BPEvent bpNode) { 
		// Builds two states joined by one edge labelled with the event's code; only the target is
		// final.
		ArrayList<BPNodeEdge> fsNeighs = new ArrayList<BPNodeEdge>();
		NondeterministicState finalState = new NondeterministicState(fsNeighs);
		ArrayList<BPNodeEdge> bsNeighs = new ArrayList<BPNodeEdge>();
		bsNeighs.add(new BPNodeEdge(finalState,bpNode, bpNode.eventCode()));
		NondeterministicState beginState = new NondeterministicState(bsNeighs);
		
		states.add(beginState);
		states.add(finalState);
		
		finalStates.add(finalState);
		startState = beginState;
		assert(states.contains(startState));
	}
	
	public void empty() {
		ArrayList<BPNodeEdge> fsNeighs = new ArrayList<BPNodeEdge>();
		// A single state that is both start and final, accepting only the empty sequence.
		startState = new NondeterministicState(fsNeighs);
		
		states.add(startState);
		
		finalStates.add(startState);
		assert(states.contains(startState));		
	}

	/** 
	 * Create FSM with single(tau,null) type edge.
	 *  
	 * Creates nondeterministic state machine accepting sequence with single lambda symbol.
	 * @requires (* startState and finalState are undefined *); 
	 */
	public void tau(BPNull bpNode) {
		ArrayList<BPNodeEdge> fsNeighs = new ArrayList<BPNodeEdge>();
		NondeterministicState finalState = new NondeterministicState(fsNeighs);
		ArrayList<BPNodeEdge> bsNeighs = new ArrayList<BPNodeEdge>();
		// Same shape as atomic, but the edge carries the table's lambda event.
		bsNeighs.add(new BPNodeEdge(finalState,bpNode, et.getLambdaEvent()));
		NondeterministicState beginState = new NondeterministicState(bsNeighs);
		
		states.add(beginState);
		states.add(finalState);
		
		finalStates.add(finalState);
		startState = beginState;
		assert(states.contains(startState));		
	}
		
	/**
	 * Creates nondeterministic machine accepting concatenation of languages 
	 * accepted by this and second machines.
	 * @requires states.contains(startState);
	 * @modifies this;
	 */
	public void concat(final NondeterministicFSM second) {
		assert(states.contains(startState));
		// Each final state gains the edges of second's start state, so second's start is no longer
		// needed and is dropped below.
		for(NondeterministicState fstate:finalStates) {
			fstate.append(second.startState.getEdges());
		}
		// If second accepts the empty sequence, the current finals stay final; otherwise only
		// second's finals remain.
		if(second.finalStates.contains(second.startState)) {
			finalStates.addAll(second.finalStates);
		}else {
			finalStates = second.finalStates;
		}
		
		// When second is this, as in repetition, the start state must be kept.
		if(second != this) {
			second.states.remove(second.startState);
		}
		states.addAll(second.states);
		assert(states.contains(startState));
	}
	
	/**
	 * Turns this machine into one accepting any repetition of its language,
	 * including the empty one.
	 */ 
	public void repetition() {
		// concat(this) makes every final state loop back through the start's edges; marking the
		// start final then accepts zero repetitions.
		concat(this);
		assert(states.contains(startState));
		finalStates.add(startState);
	}
	
	
	public void alternative(NondeterministicFSM second) {
		// Merges second's start into this start: its edges are copied here and the state itself is
		// dropped.
		startState.append(second.startState.getEdges());
		second.states.remove(second.startState);
		states.addAll(second.states);
		finalStates.addAll(second.finalStates);
		
		if(second.finalStates.contains(second.startState)) {
			finalStates.add(startState);
		}
		assert(states.contains(startState));
	}
	
	/**
	 * Builds the product of both machines, interleaving their edges.
	 */
	public void andParallel(NondeterministicFSM first, NondeterministicFSM second) {
		// Builds a grid where cart[i][j] pairs state i of second with state j of first. oldToIndex
		// gives each original state its index within its own machine; first's indices are taken
		// from row 0 only, relying on the unmodified HashSet iterating in the same order each
		// time. A state held by both machines would have one index overwrite the other.
		HashMap<NondeterministicState, Integer> oldToIndex = new HashMap<NondeterministicState, Integer>();
		int firstSize = first.states.size();	
		int secondSize = second.states.size();	
		CarteseState[][] cart = new CarteseState[secondSize][];
		int i=0;
		int j=0;
		for(NondeterministicState stateFromSecond:second.states) {
			oldToIndex.put(stateFromSecond, i);
			cart[i] = new CarteseState[firstSize];
			j=0;
			for(NondeterministicState stateFromFirst:first.states) 
			{
				cart[i][j] = new CarteseState(stateFromFirst, stateFromSecond);
				if(i== 0) 
				{
					oldToIndex.put(stateFromFirst, j);
				}
				j++;
			}
			i++;
		}
		
		for(i=0;i<secondSize; i++) {
			for(j=0; j<firstSize; j++) {
				CarteseState actual = cart[i][j];
				Collection<BPNodeEdge> edges;
				edges = actual.first.getEdges();
				for(BPNodeEdge e:edges) {
					State<BPNodeEdge> oldTarget = e.target;
					// A move of first keeps the row, so an edge from column j to column k becomes
					// one from cart[i][j] to cart[i][k].
					State<BPNodeEdge> newTarget = cart[i][oldToIndex.get(oldTarget)].result;
					actual.edges.add(new BPNodeEdge(newTarget, e.leaf, e.eventCode));
				}				
				edges = actual.second.getEdges();
				for(BPNodeEdge e:edges) {
					State<BPNodeEdge> oldTarget = e.target;
					State<BPNodeEdge> newTarget = cart[oldToIndex.get(oldTarget)][j].result;
					actual.edges.add(new BPNodeEdge(newTarget, e.leaf, e.eventCode));
				}
				states.add(actual.result);
				// A pair is final only when both components are final.
				if(first.finalStates.contains(actual.first) && second.finalStates.contains(actual.second)) {
					finalStates.add(actual.result);
				}
			}
		}
		
		startState = cart[oldToIndex.get(second.startState)][oldToIndex.get(first.startState)].result;
		assert(states.contains(startState));
		
	}
	
	/**
	 * Transfrom for :
	 * 	[first | second] => ( [ first || second ] | first'' |  second'' )
	 */
	public void orParallel(NondeterministicFSM first, NondeterministicFSM second) {
		// The product start gains the start edges of each machine alone, so either may also run by
		// itself; both arguments lose their start states from their own sets.
		andParallel(first, second);
		alternative(first);
		alternative(second);
	}
	
	/**
	 * Updates the finalState and startState flags of all states.
	 */
	public void updateStateFlags() {
		// determinize reads the start state's finalState flag, so this must run after the last
		// structural change.
		for(NondeterministicState us:states) {
			if(finalStates.contains(us)) {
				
				us.finalState = true;
			}else {
				us.finalState = false;
			}
			if(startState == us) {
				us.startState = true;
			}else {
				us.startState = false;
			}
		}
	}
	
	/**
	 * Groups the targets of all edges of the subset's member states by label; each group is one
	 * successor subset.
	 */
	private IntegerMultiMap<State<BPNodeEdge>> getSortedEdges(DeterministicState state) {
		Collection<State<BPNodeEdge>> inputSet = state.originalSet;
		IntegerMultiMap<State<BPNodeEdge>> ret = new IntegerMultiMap<State<BPNodeEdge>>();
		for(State<BPNodeEdge> s:inputSet) {
			Collection<BPNodeEdge> edges = s.getEdges();
			for(BPNodeEdge e:edges) {
				ret.add(e.getLabel(), e.target);
			}
		}
		return ret;
	}
	
	private boolean containsFinalState(Collection<State<BPNodeEdge>> set) {
		for(State<BPNodeEdge> s:set) {
			if(finalStates.contains(s)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Provides determinism of FSM. 
	 * Value should be interpreted as "determinism" size and to cost of determinism 
	 * required for conversion from nondeterministic to deterministic state machine.
	 * @return maximal set size created during {@link #determinize()} transformation. 
	 */
	public int getNondeterminismSize() {
		return maxSetSize;
	}

	/**
	 * Subset construction: processes subsets breadth-first from the start singleton, creating a
	 * state for each new target set.
	 */
	public DeterministicFSM determinize() {
		HashMap<Collection<State<BPNodeEdge>>, DeterministicState> dStatesMap;
		dStatesMap = new HashMap<Collection<State<BPNodeEdge>>, DeterministicState>();
		LinkedList<DeterministicState> queue = new LinkedList<DeterministicState>();
		HashSet<DeterministicState> dFinals = new HashSet<DeterministicState>();
		
		HashSet<State<BPNodeEdge>> origSet = new HashSet<State<BPNodeEdge>>();
		origSet.add(startState);
				
		DeterministicState determStart = new DeterministicState(origSet);
		determStart.startState = true;
		determStart.finalState = startState.finalState;
		if(determStart.finalState) dFinals.add(determStart);
		dStatesMap.put(origSet, determStart);
		queue.add(determStart);
		
		while(!queue.isEmpty()) {
			DeterministicState ds = queue.poll();
			IntegerMultiMap<State<BPNodeEdge>> sortedEdges = getSortedEdges(ds);
			ArrayList<Integer> sortedKeys = new ArrayList<Integer>(sortedEdges.getKeys()); 
			Collections.sort(sortedKeys);
			for(int i:sortedKeys) {
				Collection<State<BPNodeEdge>> newSet = sortedEdges.get(i);
				// maxSetSize is only raised, so it keeps the maximum across repeated calls.
				if(maxSetSize < newSet.size()) {
					maxSetSize = newSet.size();
				}
				// The lookup relies on collection equality, so an equal target set reuses its
				// existing state instead of queuing a duplicate.
				DeterministicState edgeTarget = dStatesMap.get(newSet);
				if(edgeTarget == null) {
					edgeTarget = new DeterministicState(newSet);
					dStatesMap.put(newSet, edgeTarget);
					queue.add(edgeTarget);
					// Finality of new subsets comes from finalStates rather than the state flags.
					if(containsFinalState(newSet)) {
						dFinals.add(edgeTarget);
						edgeTarget.finalState = true;
					}
				}
				ds.addEdge(new CodeEdge(edgeTarget, i));
			}
		}
		HashSet<DeterministicState> dStates = new HashSet<DeterministicState>(dStatesMap.values());
		return new DeterministicFSM(alphabetSize, dStates, dFinals, determStart);
	}
	
	/**
	 * Finds state with required id. Do not use in normal evaluation.
	 * Complexity is O(n) where n is number of states.
	 */
	public NondeterministicState getState(int id) {
		// Matches on dfsNumber, so ids are only meaningful after createSimpleFSM numbered the
		// states.
		for(NondeterministicState nds:states) {
			if(nds.dfsNumber == id) {
				return nds;
			}
		}
		assert(false);
		return null;
	}

	/**
	 * @return true if some edge leads back to the {@link #startState}
	 */
	protected boolean isCycling() {
		for(NondeterministicState state:states) {
			for(BPNodeEdge edge:state.getEdges()) {
				if( edge.target == startState) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Finds predecessors of given state.
	 * @param target
	 * @return list of predecessor edges of given state. Complexity is O(n) (where n is number of edges in all states).
	 */
	protected ArrayList<BPNodeEdge> getPredecessors(NondeterministicState target) {
		ArrayList<BPNodeEdge> set = new ArrayList<BPNodeEdge>();
		for(NondeterministicState state:states) {
			for(BPNodeEdge edge:state.getEdges()) {
				if( edge.target == target) {
					set.add(edge);
				}
			}
		}
		return set;	
	}
	
	/**
	 * Size of state machine automata.
	 * @return number of States.
	 */
	public int getNumberOfStates() {
		return states.size();
	}


	/**
	 * True when the machine accepts the empty sequence.
	 */
	public boolean isNullReducible() {
		return finalStates.contains(startState);
	}
	
	public NondeterministicState startState() {
		return startState;
	}
}
