/*
 * Read-only request view built from a request builder: the method and attributes are taken over,
 * the URL is built once in the constructor, and the builder's header values map is wrapped as
 * headers.
 */
package unnamed;

import io.ktor.http.Url;

import java.util.Map;

import kotlin.coroutines.CoroutineContext;

public final class HttpRequestData implements HttpRequest {
    public final Attributes attributes;
    public final MapHeaders headers;
    public final RequestMethod method;
    public final Url url;

    public HttpRequestData(RequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.urlBuilder.build();
        this.attributes = builder.attributes;
        ValuesHolder headersBuilder = builder.headersBuilder;
        this.headers = new MapHeaders((Map) headersBuilder.values);
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    /**
     * No coroutine context is attached, so every call fails with IllegalStateException.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final RequestMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }
}
