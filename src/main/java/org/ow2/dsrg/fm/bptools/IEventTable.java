package org.ow2.dsrg.fm.bptools;

import org.ow2.dsrg.fm.bptools.parser.nodes.Guard;

/**
 * Numbers the events of the protocols: each event name has one code.
 */
public interface IEventTable {

   /**
    * This counts every name added, including guarded names, since appendGuardToEvent may add names
    * too.
    */
   int numberOfEvents();

   /**
    * The name the code was given by getEventCode.
    */
   String getEventString(int code);

   /**
    * Returns the code of the event name, adding the name when the table lacks it.
    */
   int getEventCode(String name);

   /**
    * The code of the lambda (empty) event.
    */
   int getLambdaEvent();

   /**
    * Returns the code of the event with the guard appended, the same code each time for the same
    * event and guard text.
    */
   int appendGuardToEvent(int event, Guard g);
}
