/*
 * Abstract source whose single method get supplies a Painter2.
 */
package unnamed;

public abstract class ValueSource {
   public abstract Painter2 get();
}
