/*
 * Produces a DataFetcher for a given Exchange through its single create method.
 */
package unnamed;

public interface ResultFactory {
    DataFetcher create(Exchange exchange);
}
