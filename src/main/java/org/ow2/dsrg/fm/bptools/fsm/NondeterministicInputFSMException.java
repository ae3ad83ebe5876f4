/*
 * Signals a state with two outgoing edges on one label.
 */
package org.ow2.dsrg.fm.bptools.fsm;

class NondeterministicInputFSMException extends Exception {
}
