/*
 * Mutable box with one public slot, null until set, that any code holding it may replace.
 */
package unnamed;

public final class ValueHolder {
  public Object value;
}
