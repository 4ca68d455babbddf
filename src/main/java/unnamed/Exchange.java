/*
 * Holds one request/response exchange made of a call, a locator and a codec that writes the
 * request body, reads response headers and reaches the connection. Each I/O failure is recorded on
 * the codec's carrier before it is rethrown or handed back, and finishExchange reports completion
 * flags to the call. A second constructor stores a Context, a label and client options in the same
 * untyped fields, so the methods that cast codec to StreamCodec suit only the three-argument form.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class Exchange {

    public final Object call;
    public final Object finder;
    public final Object codec; // ClientOptions or StreamCodec
    /**
     * Set by newRequestBody from its duplex argument.
     */
    public boolean isDuplex;
    /**
     * Set to true by trackFailure.
     */
    public boolean responseDone;

    public Exchange(Context context, String label, ClientOptions clientOptions, boolean isDuplex, boolean responseDone) {
        this.call = context;
        this.finder = label;
        this.codec = clientOptions;
        this.isDuplex = isDuplex;
        this.responseDone = responseDone;
    }

    public Exchange(HttpCall call, ExchangeLocator finder, StreamCodec codec) {
        this.call = call;
        this.finder = finder;
        this.codec = codec;
    }

    /**
     * Bit 2 of flags clears responseDone and bit 4 clears requestDone: flags 0 marks both done, 2
     * marks only the request, and 6 marks neither. A non-null error is recorded before the call
     * decides what to return.
     */
    public static IOException finishExchange(Exchange exchange, IOException e, int flags) {
        boolean requestDone = false;
        boolean responseDone;
        if ((flags & 2) != 0) {
            responseDone = false;
        } else {
            responseDone = true;
        }

        if ((flags & 4) == 0) {
            requestDone = true;
        }

        HttpCall call = (HttpCall) exchange.call;

        if (e != null) {
            exchange.trackFailure(e);
        }

        return call.exchangeMessageDone(exchange, requestDone, responseDone, e);
    }

    /**
     * The body's content length is read once and given both to the codec and to the tracking
     * wrapper.
     */
    public TrackedRequestSink newRequestBody(HttpRequest request, boolean duplex) throws IOException {
        this.isDuplex = duplex;

        HttpRequestBody body = request.body;

        long contentLength = body.contentLength();

        DataSink sink = ((StreamCodec) this.codec).createRequestBody(request, contentLength);

        return new TrackedRequestSink(this, sink, contentLength);
    }

    /**
     * Only a carrier that is an HttpConnection counts; any other carrier throws with the tunnel
     * message.
     */
    public HttpConnection getConnection() {

        ConnectionCarrier carrier = ((StreamCodec) this.codec).getCarrier();
        HttpConnection connection;

        if (carrier instanceof HttpConnection) {
            connection = (HttpConnection) carrier;
        } else {
            connection = null;
        }

        if (connection != null) {
            return connection;
        }

        Preconditions.throwIllegalStateMessage("no connection for CONNECT tunnels");

        return null;
    }

    /**
     * A non-null builder is linked back to this exchange, while a null result is returned as is.
     * Any IOException is recorded, then rethrown unchanged.
     */
    public ResponseBuilder readResponseHeaders2(boolean expectContinue) throws IOException {
        try {
            StreamCodec streamCodec = (StreamCodec) this.codec;

            ResponseBuilder responseBuilder = streamCodec.readResponseHeaders(expectContinue);

            if (responseBuilder != null) {
                responseBuilder.exchange = this;
            }

            return responseBuilder;
        } catch (IOException e) {
            trackFailure(e);
            throw e;
        }
    }

    /**
     * Marks the response done, then reports the error and the call to the codec's carrier.
     */
    public void trackFailure(IOException e) {
        this.responseDone = true;

        ((StreamCodec) this.codec).getCarrier().trackFailure((HttpCall) this.call, e);
    }
}
