package org.ow2.dsrg.fm.bptools;

import java.util.logging.Logger;

import org.ow2.dsrg.fm.bptools.fsm.DeterministicFSM;
import org.ow2.dsrg.fm.bptools.fsm.NondeterministicFSM;
import org.ow2.dsrg.fm.bptools.parser.nodes.BPNode;
import org.ow2.dsrg.fm.bptools.parser.traversal.BuildFSMActions;
import org.ow2.dsrg.fm.bptools.traversal.FSMDOTTraversal;

/**
 * Holds one component's protocol tree and the state machines built from it.
 */
public class ProtocolKeeper {

   private BPNode parseTree;

   private NondeterministicFSM nfsm;

   private DeterministicFSM dfsm;

   public ProtocolKeeper(BPNode parseTree) {
      this.parseTree = parseTree;
   }

   public BPNode getParseTree() {
      return parseTree;
   }

   /**
    * Builds the nondeterministic machine of the tree and determinizes it.
    */
   public void performTransformationChain(Logger log, IEventTable et) {
      // et must be the table the tree's codes came from, or the edge labels would name other
      // events.
      nfsm = parseTree.apply(new BuildFSMActions(et));
      // The flags are brought up to date on the nondeterministic machine before it is
      // determinized.
      nfsm.updateStateFlags();
      dfsm = nfsm.determinize();
      log.info("Nondeterministic FSM: " + nfsm.getNumberOfStates() + " states");
      log.info("Deterministic FSM: " + dfsm.getNumberOfStates() + " states");
      log.info("Nondeterminism size: " + nfsm.getNondeterminismSize());
   }

   /**
    * This throws NullPointerException before performTransformationChain has run, and also after
    * cleanup.
    */
   public void dotDumpNDTFSMS(FSMDOTTraversal t) throws Exception {
      t.traverse(nfsm.startState());
   }

   public void dotDumpDTFSMS(FSMDOTTraversal t) throws Exception {
      t.traverse(dfsm.startState());
   }

   /**
    * Drops the nondeterministic machine; the deterministic one stays.
    */
   public void cleanup() {
      // After this, only dotDumpDTFSMS may be used.
      nfsm = null;
   }
}
