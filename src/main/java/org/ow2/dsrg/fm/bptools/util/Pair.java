/*
 * Holds two values set at construction and exposed by getters only; it serializes only when both
 * values are serializable.
 */
package org.ow2.dsrg.fm.bptools.util;

import java.io.Serializable;

/**
 * Two values kept together.
 */
public class Pair<A, B>
  implements Serializable
{
  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }

  private A first;

  private B second;
}
