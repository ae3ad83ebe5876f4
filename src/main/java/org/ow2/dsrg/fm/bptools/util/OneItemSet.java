/*
 * Holds at most one element, serving as MultiMap's compact storage for a key's first value before
 * it is swapped for a HashSet. Adding a second, different object throws, so callers must switch to
 * another collection before that happens.
 */
package org.ow2.dsrg.fm.bptools.util;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public class OneItemSet<E>
  extends AbstractCollection<E>
  implements Serializable
{

  @Override
  public boolean add(E i) {
    if (item == i) {
      // Adding the same object again; only identity
      // is checked, equal but distinct objects are not supported.
      return false;
    }
    else
      if (item == null) {
        item = i;
        return true;
      }
      else throw new IllegalArgumentException();
  }

  public Iterator<E> iterator() {
    return new Iterator<E>(){
      public boolean hasNext() {
        return hasNxt;
      }
      public E next() {
        if (hasNxt) {
          hasNxt = false;
          return item;
        }
        else {
          throw new NoSuchElementException();
        }
      }
      public void remove(){
        item = null;
      }

      // Captured when the iterator is created, so the iterator yields the item at most once.
      boolean hasNxt = item != null;
    };
  }

  /**
   * @return 0 if the set is empty, 1 otherwise.
   */
  public int size() {
    return item == null ? 0 : 1;
  }
  
  /**
   * Hashing and equality depend only on the held item, so two sets holding equal items are equal.
   */
  public int hashCode() {
    return Objects.hashCode(item);
  }

  public boolean equals(Object o) {
    return (o instanceof OneItemSet) && Objects.equals(item, ((OneItemSet)o).item);
  }

  E item;
}
