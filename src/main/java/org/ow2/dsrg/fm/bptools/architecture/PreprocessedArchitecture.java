/*
 * Holds an architecture as a list of compiled components, the event codes each later component
 * synchronizes on, and a set of unbound event codes. The first component is added without a sync
 * set and each later one with its own, so a sync set sits between the components before it and the
 * one it came with. performTransformationChain runs every component's protocol keeper and can
 * write its automata to DOT streams. The other methods print or dump the components, sync sets and
 * event names for inspection.
 */
package org.ow2.dsrg.fm.bptools.architecture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.ProtocolKeeper;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPComponent;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;
import org.ow2.dsrg.fm.bptools.parser.traversal.CollectEventNamesActions;
import org.ow2.dsrg.fm.bptools.parser.traversal.InvertProtocolActions;
import org.ow2.dsrg.fm.bptools.parser.traversal.ParseTreeDOTActions;
import org.ow2.dsrg.fm.bptools.traversal.ActionPack;
import org.ow2.dsrg.fm.bptools.traversal.DFSPostfixTraversal;
import org.ow2.dsrg.fm.bptools.traversal.FSMDOTTraversal;
import org.ow2.dsrg.fm.bptools.traversal.Traversal;
import org.ow2.dsrg.fm.bptools.util.DOTPrintStream;

public class PreprocessedArchitecture {

   protected ArrayList<BPComponent> components = new ArrayList<BPComponent>();

   /**
    * The sync set added with component k sits at index k-1, because the first component has none.
    */
   protected ArrayList<Set<Integer>> bindings = new ArrayList<Set<Integer>>();
   /**
    * Union of all sync sets added so far, used to notice an event code bound twice.
    */
   protected Set<Integer> alreadyBound = new HashSet<Integer>();
   /**
    * Stays null until setUnbound is called; performTransformationChain replaces null with an empty
    * set.
    */
   protected Set<Integer> unbound;

   protected IEventTable eventTable;

   static final int NOT_YET_ASSIGNED = -1;


   /* If the user would like to add components manually --- e.g., when building architectures programmatically, then
    * he must supply appropriate instance of globalEventTable. */
   public PreprocessedArchitecture(IEventTable iet) {
      eventTable = iet;
   }

   public PreprocessedArchitecture(ParsedArchitecture pa, IEventTable et) {
      this(et);

      // Every parsed instance is compiled against the same event table, so event codes match
      // across components.
      List<BPComponent> compiled = new ArrayList<BPComponent>(pa.instances.size());
      for (BPParsedComponent bpc : pa.instances) {
         compiled.add(bpc.compile(eventTable));
      }

      for (int i = 0; i < compiled.size(); ++i) {
         if (i==0) {
            addComponent(compiled.get(i));
         }
         else {
            // Component i gets the sync set that the parsed architecture builds for index i; index
            // 0 is skipped because the first component starts the chain.
            addComponent(pa.makeSync(i, et), compiled.get(i));
         }
      }

      setUnbound(pa.makeUnbound(et));
   }

   public static BPNode invertProtocol(BPNode p, IEventTable et) {
      ActionPack<BPNode, BPNode> invertActions = new InvertProtocolActions(et);
      return invertActions.action(p);
   }

   public void addComponent(BPComponent p) {
      assert components.isEmpty();
      components.add(p);
   }

   public void addComponent(BPNode pt) {
      assert components.isEmpty();
      // Components is empty here (asserted above), so this component is named "0".
      BPComponent comp = new BPComponent(String.valueOf(components.size()));
      comp.setBehavior(pt);
      components.add(comp);
   }

   public void addComponent(Set<Integer> binding, BPComponent p) {
      components.add(p);
      bindings.add(binding);

      for (Integer i : binding) {
         // Set.add returns false for a code that is already present, so a code in two sync sets
         // trips the assertion when assertions are on; otherwise it is still recorded.
         if (!alreadyBound.add(i)) {
            assert false : "Binding is used twice: " + eventTable.getEventString(i);
         }
      }
   }

   public void addComponent(Set<Integer> binding, BPNode pt) {
      BPComponent comp = new BPComponent(String.valueOf(components.size()));
      comp.setBehavior(pt);
      addComponent(binding, comp);
   }

   public void setUnbound(Set<Integer> binding) {
      unbound = binding;
   }

   public void performTransformationChain(DOTPrintStream nfsmStream, DOTPrintStream dfsmStream) {

      if (unbound == null) {
         unbound = new HashSet<Integer>();
      }

      // Components are handled in the order they were added, each one fully before the next.
      final int numberOfProtocols = components.size();
      FSMDOTTraversal nfsmTraversal = null;
      FSMDOTTraversal dfsmTraversal = null;

      if (nfsmStream != null) {
         nfsmTraversal = new FSMDOTTraversal(nfsmStream, eventTable);
      }

      if (dfsmStream != null) {
         dfsmTraversal = new FSMDOTTraversal(dfsmStream, eventTable);
      }

      for (int i = 0; i < numberOfProtocols; i++) {
         logger().info("********* Transforming protocol " + i + " *********");
         ProtocolKeeper pk = components.get(i).getProtocolKeeper();
         pk.performTransformationChain(logger(), eventTable);

         try {
            if (nfsmStream != null) {
               pk.dotDumpNDTFSMS(nfsmTraversal);
               // Each stream is told a component is finished after that component's graph is
               // written, so the components stay apart in the output.
               nfsmStream.nextComponent();
            }

            if (dfsmStream != null) {
               pk.dotDumpDTFSMS(dfsmTraversal);
               dfsmStream.nextComponent();
            }
         } catch (Exception e) {
            assert false;
         }

         // Runs after the optional dumps, so the dumps are written before this component's keeper
         // is cleaned up.
         pk.cleanup();
         logger().info("");
      }

      if (nfsmStream != null) {
         nfsmStream.DOTclose();
      }

      if (dfsmStream != null) {
         dfsmStream.DOTclose();
      }
   }

