/*
 * Immutable description of a data request: URI, HTTP method, optional body and headers, a byte
 * range given by two positions and a length, a key and flags. The constructor checks the range,
 * stores an empty body as null and copies headers into an unmodifiable map. buildUpon hands the
 * values to a DataSpecBuilder, and toString renders them.
 */
package unnamed;

import android.net.Uri;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

public final class DataSpec2 {
    public final long absoluteStreamPosition;
    public final int flags;
    public final byte[] httpBody;
    public final int httpMethod;
    public final Map httpRequestHeaders;
    public final long length;
    public final String key;
    public final long position;
    public final Uri uri;

    public DataSpec2(Uri uri, int httpMethod, byte[] httpBody, long position, long absoluteStreamPosition, long length, String key, int flags, Map map) {
        // Only the sum of the two positions must be non-negative, so position alone may be
        // negative: position -10 with absoluteStreamPosition 20 passes.
        Checks.checkArgument(position + absoluteStreamPosition >= 0);
        Checks.checkArgument(absoluteStreamPosition >= 0);
        // -1 is the only non-positive length accepted; a length of 0 fails.
        Checks.checkArgument(length > 0 || length == -1);
        // Calling getClass on uri forces a NullPointerException at construction for a null URI.
        uri.getClass();
        this.uri = uri;
        this.position = position;
        this.httpMethod = httpMethod;
        // A zero-length body is stored as null, so readers need only a null check.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        // Headers are copied into a new HashMap before wrapping, so later changes to the caller's
        // map do not show here; a null map throws.
        this.httpRequestHeaders = DesugarCollections.unmodifiableMap(new HashMap(map));
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    /**
     * Returns a fresh builder each call; this spec's fields are final, so edits to the builder
     * never change it.
     */
    public final DataSpecBuilder buildUpon() {
        DataSpecBuilder dataSpecBuilder = new DataSpecBuilder();
        dataSpecBuilder.uri = this.uri;
        dataSpecBuilder.absoluteStreamPosition = this.position;
        dataSpecBuilder.httpMethod = this.httpMethod;
        dataSpecBuilder.httpBody = this.httpBody;
        dataSpecBuilder.httpRequestHeaders = this.httpRequestHeaders;
        dataSpecBuilder.position = this.absoluteStreamPosition;
        dataSpecBuilder.length = this.length;
        dataSpecBuilder.key = this.key;
        dataSpecBuilder.flags = this.flags;
        return dataSpecBuilder;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DataSpec[");
        int i = this.httpMethod;
        String method;
        // Method codes 1, 2 and 3 map to GET, POST and HEAD; any other code goes to
        // BundleCreator.throwIllegalState.
        if (i == 1) {
            method = "GET";
        } else if (i == 2) {
            method = "POST";
        } else if (i == 3) {
            method = "HEAD";
        } else {
            BundleCreator.throwIllegalState();
            return null;
        }
        sb.append(method);
        sb.append(" ");
        sb.append(this.uri);
        sb.append(", ");
        sb.append(this.absoluteStreamPosition);
        sb.append(", ");
        sb.append(this.length);
        sb.append(", ");
        sb.append(this.key);
        sb.append(", ");
        return StringFormatter.appendWithSuffix(this.flags, "]", sb);
    }

    static {
        // Runs once at class initialization, registering the module name and setting DEFAULT_FLAGS
        // to 0 before any use.
        ModuleRegistry.register("media3.datasource");
        DEFAULT_FLAGS = 0;
    }

    public static final int DEFAULT_FLAGS;
}
