/*
 * Mutable builder whose public fields are set directly and then copied into a DataSpec2 by build;
 * fields left unset stay null or zero.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DataSpecBuilder {
    public Uri uri;
    public long absoluteStreamPosition;
    public int httpMethod;
    public byte[] httpBody;
    public Map httpRequestHeaders;
    public long position;
    public long length;
    public String key;
    public int flags;

    public final DataSpec2 build() {
        Checks.checkNotNull(this.uri, "The uri must be set.");
        Uri uri = this.uri;
        long absoluteStreamPosition = this.absoluteStreamPosition;
        int httpMethod = this.httpMethod;
        byte[] httpBody = this.httpBody;
        Map httpRequestHeaders = this.httpRequestHeaders;
        long position = this.position;
        long length = this.length;
        String key = this.key;
        int flags = this.flags;
        // DataSpec2 takes httpMethod and httpBody before absoluteStreamPosition, unlike the field
        // order.
        return new DataSpec2(uri, httpMethod, httpBody, absoluteStreamPosition, position, length, key, flags, httpRequestHeaders);
    }
}
