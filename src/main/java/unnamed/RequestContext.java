/*
 * Captures a RequestSource as its provider and copies its value at construction; a null source
 * throws.
 */
package unnamed;

public final class RequestContext {
    public final ValueProvider provider;
    public final Object value;

    public RequestContext(RequestSource requestSource) {
        requestSource.getClass();
        this.provider = requestSource;
        this.value = requestSource.value;
    }
}
