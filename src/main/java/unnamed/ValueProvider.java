/*
 * Single-method interface returning a value of unspecified type.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
}
