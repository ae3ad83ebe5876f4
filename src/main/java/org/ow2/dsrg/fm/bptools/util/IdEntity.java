/*
 * Serializable holder of a string identifier set by the constructor and readable by subclasses.
 */
package org.ow2.dsrg.fm.bptools.util;

import java.io.Serializable;

public class IdEntity
  implements Serializable
{
  public IdEntity(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  protected String id;
}
