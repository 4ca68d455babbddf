/*
 * Rebuilds a cached record from a serialized stream or from a zzatb object, keeping the etag, mime
 * type, four long timing values and a list of zzatk name/value pairs. readFrom checks the leading
 * value, then reads two strings, four longs and the header list in that fixed order, so whatever
 * writes the stream must use the same order. A negative header count makes readFrom return null
 * instead of throwing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzatb;
import com.google.android.gms.internal.ads.zzatk;
import com.google.android.gms.internal.ads.zzauo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheEntry {
    public final String etag;
    public final String mimeType;
    public final long ttl;
    public final long softTtl;
    public final long lastModified;
    public final long dateMillis;
    public final List headers;
    public long expiresAt;

    public static CacheEntry readFrom(CacheInputStream cacheInputStream) throws IOException {
        // reject entries that do not start with the expected magic number
        if (zzauo.h(cacheInputStream) != 538247942) {
            throw new IOException();
        }
        String etag = zzauo.l(cacheInputStream);
        String mimeType = zzauo.l(cacheInputStream);
        long ttl = zzauo.j(cacheInputStream);
        long softTtl = zzauo.j(cacheInputStream);
        long lastModified = zzauo.j(cacheInputStream);
        long dateMillis = zzauo.j(cacheInputStream);
        List headers = getHeaderList(cacheInputStream);
        if (headers == null) {
            return null;
        }
        return new CacheEntry(etag, mimeType, ttl, softTtl, lastModified, dateMillis, headers);
    }

    private static List getHeaderList(CacheInputStream cacheInputStream) throws IOException {
        List headers;
        // The count comes first and each pair follows as two strings, so a count of 2 consumes
        // four strings. Names and values are interned, so repeated header strings share one
        // instance.
        int size = zzauo.h(cacheInputStream);
        if (size < 0) {
            int length = String.valueOf(size).length();
            DebugLog.log(MiscUtils.appendIntAndString(size, "readHeaderList size=", new StringBuilder(length + 20)));
            return null;
        }
        if (size == 0) {
            // A zero count uses the shared immutable empty list; the loop then adds nothing, so no
            // add ever reaches it.
            headers = Collections.emptyList();
        } else {
            headers = new ArrayList();
        }
        for (int i = 0; i < size; i++) {
            String name = zzauo.l(cacheInputStream).intern();
            String value = zzauo.l(cacheInputStream).intern();
            headers.add(new zzatk(name, value));
        }
        return headers;
    }

    public CacheEntry(String etag, String mimeType, long ttl, long softTtl, long lastModified, long dateMillis, List headers) {
        this.etag = etag;
        // An empty mimeType is stored as null, so readers only need a null check.
        this.mimeType = true != "".equals(mimeType) ? mimeType : null;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.lastModified = lastModified;
        this.dateMillis = dateMillis;
        this.headers = headers;
    }

    public CacheEntry(String etag, zzatb entry) {
        this(etag, entry.b, entry.c, entry.d, entry.e, entry.f, getHeaderList(entry.h, entry.g));
    }

    private static List getHeaderList(List headers, Map headerMap) {
        // A non-null list is returned as is and the map is ignored; only when it is null is a new
        // list built, sized to the map, with one zzatk per entry in the map's iteration order.
        if (headers != null) {
            return headers;
        }
        ArrayList headerList = new ArrayList(headerMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
            headerList.add(new zzatk((String) entry.getKey(), (String) entry.getValue()));
        }
        return headerList;
    }
}
