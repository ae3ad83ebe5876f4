/*
 * Tests that the operators building behavior-protocol state machines yield exactly the expected
 * traces. Each machine's words of up to MAX events are compared with a brute-force list of the
 * words over a, b and c that match a regular expression. Kit builds every machine of one test in
 * one class over one shared event table. traces walks machine states or a compact state table
 * depth first and decodes edge labels through that table. Later tests also determinize, minimize
 * and print the machines, and check that traces, state counts and DOT output stay as expected.
 */
package org.ow2.dsrg.fm.bptools.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.ow2.dsrg.fm.bptools.EventTable;
import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPEvent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPWhile;
import org.ow2.dsrg.fm.bptools.parser.nodes.ComparisonGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAcceptSubprot;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAssign;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNull;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSequence;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedWhile;
import org.ow2.dsrg.fm.bptools.parser.traversal.BuildFSMActions;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;
import org.ow2.dsrg.fm.bptools.util.IntegerMultiMap;

class FSMTest {

   /**
    * Bounds trace length in both expected and walk, so the two sets stay finite and comparable
    * even for protocols with loops.
    */
   static final int MAX = 5;

   /** Builds machines of one class over one event table. */
   static class Kit {
      /**
       * One table per Kit keeps the event codes of a, b and c the same in every machine it builds;
       * traces must be decoded with this same table.
       */
      final IEventTable et = new EventTable();
      /**
       * True selects EBPNondeterministicFSM, false plain NondeterministicFSM, for every machine
       * fresh creates.
       */
      final boolean small;

      Kit(boolean small) {
         this.small = small;
      }

      NondeterministicFSM fresh() {
         return small ? new EBPNondeterministicFSM(et) : new NondeterministicFSM(et);
      }

      /**
       * getEventCode registers e in the kit's table if needed, giving a one-event machine labelled
       * with its code.
       */
      NondeterministicFSM atom(String e) {
         NondeterministicFSM m = fresh();
         m.atomic(new BPSynchro(et.getEventCode(e)));
         return m;
      }

      /**
       * seq, alt and star change a in place and return that same object, so the result is a, not a
       * copy.
       */
      NondeterministicFSM seq(NondeterministicFSM a, NondeterministicFSM b) {
         a.concat(b);
         return a;
      }

      NondeterministicFSM alt(NondeterministicFSM a, NondeterministicFSM b) {
         a.alternative(b);
         return a;
      }

      NondeterministicFSM star(NondeterministicFSM a) {
         a.repetition();
         return a;
      }

      /**
       * and and or put the parallel composition of a and b into a fresh machine rather than into
       * a.
       */
      NondeterministicFSM and(NondeterministicFSM a, NondeterministicFSM b) {
         NondeterministicFSM m = fresh();
         m.andParallel(a, b);
         return m;
      }

      NondeterministicFSM or(NondeterministicFSM a, NondeterministicFSM b) {
         NondeterministicFSM m = fresh();
         m.orParallel(a, b);
         return m;
      }
   }

   /** Each protocol with the regular expression of its traces. */
   static final List<Object[]> PROTOCOLS = Arrays.asList(
      new Object[] {"(ab)*|c", (Function<Kit, NondeterministicFSM>) k -> k.alt(k.star(k.seq(k.atom("a"), k.atom("b"))), k.atom("c"))},
      new Object[] {"a*b*", (Function<Kit, NondeterministicFSM>) k -> k.seq(k.star(k.atom("a")), k.star(k.atom("b")))},
      new Object[] {"abc|acb|cab", (Function<Kit, NondeterministicFSM>) k -> k.and(k.seq(k.atom("a"), k.atom("b")), k.atom("c"))},
      new Object[] {"ab|ba", (Function<Kit, NondeterministicFSM>) k -> k.and(k.atom("a"), k.atom("b"))},
      new Object[] {"a|b|ab|ba", (Function<Kit, NondeterministicFSM>) k -> k.or(k.atom("a"), k.atom("b"))},
      new Object[] {"(ab|ba)*c", (Function<Kit, NondeterministicFSM>) k -> k.seq(k.star(k.and(k.atom("a"), k.atom("b"))), k.atom("c"))},
      new Object[] {"b(bb)*", (Function<Kit, NondeterministicFSM>) k -> k.and(k.star(k.and(k.atom("b"), k.atom("b"))), k.atom("b"))});

