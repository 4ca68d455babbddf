/*
 * Single-method interface for any source that can supply a Headers2 value.
 */
package unnamed;

public interface HeadersProvider2 {

    Headers2 getHeaders();
}
