package org.ow2.dsrg.fm.bptools.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * A generic map (non-unique key) over objects of class <code>{@link Collection} 
 * &lt;Value&gt;</code>.
 * It is optimized to minimise storage when there are only a small number of mappings
 * and adequate performance for larger sets.
 * @param <Key> the key class.
 * @param <Value> the value class.
 */
public class MultiMap<Key, Value>
  implements Cloneable, Serializable
{

  /**
   * Initial capacity 2 keeps maps with few keys small.
   */
  protected HashMap<Key, Collection<Value>> data = new HashMap<Key, Collection<Value>>(2);

  /**
   * Returns a collection able to take one more value: a new OneItemSet for a new key, or a HashSet
   * copy replacing an existing OneItemSet, which would throw on a second distinct item.
   */
  private Collection<Value> getOrCreateSet(Key k) {
    Collection<Value> ret = getDataFor(k);
    if (ret == null) {
      ret = new OneItemSet<Value>();
      data.put(k, ret);
    }
    else if (ret instanceof OneItemSet) {
      // The key exists but is associated with 
      // a single item set, i.e. its type needs changing.
      Collection<Value> ret2 = new HashSet<Value>(1);
      // Copy the content of the single item set.
      ret2.addAll(ret);
      ret = ret2;
      data.put(k,ret);
    }
    return ret;
   }

  public void add(Key k, Value v) {
    Collection<Value> set = getOrCreateSet(k);
    set.add(v);
  }

  public void merge(MultiMap<Key, Value> second) {
    for (Map.Entry<Key, Collection<Value>> e : second.data.entrySet()) {
      // One value at a time, so that a new key's OneItemSet is swapped for a HashSet as it grows.
      for (Value v : e.getValue()) {
        add(e.getKey(), v);
      }
    }
  }

  public Iterator<Value> getIterator(Key k) {
    Collection<Value> set = getDataFor(k);
    return set == null ? Collections.<Value>emptyIterator() : set.iterator();
  }

  /**
   * Returns the stored collection itself, or null for an unknown key.
   */
  public Collection<Value> get(Key k) {
    return getDataFor(k);
  }

  public Object clone() {
    MultiMap<Key, Value> ret = null;
    try {
      ret = (MultiMap<Key, Value>)super.clone();
    } catch(CloneNotSupportedException e) {
    }
    // HashMap.clone is shallow: the map is new but the value collections are shared with the
    // original.
    ret.data = (HashMap<Key, Collection<Value>>)data.clone();
    return ret;
  }
  
  public Collection<Key> getKeys() {
    return data.keySet();
  }
  
  protected Collection<Value> getDataFor(Key k) {
    return data.get(k);
  }
  

}