   /**
    * The list grows while it is read, giving a breadth-first enumeration: each word shorter than
    * MAX adds its three one-letter extensions, so 1+3+9+27+81+243 = 364 words are checked with
    * String.matches, which must match the whole word.
    */
   static Set<String> expected(String regex) {
      Set<String> ret = new TreeSet<String>();
      List<String> words = new ArrayList<String>(Arrays.asList(""));
      for (int i = 0; i < words.size(); i++) {
         String w = words.get(i);
         if (w.matches(regex)) ret.add(w);
         if (w.length() < MAX) for (String e : Arrays.asList("a", "b", "c")) words.add(w + e);
      }
      return ret;
   }

   /**
    * Calls updateStateFlags before walking, then collects the words of up to MAX events that end
    * in a final state.
    */
   static Set<String> traces(NondeterministicFSM m, IEventTable et) {
      m.updateStateFlags();
      Set<String> ret = new TreeSet<String>();
      walk(m.startState(), "", MAX, et, ret);
      return ret;
   }

   /**
    * A final state's word is recorded before the budget check, so a word of exactly MAX events
    * still counts; paths spelling the same word collapse in the set, and the falling budget ends
    * walks around cycles.
    */
   static void walk(State<?> s, String w, int left, IEventTable et, Set<String> out) {
      if (s.finalState()) out.add(w);
      if (left == 0) return;
      for (Edge e : s.getEdges()) walk(e.target, w + et.getEventString(e.getLabel()), left - 1, et, out);
   }

   static Set<String> traces(CompactFSM f, IEventTable et) {
      Set<String> ret = new TreeSet<String>();
      walk(f, f.getStartState(), "", MAX, et, ret);
      return ret;
   }

   /**
    * The edge label is itself the event code and selects the target, so a compact state has at
    * most one edge per event; labels are visited from BEFORE_FIRST_EDGE until nextEdge returns
    * AFTER_LAST_EDGE.
    */
   static void walk(CompactFSM f, int s, String w, int left, IEventTable et, Set<String> out) {
      SimpleState st = f.getStateTable()[s];
      if (st.isFinal()) out.add(w);
      if (left == 0) return;
      for (int l = st.nextEdge(State.BEFORE_FIRST_EDGE); l != State.AFTER_LAST_EDGE; l = st.nextEdge(l)) {
         walk(f, st.getEdgeTarget(l), w + et.getEventString(l), left - 1, et, out);
      }
   }

   /**
    * The cast of p[1] cannot be checked at run time, hence the suppression.
    */
   @SuppressWarnings("unchecked")
   static NondeterministicFSM build(Object[] p, Kit k) {
      return ((Function<Kit, NondeterministicFSM>) p[1]).apply(k);
   }

   @Test
   void operatorsBuildMachinesAcceptingExactlyTheProtocolsTraces() {
      for (boolean small : new boolean[] {false, true}) {
         for (Object[] p : PROTOCOLS) {
            Kit k = new Kit(small);
            // A fresh Kit per protocol starts with an empty event table; the message names the
            // protocol, and small marks the EBP variant.
            assertEquals(expected((String) p[0]), traces(build(p, k), k.et), p[0] + (small ? " small" : ""));
         }
         Kit k = new Kit(small);
         NondeterministicFSM empty = k.fresh();
         empty.empty();
         NondeterministicFSM tau = k.atom("a");
         NondeterministicFSM lambda = k.fresh();
         // The machine given tau(null) adds the lambda event, which prints as NULL, so appending
         // it after the a machine yields the single trace aNULL, while empty() accepts only the
         // empty word.
         lambda.tau(null);
         tau.concat(lambda);
         assertEquals(Set.of(""), traces(empty, k.et));
         assertEquals(Set.of("aNULL"), traces(tau, k.et));
      }
   }

