/*
 * Adapts OkHttp to the HttpURLConnection API. open checks the scheme and returns a connection that
 * only records headers, timeouts and a buffered body until a response method such as
 * getResponseCode, getInputStream or a header getter calls execute. execute builds one Request and
 * runs it once on a per-call copy of the client, caching the Response or the failure so every
 * later getter shares it. Header getters add the response-source header to OkHttp's headers, and
 * disconnect cancels the call and closes the body.
 */
package fm.player.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Opens HttpURLConnections that run on an OkHttpClient, so the app's connection code gets the
 * client's pool, cache and timeouts. The request body is buffered and sent when the response is
 * first asked for; the response body streams. Each connection reports where its response came
 * from in the "OkHttp-Response-Source" header ("NETWORK 200", "CACHE 200",
 * "CONDITIONAL_CACHE 304").
 */
public final class OkUrlFactory {

    /**
     * Header name that responseHeaders adds to each response's headers; it is not sent with the
     * request.
     */
    public static final String RESPONSE_SOURCE = "OkHttp-Response-Source";

    /**
     * initialValue runs on each thread's first get(), giving that thread its own format.
     */
    private static final ThreadLocal<DateFormat> HTTP_DATE = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createThreadValue();
        }
    };

    private final OkHttpClient mClient;

    public OkUrlFactory(OkHttpClient client) {
        mClient = client;
    }

    public OkHttpClient client() {
        return mClient;
    }

    public HttpURLConnection open(URL url) {
        String protocol = url.getProtocol();
        // Only http and https are accepted; any other scheme, such as ftp, fails at once rather
        // than at connect time.
        if (!"http".equals(protocol) && !"https".equals(protocol)) {
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
        return new OkHttpURLConnection(url, mClient);
    }

    /** The RFC 1123 date format of HTTP headers; one per thread, since DateFormat is not thread safe. */
    public static DateFormat createThreadValue() {
        DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * An IOException standing for an Error or RuntimeException thrown inside the OkHttp call, so
     * that HttpURLConnection callers, who only expect IOExceptions, see it as a failed call.
     */
    public static final class UnexpectedException extends IOException {
        UnexpectedException(Throwable cause) {
            super(cause);
        }

        /**
         * Runs the rest of the chain and rethrows an Error or RuntimeException as an
         * UnexpectedException, passing IOExceptions through unchanged.
         */
        public static Response intercept(RealInterceptorChain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (Error | RuntimeException e) {
                throw new UnexpectedException(e);
            }
        }
    }

    static final class OkHttpURLConnection extends HttpURLConnection {
        private final OkHttpClient mClient;
        private final Map<String, List<String>> mRequestHeaders = new LinkedHashMap<>();
        private ByteArrayOutputStream mRequestBody;
        /**
         * Set once execute starts the call; getOutputStream refuses writes once it is set, and
         * disconnect cancels it.
         */
        private Call mCall;
        private Response mResponse;
        /**
         * Remembered so that later getters rethrow the same failure instead of sending the request
         * again.
         */
        private IOException mFailure;

        OkHttpURLConnection(URL url, OkHttpClient client) {
            super(url);
            mClient = client;
            // Starts from the client's timeouts, so getConnectTimeout and getReadTimeout report
            // real values until the caller changes them.
            setConnectTimeout(client.connectTimeoutMillis());
            setReadTimeout(client.readTimeoutMillis());
            instanceFollowRedirects = client.followRedirects();
        }

        /**
         * Replaces every earlier value for the key; keys are kept as given, so lookups are case
         * sensitive.
         */
        @Override
        public void setRequestProperty(String key, String value) {
            checkNotConnected();
            List<String> values = new ArrayList<>();
            values.add(value);
            mRequestHeaders.put(key, values);
        }

        /**
         * Appends to the key's values, so a header added twice is sent twice.
         */
        @Override
        public void addRequestProperty(String key, String value) {
            checkNotConnected();
            List<String> values = mRequestHeaders.get(key);
            if (values == null) {
                values = new ArrayList<>();
                mRequestHeaders.put(key, values);
            }
            values.add(value);
        }

        @Override
        public String getRequestProperty(String key) {
            List<String> values = mRequestHeaders.get(key);
            return values != null && !values.isEmpty() ? values.get(0) : null;
        }

        /**
         * Throws once connected, as after getOutputStream or any response getter; the returned map
         * itself is read-only.
         */
        @Override
        public Map<String, List<String>> getRequestProperties() {
            checkNotConnected();
            return Collections.unmodifiableMap(mRequestHeaders);
        }

        private void checkNotConnected() {
            if (connected) {
                throw new IllegalStateException("Already connected");
            }
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (mResponse != null || mCall != null) {
                throw new ProtocolException("Cannot write request body after response has been read");
            }
            // As in HttpURLConnection, writing a body turns the default GET into POST; a method
            // set earlier, such as PUT, is kept.
            if ("GET".equals(method)) {
                method = "POST";
            }
            // Methods without a body, such as HEAD, are refused here.
            if (!HttpMethod.permitsRequestBody(method)) {
                throw new ProtocolException(method + " does not support writing");
            }
            doOutput = true;
            // Marking the connection as connected stops later header changes; the written bytes
            // stay in memory until execute sends them.
            connected = true;
            if (mRequestBody == null) {
                mRequestBody = new ByteArrayOutputStream();
            }
            return mRequestBody;
        }

        @Override
        public void connect() throws IOException {
            connected = true;
        }

        private Response execute() throws IOException {
            // The cached response makes repeated getters cheap: getResponseCode followed by
            // getInputStream uses one call.
            if (mResponse != null) {
                return mResponse;
            }
            if (mFailure != null) {
                throw mFailure;
            }
            connected = true;
            Request.Builder builder = new Request.Builder().url(url.toString());
            String contentType = null;
            for (Map.Entry<String, List<String>> header : mRequestHeaders.entrySet()) {
                for (String value : header.getValue()) {
                    if (value == null) {
                        continue;
                    }
                    // The last Content-Type value seen becomes the media type of the body; the
                    // header is also sent as written.
                    if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                        contentType = value;
                    }
                    builder.addHeader(header.getKey(), value);
                }
            }
            // ifModifiedSince is in milliseconds, and 0 means unset; a header the caller set under
            // this exact key wins over the field.
            if (ifModifiedSince != 0 && getRequestProperty("If-Modified-Since") == null) {
                builder.header("If-Modified-Since", HTTP_DATE.get().format(new Date(ifModifiedSince)));
            }
            RequestBody body = null;
            // A body is built when the method needs one or something was written: a POST with
            // nothing written sends an empty body.
            if (HttpMethod.requiresRequestBody(method) || mRequestBody != null) {
                byte[] bytes = mRequestBody != null ? mRequestBody.toByteArray() : new byte[0];
                MediaType mediaType = contentType != null ? MediaType.parse(contentType) : null;
                body = RequestBody.create(bytes, mediaType);
            }
            // For a method that permits no body, such as GET, any body is left off.
            builder.method(method, HttpMethod.permitsRequestBody(method) ? body : null);
            // A per-call copy of the client that shares its pool and cache and applies this
            // connection's timeouts and redirect setting; the write timeout takes the read
            // timeout's value.
            OkHttpClient client = mClient.newBuilder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(getReadTimeout(), TimeUnit.MILLISECONDS)
                    .followRedirects(instanceFollowRedirects)
                    .followSslRedirects(instanceFollowRedirects)
                    .build();
            mCall = client.newCall(builder.build());
            try {
                mResponse = mCall.execute();
            } catch (IOException e) {
                mFailure = e;
                throw e;
            } catch (Error | RuntimeException e) {
                mFailure = new UnexpectedException(e);
                throw mFailure;
            }
            // Filled in for code that reads the inherited fields.
            responseCode = mResponse.code();
            responseMessage = mResponse.message();
            return mResponse;
        }

        @Override
        public int getResponseCode() throws IOException {
            return execute().code();
        }

        @Override
        public String getResponseMessage() throws IOException {
            return execute().message();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // doInput is true by default; callers that clear it get no stream.
            if (!doInput) {
                throw new ProtocolException("This protocol does not support input");
            }
            Response response = execute();
            // As with HttpURLConnection, a status of 400 or more throws FileNotFoundException; the
            // body of, say, a 404 must be read from getErrorStream.
            if (response.code() >= HTTP_BAD_REQUEST) {
                throw new java.io.FileNotFoundException(url.toString());
            }
            ResponseBody body = response.body();
            // A response without a body gives an empty stream, never null.
            return body != null ? body.byteStream() : new java.io.ByteArrayInputStream(new byte[0]);
        }

        @Override
        public InputStream getErrorStream() {
            try {
                Response response = execute();
                // Gives null for a success status or when the call failed, so callers can test
                // whether an error body exists.
                if (response.code() >= HTTP_BAD_REQUEST && response.body() != null) {
                    return response.body().byteStream();
                }
            } catch (IOException e) {
                // no response: no error stream
            }
            return null;
        }

        private Headers responseHeaders() throws IOException {
            Response response = execute();
            // Builds a new Headers with the source header appended; the response itself is not
            // changed.
            return response.headers().newBuilder().add(RESPONSE_SOURCE, responseSource(response)).build();
        }

        /**
         * Served only from the cache gives "CACHE 200"; only from the network gives "NETWORK 200";
         * a cached copy revalidated over the network gives "CONDITIONAL_CACHE 304", using the
         * network code.
         */
        private static String responseSource(Response response) {
            if (response.networkResponse() == null) {
                return "CACHE " + response.code();
            }
            if (response.cacheResponse() == null) {
                return "NETWORK " + response.code();
            }
            return "CONDITIONAL_CACHE " + response.networkResponse().code();
        }

        @Override
        public String getHeaderField(String name) {
            try {
                // A null name asks for the status line, as in HttpURLConnection; a failed call
                // gives null instead of throwing.
                return name == null ? statusLine() : responseHeaders().get(name);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getHeaderFieldKey(int position) {
            try {
                Headers headers = responseHeaders();
                // Positions count from 1 because position 0 is the status line, which has no key;
                // with 3 headers, positions 1 to 3 map to indexes 0 to 2.
                return position > 0 && position <= headers.size() ? headers.name(position - 1) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public String getHeaderField(int position) {
            try {
                if (position == 0) {
                    return statusLine();
                }
                Headers headers = responseHeaders();
                return position <= headers.size() ? headers.value(position - 1) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                // Case-insensitive keys let "content-type" find "Content-Type"; a failed call
                // gives an empty map.
                Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                Headers headers = responseHeaders();
                for (String name : headers.names()) {
                    fields.put(name, headers.values(name));
                }
                return Collections.unmodifiableMap(fields);
            } catch (IOException e) {
                return Collections.emptyMap();
            }
        }

        private String statusLine() throws IOException {
            Response response = execute();
            // Any protocol other than HTTP/1.0, HTTP/2 included, is shown as HTTP/1.1, e.g.
            // "HTTP/1.1 200 OK".
            return (response.protocol() == okhttp3.Protocol.HTTP_1_0 ? "HTTP/1.0 " : "HTTP/1.1 ")
                    + response.code() + " " + response.message();
        }

        @Override
        public void setFixedLengthStreamingMode(int contentLength) {
            // the body is buffered and sent with its length
        }

        @Override
        public void setFixedLengthStreamingMode(long contentLength) {
            // the body is buffered and sent with its length
        }

        @Override
        public void setChunkedStreamingMode(int chunkLength) {
            // the body is buffered and sent with its length
        }

        @Override
        public void disconnect() {
            // Cancelling stops a call still in flight; closing the body frees its connection.
            if (mCall != null) {
                mCall.cancel();
            }
            if (mResponse != null && mResponse.body() != null) {
                mResponse.body().close();
            }
        }

        @Override
        public boolean usingProxy() {
            // No proxy, or a DIRECT one, counts as not using a proxy.
            return mClient.proxy() != null && mClient.proxy().type() != java.net.Proxy.Type.DIRECT;
        }
    }
}
