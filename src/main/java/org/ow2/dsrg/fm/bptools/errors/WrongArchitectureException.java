/*
 * Checked exception that carries a message about an architecture that is not accepted.
 */
package org.ow2.dsrg.fm.bptools.errors;

import java.io.Serializable;

public class WrongArchitectureException extends Exception implements Serializable {

   public WrongArchitectureException(String msg) {
      super(msg);
   }
}