   @Test
   void whileAndSwitchGuardTheEventsEnteringABodyOrBranch() {
      Kit k = new Kit(true);
      EBPNondeterministicFSM loop = (EBPNondeterministicFSM) k.seq(k.atom("a"), k.atom("b"));
      loop.whileNode(new BPWhile(new BPSynchro(0), new ComparisonGuard("x", "1")));
      assertEquals(Set.of("", "a[x==1]b", "a[x==1]ba[x==1]b"), traces(loop, k.et));

      BPNode[] branches = {new BPSynchro(0), new BPSynchro(0)};
      // Two guarded values plus a default; switchNode returns the machine, so the same f builds
      // both variants.
      BPSwitch sw = new BPSwitch("x", new String[] {"1", "2"}, branches, new BPSynchro(0));
      EBPNondeterministicFSM f = (EBPNondeterministicFSM) k.fresh();
      NondeterministicFSM withDefault = f.switchNode(sw, Arrays.asList(k.seq(k.atom("a"), k.atom("b")), k.atom("b")), k.atom("c"));
      // Each branch's first event carries [x==value], and the default branch carries [x not in [1,
      // 2]].
      assertEquals(Set.of("a[x==1]b", "b[x==2]", "c[x not in [1, 2]]"), traces(withDefault, k.et));
      // Without a default, only the two guarded branches remain.
      NondeterministicFSM noDefault = f.switchNode(sw, Arrays.asList(k.atom("a"), k.atom("b")), null);
      assertEquals(Set.of("a[x==1]", "b[x==2]"), traces(noDefault, k.et));
   }

   @Test
   void compiledTreesBuildTheMachinesOfTheirNodes() {
      IEventTable et = new EventTable();
      BPParsedNode protocol = new BPParsedSequence(
         new BPParsedAcceptSubprot(new MethodSignature("s", "m"),
            new BPParsedWhile(new BPParsedSynchro("go"), new ComparisonGuard("x", "1"))),
         new BPParsedSwitch("x", new String[] {"1"}, new BPParsedNode[] {new BPParsedAssign("x", "2")}, new BPParsedNull()));
      BPNode tree = new BPParsedComponent("c", protocol).compile(et).getBehavior();
      Set<String> expected = new TreeSet<String>();
      for (String loops : Arrays.asList("", "go[x==1]", "go[x==1]go[x==1]")) {
         expected.add("?s.m()^" + loops + "!s.m()$x = 2[x==1]");
         expected.add("?s.m()^" + loops + "!s.m()$NULL[x not in [1]]");
      }
      assertEquals(expected, traces(tree.apply(new BuildFSMActions(et)), et));
   }

   @Test
   void determinizedAndMinimizedMachinesKeepTheTraces() {
      for (boolean small : new boolean[] {false, true}) {
         for (Object[] p : PROTOCOLS) {
            Kit k = new Kit(small);
            NondeterministicFSM m = build(p, k);
            m.updateStateFlags();
            CompactFSM d = m.determinize().createSimpleFSM();
            CompactFSM min = FSMMinimalizer.minimize(d);
            assertEquals(expected((String) p[0]), traces(d, k.et), (String) p[0]);
            assertEquals(expected((String) p[0]), traces(min, k.et), (String) p[0]);
            assertTrue(min.getMaxState() <= d.getMaxState());
         }
      }
      // Every state final, and a machine with equivalent states to merge.
      Kit k = new Kit(false);
      // In a*b* every state is final, and minimizing leaves two states: one while a may still come
      // and one after the first b.
      NondeterministicFSM all = k.seq(k.star(k.atom("a")), k.star(k.atom("b")));
      all.updateStateFlags();
      assertEquals(2, FSMMinimalizer.minimize(all.determinize().createSimpleFSM()).getMaxState());
      // This gives even runs of a, that is (aa)*, so equivalent states merge down to an even and
      // an odd state.
      NondeterministicFSM chain = k.star(k.seq(k.atom("a"), k.seq(k.atom("a"), k.star(k.seq(k.atom("a"), k.atom("a"))))));
      chain.updateStateFlags();
      assertEquals(2, FSMMinimalizer.minimize(chain.determinize().createSimpleFSM()).getMaxState());
   }

