/*
 * Wraps an in-memory byte array as a client call, with a recorded request and a response built
 * over the same bytes.
 */
package unnamed;

public final class ByteArrayRequest extends ClientCall {
    public final byte[] bytes;
    public final boolean valid;

    public ByteArrayRequest(Dispatcher dispatcher, HttpRequest httpRequest, ConfigProvider2 content,
                             byte[] bytes) {
        super(dispatcher);
        this.bytes = bytes;
        request = new RecordedRequest(this, httpRequest);
        response = new ConfigProvider2(this, bytes, content);
        // Runs after request and response exist; valid is set true only if this length check
        // returns normally.
        ContentChecks.checkLength(Preconditions2.lengthOf(content), bytes.length, httpRequest.getMethod());
        this.valid = true;
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final Object getBody() {
        return ComposableLambdas.channelOf(bytes);
    }
}
