/*
 * Minimizes a deterministic CompactFSM by partition refinement. States start split into final and
 * non-final groups. Each round, the states of every class are regrouped by their map from edge
 * label to the class of the edge's target. splitClases returns this when no class split, and
 * otherwise a new minimalizer over the finer partition, so minimize repeats until it gets the same
 * object back. createFSM then builds one SimpleState per class; the shared map from state index to
 * class, which createTransitionMap reads, must cover every state before a split.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FSMMinimalizer {
	/**
	 * Holds indices into fsm.table for one block of the partition; as an inner class it reads the
	 * enclosing fsm and map.
	 */
	public class EquivalenceClass {
		List<Integer> states;
		
		/**
		 * Set only by createFSM to the class's index in the minimized machine and used there as
		 * edge target.
		 */
		int id;		

		public void dump(PrintStream ps) {
			ps.append('[');
			for(Integer i:states) {
				ps.append(i.toString());
				ps.append(',');
			}
			ps.append(']');			
		}
		
		/**
		 * True if any member is final; the initial split keeps final and non-final states apart,
		 * so members agree.
		 */
		public boolean isFinal() {
			for(Integer s:states) {
				if( fsm.table[s].isFinal) {
					return true;
				}
			}
			return false;
		}
		public boolean isInitial() {
			for(Integer s:states) {
				if(fsm.start == s) {
					return true;
				}
			}
			return false;			
		}

		public EquivalenceClass() {
			states = new ArrayList<Integer>();
		}
		public EquivalenceClass(ArrayList<Integer> ss) {
			states = ss;
		}

		/**
		 * Registers the state in the shared map as well, so later transition maps see its new
		 * class.
		 */
		void addState(Integer ss) {
			states.add(ss);
			map.put(ss, this);
		}
		
		/**
		 * Splits this class by the transition maps of its states and adds the parts to ret.
		 * @param ret list receiving the new classes
		 */
		void checkClass(List<ArrayList<Integer>> ret) {
			// States fall in the same bucket only when their transition maps are equal: same
			// labels, each going to the same class. Example: states 3 and 5 both go on label 2 to
			// class A and stay together; if 5 went to class B instead, they would split.
			Map<Map<Integer,EquivalenceClass>,ArrayList<Integer>> newClases = new HashMap<Map<Integer,EquivalenceClass>, ArrayList<Integer>>();
			for(Integer ss:states) {
				Map<Integer, EquivalenceClass> transitions = createTransitionMap(ss);
				ArrayList<Integer> equalTransitions = newClases.get(transitions);
				if(equalTransitions == null) {
					equalTransitions = new ArrayList<Integer>();
					newClases.put(transitions, equalTransitions);
				}
				equalTransitions.add(ss);
			}
			
			// HashMap order is unspecified, so the order of the new classes can vary; splitClases
			// only compares how many there are.
			for(ArrayList<Integer> s:newClases.values()) {
				ret.add(s);
			}
		}
		
		
		/**
		 * Uses the first member only, which needs a non-empty class; in a stable partition every
		 * member has this same map.
		 */
		Map<Integer, EquivalenceClass> createTransitionMap() {
			return createTransitionMap(states.get(0));
		}
		
		/**
		 * Maps each edge label of the given state to the class of its target.
		 */
		Map<Integer, EquivalenceClass> createTransitionMap(Integer si) {
			SimpleState ss = fsm.table[si];
			Map<Integer, EquivalenceClass> ret = new HashMap<Integer, EquivalenceClass>();
			int eLabel = State.BEFORE_FIRST_EDGE;
			while( (eLabel=ss.nextEdge(eLabel)) != State.AFTER_LAST_EDGE) {
				int target = ss.getEdgeTarget(eLabel);
				EquivalenceClass ec = map.get(target);
				ret.put(eLabel, ec);
			}
			return ret;
		}
	}
	
	/**
	 * Maps each state index to its current class; each minimalizer fills its own copy in init.
	 */
	HashMap<Integer,EquivalenceClass> map;
	EquivalenceClass[] eClases;
	CompactFSM fsm;
	
	public FSMMinimalizer(CompactFSM initial) {
		this.map = new HashMap<Integer, EquivalenceClass>();
		fsm = initial;
		ArrayList<Integer> finalStates = new ArrayList<Integer>();
		ArrayList<Integer> otherStates = new ArrayList<Integer>();
		for(int i=0; i<fsm.table.length; i++) {
			SimpleState ss = fsm.table[i];
			if(ss.isFinal ) {
				finalStates.add(i);
			}else {
				otherStates.add(i);
			}
		}		
		// If every state is final (or none is), one list is empty; it is left out, as a class
		// must not be empty.
		List<ArrayList<Integer>> ec = new ArrayList<ArrayList<Integer>>(2);
		// The non-final list goes first, so with both present class 0 holds the non-final states.
		if(!otherStates.isEmpty()) ec.add(otherStates);
		if(!finalStates.isEmpty()) ec.add(finalStates);
		
		init(initial, ec);
	}
		
	public FSMMinimalizer(CompactFSM original, List<ArrayList<Integer>> ec) {
		this.map = new HashMap<Integer, EquivalenceClass>();
		init(original, ec);
	}
	
	/**
	 * A state listed in two classes ends up mapped to the later one; each list becomes its class's
	 * member list directly.
	 */
	public void init(CompactFSM original, List<ArrayList<Integer>> ec) {
		fsm = original;
		eClases = new EquivalenceClass[ec.size()];
		int i=0;
		for(ArrayList<Integer> cls:ec) {
			EquivalenceClass newEc = new EquivalenceClass(cls);
			eClases[i] = newEc;
			for(Integer ss:cls) {
				map.put(ss, newEc);
			}
			i++;
		}
	}
	
	public void dump(PrintStream ps) {
		int i=0;
		for(EquivalenceClass ec:eClases) {
			ps.append(String.valueOf(i));
			ps.append(':');
			ec.dump(ps);
			ps.append('\n');
			i++;
		}
	}
	
	public FSMMinimalizer splitClases() {
		LinkedList<ArrayList<Integer>> newClasses = new LinkedList<ArrayList<Integer>>();
		for(EquivalenceClass ec:eClases) {
			ec.checkClass(newClasses);
		}
		
		// Regrouping only splits, never merges, so an unchanged count means no class split and the
		// partition is stable; e.g. 2 classes yielding 2 lists returns this.
		if(newClasses.size() == eClases.length) return this;
		return new FSMMinimalizer(fsm, newClasses);
	}

	public CompactFSM createFSM() {
		int id = 0;
		for(EquivalenceClass ec:eClases) {
			ec.id = id;
			id++;
		}
		
		SimpleState[] states = new SimpleState[eClases.length]; 
		// Remains -1 if no class contains fsm.start.
		int initial = -1;
		for(EquivalenceClass ec:eClases) {
			Map<Integer, EquivalenceClass> tmap = ec.createTransitionMap();
			HashSet<SimpleEdge> edges = new HashSet<SimpleEdge>();
			for(Map.Entry<Integer, EquivalenceClass> mi: tmap.entrySet()) {
				Integer label = mi.getKey();
				Integer target = mi.getValue().id;
				edges.add( new SimpleEdge(label, target));
			}
			states[ec.id] = SimpleState.createSimpleState(ec.isFinal(), edges);
			if(ec.isInitial())
			{
				// The start state belongs to exactly one class, so only one class can claim it.
				assert(initial == -1);
				initial = ec.id;
			}
		}
		
		return new CompactFSM(initial, states);
	}
	
	/**
	 * Prints one progress line to standard output per round that refined the partition.
	 */
	public static CompactFSM minimize(CompactFSM orig) {
		FSMMinimalizer n = null;
		FSMMinimalizer m = new FSMMinimalizer(orig);
		for(int loops = 1; ; loops++) {
			n = m.splitClases();
			// Reference equality is the fixpoint test, since splitClases returns this only when
			// nothing split.
			if(m == n) break;
			m = n;
			System.out.println("Loops: "+loops+". "+m.eClases.length+" equivalence classes");	
		}
		return m.createFSM();
	}
}
