package org.ow2.dsrg.fm.bptools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ow2.dsrg.fm.bptools.parser.nodes.Guard;

/**
 * Gives codes 0, 1, 2, ... in the order the names come. The lambda event, named NULL, is there
 * from the start.
 */
public class EventTable implements IEventTable {

   private List<String> names = new ArrayList<String>();

   private Map<String, Integer> codes = new HashMap<String, Integer>();

   /**
    * Field initializers run in order, so names and codes exist before this runs and NULL always
    * gets code 0.
    */
   private int lambda = getEventCode("NULL");

   public int numberOfEvents() {
      return names.size();
   }

   public String getEventString(int code) {
      // A code outside 0 to numberOfEvents()-1 throws IndexOutOfBoundsException.
      return names.get(code);
   }

   public int getEventCode(String name) {
      Integer code = codes.get(name);
      if (code == null) {
         // A new code equals the current size, so codes stay dense indexes into names. For
         // example, the first name after NULL gets 1.
         code = names.size();
         names.add(name);
         codes.put(name, code);
      }
      return code;
   }

   public int getLambdaEvent() {
      return lambda;
   }

   /**
    * The guard's text is appended in brackets, for example ?a.m()^[x==v].
    */
   public int appendGuardToEvent(int event, Guard g) {
      return getEventCode(getEventString(event) + "[" + g + "]");
   }
}