   @Test
   void deterministicMachinesGiveTheirEventsAndNondeterminism() {
      Kit k = new Kit(false);
      NondeterministicFSM twice = k.alt(k.atom("a"), k.atom("a"));
      twice.updateStateFlags();
      Set<BPEvent> leaves = new HashSet<BPEvent>();
      twice.startState().fillOutputBPNodes(leaves);
      assertNull(twice.createSimpleFSM(new ArrayList<Set<BPEvent>>()));

      DeterministicFSM d = twice.determinize();
      assertEquals(2, twice.getNondeterminismSize());
      assertEquals(2, d.getNumberOfStates());
      assertEquals(leaves, d.getNodesOfOutgoingEdges(0));
      assertEquals(2, leaves.size());

      // ab|c is already deterministic, so createSimpleFSM succeeds; out is indexed by state, and
      // the start state's entry holds the two events a and c.
      NondeterministicFSM once = k.alt(k.seq(k.atom("a"), k.atom("b")), k.atom("c"));
      once.updateStateFlags();
      ArrayList<Set<BPEvent>> out = new ArrayList<Set<BPEvent>>();
      CompactFSM c = once.createSimpleFSM(out);
      assertNotNull(c);
      assertEquals(expected("ab|c"), traces(c, k.et));
      assertEquals(2, out.get(c.getStartState()).size());

      // MultiMap.merge: a key that holds two values, merged into a map that lacks it, keeps both.
      IntegerMultiMap<String> two = new IntegerMultiMap<String>();
      two.add(0, "a");
      two.add(0, "b");
      IntegerMultiMap<String> merged = new IntegerMultiMap<String>();
      merged.merge(two);
      assertEquals(Set.of("a", "b"), new HashSet<String>(merged.get(0)));
   }

   @Test
   void printOutDrawsTheMachineWithItsEdges() {
      Kit k = new Kit(true);
      NondeterministicFSM m = k.seq(k.atom("a"), k.star(k.atom("b")));
      m.updateStateFlags();
      CompactFSM min = FSMMinimalizer.minimize(m.determinize().createSimpleFSM());
      int end = min.getStateTable()[min.getStartState()].getEdgeTarget(k.et.getEventCode("a"));
      assertEquals(k.et.getEventCode("b"), min.getEdgeLabelConnecting(end, end));

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DOTPrintStream dps = new DOTPrintStream(bytes);
      min.printOut(dps, k.et);
      // DOTclose must run before the bytes are read, since the output has to end with the two
      // closing braces checked below.
      dps.DOTclose();
      String dot = bytes.toString();
      int start = min.getStartState();
      assertTrue(dot.contains("\"" + start + "\" [label=\"\" peripheries=2];"), dot);
      assertTrue(dot.contains("\"" + end + "\" [label=\"\" peripheries=1 style=filled];"), dot);
      assertTrue(dot.contains("\"" + start + "\" -> \"" + end + "\" [label=\"a\"];"), dot);
      assertTrue(dot.contains("\"" + end + "\" -> \"" + end + "\" [label=\"b\"];"), dot);
      assertTrue(dot.trim().endsWith("}\n}"), dot);
   }
}
