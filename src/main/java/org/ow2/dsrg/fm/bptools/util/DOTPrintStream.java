package org.ow2.dsrg.fm.bptools.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Writes one Graphviz digraph, each component in a cluster of its own. The constructor begins the
 * graph; a component's first node or edge opens its cluster, so lines written before it, such as
 * node defaults, stand outside every cluster. DOTclose ends the open cluster and the graph.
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

  private boolean open = false;

  public DOTPrintStream(OutputStream out) {
    super(out);
    println("digraph G {");
  }

  public void node(int id, String label) {
    openCluster();
    // Style comes from the public fields at the time of writing, so set them before the nodes they
    // mark and reset them afterwards.
    println("\"" + id + "\" [label=\"" + escape(label) + "\" peripheries=" + peripheries
      + (filled ? " style=filled" : "") + "];");
  }

  public void edge(int from, int to, String label) {
    openCluster();
    println("\"" + from + "\" -> \"" + to + "\" [label=\"" + escape(label) + "\"];");
  }

  public void nextComponent() {
    if (open) {
      // Closing only when a cluster is open means repeated calls, or a call before any node, write
      // nothing. A component with no nodes gets no cluster.
      println("}");
      open = false;
    }
  }

  public void DOTclose() {
    nextComponent();
    println("}");
    close();
  }

  private void openCluster() {
    if (!open) {
      println("subgraph cluster_" + (cluster++) + " {");
      open = true;
    }
  }

  private static String escape(String s) {
    // Backslashes are escaped first, so the backslashes added before quotes are not doubled. A
    // null label prints as empty.
    return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
