/*
 * Bundles one HTTP request's URL, method, headers, body, execution context and attributes, and
 * takes the set of attribute keys from those attributes when it is built.
 */
package unnamed;

import io.ktor.http.Url;

import java.util.Map;
import java.util.Set;

public final class HttpRequestData2 {

    public final Url url;
    public final RequestMethod method;
    public final Headers3 headers;
    public final RequestBody body;
    public final IgnoreErrorSubscriber executionContext;
    public final Attributes attributes;
    public final Set attributeKeys;

    public HttpRequestData2(Url url, RequestMethod method, Headers3 headers, RequestBody body, IgnoreErrorSubscriber executionContext, Attributes attributes) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.executionContext = executionContext;
        this.attributes = attributes;
        // attributeKeys is the key set of the map stored under RequestAttributeKeys.mapKey; if
        // that lookup gives null, or the map's key set is null, EmptySets.EMPTY is used instead.
        Map attr = (Map) attributes.getOrNull(RequestAttributeKeys.mapKey);
        Set set;
        if (attr != null) {
            set = attr.keySet();
            if (set != null) {
                this.attributeKeys = set;
                return;
            }
        }
        set = EmptySets.EMPTY;
        this.attributeKeys = set;
    }

    @Override
    public final String toString() {
        // Only url and method are printed; headers, body and attributes are left out.
        return "HttpRequestData(url=" + this.url + ", method=" + this.method + ')';
    }
}
