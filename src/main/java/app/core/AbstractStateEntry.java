/*
 * Abstract StateEntry subclass that only passes its int value up to the superclass.
 */
package app.core;

public abstract class AbstractStateEntry extends StateEntry {

   public AbstractStateEntry(int value) {
      super(value);
   }
}
