/*
 * Key whose equality also requires the other object to be a TypedKey; it hashes by the inherited
 * value.
 */
package unnamed;

public final class TypedKey extends BaseKey {
  @Override
  public final boolean equals(Object o) {
    return o instanceof TypedKey && super.equals(o);
  }

  @Override
  public final int hashCode() {
    return value.hashCode();
  }
}
