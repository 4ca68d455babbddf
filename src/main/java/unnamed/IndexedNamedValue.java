/*
 * Mutable name and value pair with an index starting at 0.
 */
package unnamed;

public final class IndexedNamedValue {
  public String name;
  public Object value;

  public int index = 0;
}
