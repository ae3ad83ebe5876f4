/*
 * Tests compiling parsed component protocols and checking the printed result. Parameters with a
 * declared type are unwound into one alternative per value, while other parameters keep their
 * formal text. Binding renames interfaces and rejects names the protocol never uses. Inversion
 * swaps accept and emit. everyKind holds each parsed node kind so compile and invert are checked
 * on all of them at once.
 */
package org.ow2.dsrg.fm.bptools.parser.nodes.parsed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.ow2.dsrg.fm.bptools.EventTable;
import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.architecture.ParsedArchitecture;
import org.ow2.dsrg.fm.bptools.architecture.PreprocessedArchitecture;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPTypeDef;
import org.ow2.dsrg.fm.bptools.parser.nodes.ComparisonGuard;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;

class BPParsedComponentTest {

   static MethodSignature sig(String iface, String method, MethodSignature.Parameter... params) {
      MethodSignature m = new MethodSignature(iface, method);
      for (MethodSignature.Parameter p : params) m.addParameter(p);
      return m;
   }

   /**
    * Nests to the left, so seq(a, b, c) is Sequence(Sequence(a, b), c); it needs at least one
    * node.
    */
   static BPParsedNode seq(BPParsedNode... nodes) {
      BPParsedNode ret = nodes[0];
      for (int i = 1; i < nodes.length; i++) ret = new BPParsedSequence(ret, nodes[i]);
      return ret;
   }

   /** A protocol holding every parsed node kind, each switch with and without a default. */
   static BPParsedNode everyKind() {
      return seq(
         new BPParsedWhile(new BPParsedAccept(sig("s", "a")), new ComparisonGuard("x", "1")),
         new BPParsedSwitch("x", new String[] {"1"}, new BPParsedNode[] {new BPParsedEmit(sig("s", "b"))}, new BPParsedNull()),
         new BPParsedSwitch("x", new String[] {"2"}, new BPParsedNode[] {new BPParsedSynchro("go")}, null),
         new BPParsedAssign("x", "3"),
         new BPParsedAcceptSubprot(sig("s", "c"), new BPParsedEmitSubprot(sig("s", "d"),
            new BPParsedRepetition(new BPParsedParentheses(new BPParsedAlternative(
               new BPParsedAcceptRq(sig("s", "e")), new BPParsedEmitResp(sig("s", "e"))))))),
         new BPParsedOrParallel(new BPParsedAndParallel(new BPParsedAcceptResp(sig("s", "f")),
            new BPParsedEmitRq(sig("s", "f"))), new BPParsedEmit(sig("s", "g"))));
   }

   /**
    * Compiling registers every event in et, so later counts and prints reflect all components
    * compiled with it.
    */
   static String print(BPParsedComponent c, IEventTable et) {
      return c.compile(et).print(et);
   }

   @Test
   void compileUnwindsParametersOverTheirTypesAndNamesEveryEvent() {
      MethodSignature get = sig("srv", "get", new MethodSignature.FormalParameter("Color", "c"),
         new MethodSignature.FormalParameter("Size", "s"));
      BPParsedComponent server = new BPParsedComponent("server", new BPParsedAccept(get));
      server.addTypeDef(new BPTypeDef("Color", Arrays.asList("red", "green")));
      IEventTable et = new EventTable();
      assertEquals("?srv.get(red, Size s)^ . !srv.get(red, Size s)$ + ?srv.get(green, Size s)^ . !srv.get(green, Size s)$",
         print(server, et));
      assertEquals(5, et.numberOfEvents());
      assertEquals("NULL", et.getEventString(et.getLambdaEvent()));

      // With both types, unwinding gives 2 x 2 = 4 alternatives, with c varying slowest.
      server.addTypeDef(new BPTypeDef("Size", Arrays.asList("S", "L")));
      assertEquals("?srv.get(red, S)^ . !srv.get(red, S)$ + ?srv.get(red, L)^ . !srv.get(red, L)$"
         + " + ?srv.get(green, S)^ . !srv.get(green, S)$ + ?srv.get(green, L)^ . !srv.get(green, L)$",
         print(server, et));

      BPParsedComponent body = new BPParsedComponent("body", new BPParsedEmitSubprot(sig("i", "m",
         new MethodSignature.FormalParameter("Color", "c")), new BPParsedSynchro("go")));
      body.addTypeDef(new BPTypeDef("Color", Arrays.asList("red", "green")));
      assertEquals("!i.m(red)^ . {go} . ?i.m(red)$ + !i.m(green)^ . {go} . ?i.m(green)$", print(body, et));
   }

   @Test
   void compileKeepsEveryNodeKind() {
      assertEquals("while (x==1) {?s.a()^ . !s.a()$} . switch (x) { 1: !s.b()^ . ?s.b()$; default: NULL; }"
         + " . switch (x) { 2: go; } . x = 3 . ?s.c()^ . {!s.d()^ . {(?s.e()^ + !s.e()$)*} . ?s.d()$} . !s.c()$"
         + " . ((?s.f()$ | !s.f()^) || !s.g()^ . ?s.g()$)", print(new BPParsedComponent("all", everyKind()), new EventTable()));
   }

   @Test
   void bindRenamesTheInterfacesAndNamesThoseNeverUsed() throws Exception {
      BPParsedComponent client = new BPParsedComponent("client",
         seq(new BPParsedEmit(sig("cl", "m")), new BPParsedAccept(sig("x", "n"))));
      client.bind("cl", "b");
      assertEquals("!b.m()^ . ?b.m()$ . ?x.n()^ . !x.n()$", print(client, new EventTable()));

      BPParsedComponent other = new BPParsedComponent("other", everyKind());
      ParsedArchitecture.BindingNotFound e = assertThrows(ParsedArchitecture.BindingNotFound.class,
         () -> other.bind(Map.of("s", "t", "nowhere", "u")));
      assertTrue(e.getMessage().contains("other") && e.getMessage().contains("[nowhere]"), e.getMessage());
   }

   @Test
   void invertTurnsEveryAcceptIntoAnEmitAndBack() {
      MethodSignature m = sig("s", "m");
      BPParsedComponent c = new BPParsedComponent("c", new BPParsedAccept(m));
      c.invert();
      assertSame(m, ((BPParsedEmit) c.getBehavior()).method());

      IEventTable et = new EventTable();
      BPParsedComponent all = new BPParsedComponent("all", everyKind());
      all.invert();
      String parsedInverted = print(all, et);
      BPComponent compiled = new BPParsedComponent("all", everyKind()).compile(et);
      BPComponent inverted = new BPComponent("inverted");
      inverted.setBehavior(PreprocessedArchitecture.invertProtocol(compiled.getBehavior(), et));
      assertEquals("while (x==1) {!s.a()^ . ?s.a()$} . switch (x) { 1: ?s.b()^ . !s.b()$; default: NULL; }"
         + " . switch (x) { 2: go; } . x = 3 . !s.c()^ . {?s.d()^ . {(!s.e()^ + ?s.e()$)*} . !s.d()$} . ?s.c()$"
         + " . ((!s.f()$ | ?s.f()^) || ?s.g()^ . !s.g()$)", parsedInverted);
      assertEquals(parsedInverted, inverted.print(et));
   }
}
