/*
 * Builds a two-instance architecture by hand instead of parsing it: a client emitting get on cl
 * and a server accepting get on srv, both bound to b. It lists the events the server synchronizes
 * on, wraps the architecture with a fresh event table, prints it and its events, and writes the
 * machines and protocol trees as DOT files into the directory named by the first argument.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.EventTable;
import org.ow2.dsrg.fm.bptools.architecture.ParsedArchitecture;
import org.ow2.dsrg.fm.bptools.architecture.PreprocessedArchitecture;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPTypeDef;
import org.ow2.dsrg.fm.bptools.parser.nodes.MethodSignature;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedAccept;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedEmit;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

/**
 * A client that emits cl.get(red) and a server that accepts srv.get(Color c), both bound to b.
 * Usage: java -cp target/classes examples/Example.java OUTDIR
 */
public class Example {

   public static void main(String[] args) throws Exception {
      File out = new File(args[0]);
      out.mkdirs();

      MethodSignature call = new MethodSignature("cl", "get");
      call.addParameter(new MethodSignature.ActualParameter("red"));
      BPParsedComponent client = new BPParsedComponent("client", new BPParsedEmit(call));
      client.bind("cl", "b");

      MethodSignature answer = new MethodSignature("srv", "get");
      answer.addParameter(new MethodSignature.FormalParameter("Color", "c"));
      BPParsedComponent server = new BPParsedComponent("server", new BPParsedAccept(answer));
      server.addTypeDef(new BPTypeDef("Color", Arrays.asList("red", "green")));
      server.bind("srv", "b");

      Set<String> sync = new HashSet<String>();
      for (String color : Arrays.asList("red", "green")) {
         // Each name follows the compiled event naming: ? or !, the signature, then ^ or $. For
         // red the first pattern gives ?b.get(red)^, and two colours by four patterns give eight
         // names. A name no protocol produces still gets a fresh code from getEventCode rather
         // than an error.
         for (String event : Arrays.asList("?b.get(%s)^", "!b.get(%s)^", "?b.get(%s)$", "!b.get(%s)$")) {
            sync.add(String.format(event, color));
         }
      }
      ParsedArchitecture pa = new ParsedArchitecture();
      pa.addComponent(client);
      // The sync set goes with the server because it is the later instance; the first instance's
      // sync set is null.
      pa.addComponent(sync, server);

      PreprocessedArchitecture arch = new PreprocessedArchitecture(pa, new EventTable());
      System.out.print(arch.print());
      arch.printEventInfo();
      arch.performTransformationChain(
         new DOTPrintStream(new FileOutputStream(new File(out, "nfsm.dot"))),
         new DOTPrintStream(new FileOutputStream(new File(out, "dfsm.dot"))));
      DOTPrintStream trees = new DOTPrintStream(new FileOutputStream(new File(out, "protocols.dot")));
      arch.dotDumpProtocols(trees);
      trees.DOTclose();
      System.out.println("Wrote nfsm.dot, dfsm.dot and protocols.dot to " + out);
   }
}
