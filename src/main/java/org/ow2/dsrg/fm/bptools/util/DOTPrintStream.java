package org.ow2.dsrg.fm.bptools.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Writes one Graphviz digraph, each component in a cluster of its own. The constructor begins the
 * graph and the first cluster; DOTclose ends them.
 */
public class DOTPrintStream
  extends PrintStream
{
  /**
   * The number of borders of the nodes written next; 2 marks a start state.
   */
  public int peripheries = 1;

  /**
   * Whether the nodes written next are filled; it marks a final state.
   */
  public boolean filled = false;

  private int cluster = 0;

  public DOTPrintStream(OutputStream out) {
    super(out);
    println("digraph G {");
    println("subgraph cluster_0 {");
  }

  public void node(int id, String label) {
    println("\"" + id + "\" [label=\"" + escape(label) + "\" peripheries=" + peripheries
      + (filled ? " style=filled" : "") + "];");
  }

  public void edge(int from, int to, String label) {
    println("\"" + from + "\" -> \"" + to + "\" [label=\"" + escape(label) + "\"];");
  }

  public void nextComponent() {
    println("}");
    println("subgraph cluster_" + (++cluster) + " {");
  }

  public void DOTclose() {
    println("}");
    println("}");
    close();
  }

  private static String escape(String s) {
    return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
