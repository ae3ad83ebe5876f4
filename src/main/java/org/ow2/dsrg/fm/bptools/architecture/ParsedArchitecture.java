package org.ow2.dsrg.fm.bptools.architecture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.ow2.dsrg.fm.bptools.IEventTable;
import org.ow2.dsrg.fm.bptools.parser.nodes.parsed.BPParsedComponent;

/**
 * The parsed instances in order, the names of the events on which each later instance
 * synchronizes with those before it, and the names of the unbound events.
 */
public class ParsedArchitecture {

   /**
    * Thrown when an architecture does not fit its components.
    */
   public static class ArchitectureException extends Exception {

      public ArchitectureException(String msg) {
         super(msg);
      }
   }

   /**
    * Thrown when a binding names interfaces that an instance's protocol never uses.
    */
   public static class BindingNotFound extends ArchitectureException {

      public BindingNotFound(String instanceName, String notFoundIfaces) {
         super("Instance " + instanceName + " does not use the bound interfaces " + notFoundIfaces);
      }
   }

   /**
    * instances and syncs are parallel lists: index i of one belongs to index i of the other.
    */
   protected List<BPParsedComponent> instances = new ArrayList<BPParsedComponent>();

   /**
    * The sync set of each instance, null for the first.
    */
   protected List<Set<String>> syncs = new ArrayList<Set<String>>();

   protected Set<String> unbound = new HashSet<String>();

   public void addComponent(BPParsedComponent p) {
      // A null sync set marks an instance that has no earlier instance to synchronize with.
      addComponent(null, p);
   }

   public void addComponent(Set<String> sync, BPParsedComponent p) {
      instances.add(p);
      syncs.add(sync);
   }

   public void setUnbound(Set<String> events) {
      // The set is stored as given, so later changes to it show here.
      unbound = events;
   }

   /**
    * i is the instance's position in addition order. For an instance added without a sync set, the
    * loop in codes gets null and throws NullPointerException.
    */
   public Set<Integer> makeSync(int i, IEventTable et) {
      return codes(syncs.get(i), et);
   }

   public Set<Integer> makeUnbound(IEventTable et) {
      return codes(unbound, et);
   }

   /**
    * Names the table lacks are added to it, so this can grow the table. Duplicate names collapse
    * to one code.
    */
   private static Set<Integer> codes(Set<String> names, IEventTable et) {
      Set<Integer> ret = new HashSet<Integer>();
      for (String name : names) {
         ret.add(et.getEventCode(name));
      }
      return ret;
   }
}
