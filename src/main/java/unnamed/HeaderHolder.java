/*
 * Holds a Headers2 built with 5, a RetryPolicy and an Attributes object, and exposes only the
 * headers through HeadersProvider2.
 */
package unnamed;

public final class HeaderHolder implements HeadersProvider2 {
    public final Headers2 headers = new Headers2(5);
    public final RetryPolicy retryPolicy = new RetryPolicy();
    public final Attributes interceptors = new Attributes();

    @Override
    public final Headers2 getHeaders() {
        return this.headers;
    }
}
