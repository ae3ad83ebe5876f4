/*
 * Checks PreprocessedArchitecture on a two-component system: a client calling b.m and a server
 * whose protocol each test chooses, synchronized on the four events of b.m. The tests cover
 * compiling and printing components, turning sync sets and unbound names into event codes, the
 * transformation chain's log messages and DOT output, DOT dumps of trees and machines, and listing
 * events by origin. Log output is captured by attaching a handler to the architecture's logger for
 * the duration of one call.
 */
package org.ow2.dsrg.fm.bptools.architecture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.ow2.dsrg.fm.bptools.EventTable;
import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.ComparisonGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAssign;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedRepetition;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSequence;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSwitch;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedSynchro;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedWhile;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

class PreprocessedArchitectureTest {

   /**
    * Request (^) and response ($) names of b.m in both directions, as the printed trees show them.
    */
   static final Set<String> SYNC = new HashSet<String>(Arrays.asList("!b.m()^", "?b.m()^", "!b.m()$", "?b.m()$"));

   /** Records whether it was closed. */
   static class Sink extends ByteArrayOutputStream {
      boolean closed;

      /**
       * Only records the call and leaves the buffer readable, so a test can check both that the
       * stream was closed and what it holds.
       */
      @Override
      public void close() {
         closed = true;
      }
   }

   /** A client !b.m and a server whose protocol is given, synchronized on b.m's events. */
   static PreprocessedArchitecture arch(IEventTable et, BPParsedNode server) {
      ParsedArchitecture pa = new ParsedArchitecture();
      pa.addComponent(new BPParsedComponent("client", new BPParsedEmit(new MethodSignature("b", "m"))));
      pa.addComponent(SYNC, new BPParsedComponent("server", server));
      // No component uses ?u.v()^, so it shows up only among the sync and unbound events in
      // printEventInfo.
      pa.setUnbound(new HashSet<String>(Arrays.asList("?u.v()^")));
      return new PreprocessedArchitecture(pa, et);
   }

   static BPParsedNode serverLoop() {
      return new BPParsedRepetition(new BPParsedAccept(new MethodSignature("b", "m")));
   }

   static List<String> log(Runnable r) {
      final List<String> messages = new ArrayList<String>();
      Handler h = new Handler() {
         public void publish(LogRecord record) {
            messages.add(record.getMessage());
         }

         public void flush() { }

         public void close() { }
      };
      // The name must match the logger the architecture writes to, or the handler sees nothing and
      // the log assertions fail.
      Logger logger = Logger.getLogger("dchecker.architecture.PreprocessedArchitecture");
      logger.addHandler(h);
      try {
         r.run();
      } finally {
         // Removing in finally keeps handlers from piling up on the shared logger across tests,
         // even when r throws.
         logger.removeHandler(h);
      }
      return messages;
   }

   static Set<Integer> codes(IEventTable et, Set<String> names) {
      Set<Integer> ret = new HashSet<Integer>();
      // Names become codes through the same table the architecture uses, so sets are compared by
      // code.
      for (String n : names) ret.add(et.getEventCode(n));
      return ret;
   }

   @Test
   void assemblesCompiledComponentsWithSyncSetsAndUnboundEvents() {
      IEventTable et = new EventTable();
      PreprocessedArchitecture a = arch(et, serverLoop());
      assertEquals(2, a.getComponents().size());
      // Component 1 is the server; its loop of accepts prints with the repetition's parentheses.
      assertEquals("(?b.m()^ . !b.m()$)*", a.getComponents().get(1).print(et));
      // One sync set, given with the server, expected as a list holding that set's codes.
      assertEquals(Arrays.asList(codes(et, SYNC)), a.getSyncs());
      assertEquals(codes(et, Set.of("?u.v()^")), a.getUnbound());

      PreprocessedArchitecture built = new PreprocessedArchitecture(et);
      built.addComponent(new BPSynchro(et.getEventCode("go")));
      built.addComponent(codes(et, Set.of("go")), new BPSynchro(et.getEventCode("go")));
      built.setUnbound(codes(et, SYNC));
      // The sync set prints between the two components, each name followed by ", ", including the
      // last.
      assertEquals("component{\ngo\n}\nsync{\ngo, }\ncomponent{\ngo\n}\n", built.print());
      assertEquals(codes(et, SYNC), built.getUnbound());
   }