   /**
    * Writes the numbers in brackets, separated by commas; {3,0,7} becomes "[3,0,7]" and an empty
    * array becomes "[]".
    */
   public static void stateId(int[] splitted, StringBuffer sb) {
      sb.append('[');
      for (int i = 0; i < splitted.length; i++) {
         sb.append(splitted[i]);
         if (i != splitted.length - 1) sb.append(',');
      }
      sb.append(']');
   }

   public void dotDumpProtocols(DOTPrintStream ps) {
      ActionPack actions = new ParseTreeDOTActions(ps, eventTable);
      Traversal traversal = new DFSPostfixTraversal(actions);

      int i = 0;
      for (BPComponent c : components) {
         BPNode bp = c.getBehavior();
         try {
            traversal.traverse(bp);
         } catch (Exception e) {
            assert false;
         }

         // The sync set shown after component i is bindings.get(i), the one added with component
         // i+1; the last component has none.
         if (i < bindings.size()) {
            String label = null;
            for (Integer event : bindings.get(i)) {
               if (label == null) {
                  label = eventTable.getEventString(event);
               } else {
                  label += (',' + eventTable.getEventString(event));
               }
            }
            // The set's hash code is the node id; for an empty set the label stays null.
            ps.node(bindings.get(i).hashCode(), label);
         }
         ++i;
         ps.print("\n\n\n");
      }
   }

   public void dotDumpNDTFSMS(DOTPrintStream ps) {
      FSMDOTTraversal t = new FSMDOTTraversal(ps, eventTable);
      for (BPComponent c : components) {
         ProtocolKeeper pt = c.getProtocolKeeper();

         try {
            pt.dotDumpNDTFSMS(t);
         } catch (Exception e) {
            assert false;
         }
         ps.print("\n\n\n");
      }
   }

   public void dotDumpDTFSMS(DOTPrintStream ps) {
      FSMDOTTraversal t = new FSMDOTTraversal(ps, eventTable);
      for (BPComponent c : components) {
         ProtocolKeeper pt = c.getProtocolKeeper();

         try {
            pt.dotDumpDTFSMS(t);
         } catch (Exception e) {
            assert false;
         }
         ps.print("\n\n\n");
      }
   }

   public void printEventSet(StringBuffer sb, Collection<Integer> s) {
      // A TreeSet sorts the event names and drops repeated names before they are written one per
      // line.
      TreeSet<String> al = new TreeSet<String>();
      for (Integer e : s) {
         al.add(eventTable.getEventString(e));
      }

      for (String ename : al) {
         sb.append(ename);
         sb.append('\n');
      }
   }

   public void printEventInfo() {
      CollectEventNamesActions cena = new CollectEventNamesActions();
      for (BPComponent c : components) {
         ProtocolKeeper pk = c.getProtocolKeeper();
         pk.getParseTree().apply(cena);
      }

      // Protocol events are printed before removeAll below changes cena.events, so this first list
      // is complete.
      StringBuffer sb = new StringBuffer("\nMethods from protocols\n");
      printEventSet(sb, cena.events);

      HashSet<Integer> eventsfromSyncSet = new HashSet<Integer>();
      for (Set<Integer> si : bindings) {
         eventsfromSyncSet.addAll(si);
      }
      if (unbound != null) {
         eventsfromSyncSet.addAll(unbound);
      }

      sb.append("\nMethods from sync sets and unbound\n");
      printEventSet(sb, eventsfromSyncSet);

      // Leaves the protocol events that are in no sync set and not unbound.
      cena.events.removeAll(eventsfromSyncSet);
      sb.append("\nDifference\n");
      printEventSet(sb, cena.events);

      logger().info(sb.toString());
   }

   public IEventTable getEventTable() {
      return eventTable;
   }

   public String print() {
      StringBuilder sb = new StringBuilder();

      int i = 0;
      for (BPComponent c : components) {
         sb.append("component{\n");
         sb.append(c.print(eventTable));
         sb.append("\n}\n");

         if (i < bindings.size()) {
            sb.append("sync{\n");
            for (Integer e : bindings.get(i)) {
               sb.append(eventTable.getEventString(e));
               // Every event, the last one too, is followed by ", ".
               sb.append(", ");
            }
            sb.append("}\n");
         }
         ++i;
      }

      return sb.toString();
   }

   public Set<Integer> getUnbound() {
      return unbound;
   }

   public List<Set<Integer>> getSyncs() {
      return bindings;
   }

   public List<BPComponent> getComponents() {
      return components;
   }

   protected Logger logger() {
      return Logger.getLogger("dchecker.architecture.PreprocessedArchitecture");
   }
}
