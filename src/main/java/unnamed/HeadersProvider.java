/*
 * Supplies a Headers value to whoever holds an implementation.
 */
package unnamed;

public interface HeadersProvider {
    Headers getHeaders();
}