   @Test
   void transformationChainBuildsLogsAndDumpsEachComponentsMachines() {
      IEventTable et = new EventTable();
      PreprocessedArchitecture a = arch(et, serverLoop());
      Sink nfsm = new Sink();
      Sink dfsm = new Sink();
      List<String> messages = log(() -> a.performTransformationChain(new DOTPrintStream(nfsm), new DOTPrintStream(dfsm)));
      // containsAll ignores order and repeats, so "Deterministic FSM: 3 states", listed twice,
      // needs to appear only once.
      assertTrue(messages.containsAll(Arrays.asList("Nondeterministic FSM: 3 states", "Deterministic FSM: 3 states",
         "Nondeterministic FSM: 2 states", "Deterministic FSM: 3 states", "Nondeterminism size: 1")), messages.toString());
      for (Sink s : Arrays.asList(nfsm, dfsm)) {
         String dot = s.toString();
         assertTrue(s.closed);
         // The header, then the node-default line written before any cluster opens, then the first
         // cluster; the end closes the last cluster and the graph.
         assertTrue(dot.startsWith("digraph G {\nnode [height=0.3 width=0.3 shape = circle];\nsubgraph cluster_0 {\n")
            && dot.endsWith("}\n}\n"), dot);
         // One cluster per component; split with limit -1 keeps trailing empty parts, so parts
         // minus one counts the matches.
         assertEquals(2, dot.split("subgraph cluster_", -1).length - 1, dot);
         assertTrue(dot.contains("[label=\"!b.m()^\"]") && dot.contains("[label=\"?b.m()^\"]"), dot);
         // At least one node is both a start state (two borders) and a final state (filled).
         assertTrue(dot.contains("peripheries=2 style=filled"), dot);
      }

      ByteArrayOutputStream after = new ByteArrayOutputStream();
      DOTPrintStream ps = new DOTPrintStream(after);
      a.dotDumpDTFSMS(ps);
      ps.DOTclose();
      // Counts "->" occurrences: five edges across both deterministic machines.
      assertEquals(5, after.toString().split("->", -1).length - 1, after.toString());
   }

   @Test
   void dotDumpsDrawTheTreesWithSyncSetsAndTheMachines() {
      IEventTable et = new EventTable();
      PreprocessedArchitecture a = arch(et, serverLoop());
      ByteArrayOutputStream trees = new ByteArrayOutputStream();
      DOTPrintStream ps = new DOTPrintStream(trees);
      a.dotDumpProtocols(ps);
      ps.DOTclose();
      String dot = trees.toString();
      // Labels of the client's emit node, the server's repetition and the accept under it;
      // children add no text to a label.
      for (String label : Arrays.asList("!b.m()^ . ?b.m()$", "*", "?b.m()^ . !b.m()$")) {
         assertTrue(dot.contains("[label=\"" + label + "\" peripheries=1];"), dot);
      }
      // The single edge runs from the repetition to its accept; the client's tree is one node.
      assertEquals(1, dot.split("->", -1).length - 1, dot);
      // The sync set is drawn as a node whose id is the set's hashCode and whose label lists its
      // names separated by commas.
      String sync = a.getSyncs().get(0).hashCode() + "\" [label=\"";
      assertTrue(dot.contains(sync), dot);
      assertEquals(SYNC, new HashSet<String>(Arrays.asList(dot.split(Pattern.quote(sync))[1].split("\"")[0].split(","))));

      for (BPComponent c : a.getComponents()) {
         // Builds each component's machines through its protocol keeper directly, so no DOT
         // streams are needed for the chain.
         c.getProtocolKeeper().performTransformationChain(Logger.getAnonymousLogger(), et);
      }
      for (boolean deterministic : new boolean[] {false, true}) {
         ByteArrayOutputStream machines = new ByteArrayOutputStream();
         ps = new DOTPrintStream(machines);
         if (deterministic) a.dotDumpDTFSMS(ps); else a.dotDumpNDTFSMS(ps);
         ps.DOTclose();
         assertEquals(2, machines.toString().split("peripheries=2", -1).length - 1, machines.toString());
         assertEquals(deterministic ? 3 : 2, machines.toString().split("style=filled", -1).length - 1, machines.toString());
      }
   }

   @Test
   void printAndEventInfoNameTheEventsOfEveryNodeKind() {
      IEventTable et = new EventTable();
      // A server reaching more node kinds: a loop, then a while with a comparison guard around a
      // switch with one case and an assignment as default.
      BPParsedNode server = new BPParsedSequence(serverLoop(), new BPParsedWhile(
         new BPParsedSwitch("x", new String[] {"1"}, new BPParsedNode[] {new BPParsedSynchro("go")}, new BPParsedAssign("x", "1")),
         new ComparisonGuard("x", "1")));
      PreprocessedArchitecture a = arch(et, server);
      String sync = "";
      // The sync set is a hash set with no fixed order, so the expected text is built by iterating
      // it the same way print does.
      for (Integer e : a.getSyncs().get(0)) sync += et.getEventString(e) + ", ";
      assertEquals("component{\n!b.m()^ . ?b.m()$\n}\nsync{\n" + sync + "}\ncomponent{\n"
         + "(?b.m()^ . !b.m()$)* . while (x==1) {switch (x) { 1: go; default: x = 1; }}\n}\n", a.print());

      List<String> messages = log(a::printEventInfo);
      // The protocols add go and the sync and unbound events add ?u.v()^; the difference lists go,
      // the one name found only in protocols.
      assertEquals(Arrays.asList("\nMethods from protocols\n!b.m()$\n!b.m()^\n?b.m()$\n?b.m()^\ngo\n"
         + "\nMethods from sync sets and unbound\n!b.m()$\n!b.m()^\n?b.m()$\n?b.m()^\n?u.v()^\n"
         + "\nDifference\ngo\n"), messages);
   }
}
