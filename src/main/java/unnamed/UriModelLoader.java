/*
 * Adapts a model for the wrapped loader. Type 0 turns a path or URI string into a Uri and asks the
 * delegate to load it only if the delegate can handle it. Any other type wraps a URL in WrappedUrl
 * and passes it on with no check.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

/**
 * Converts a String path (type 0) or a URL (other types) to a model of the wrapped loader.
 */
public final class UriModelLoader implements DataLoader {
    public final int type;
    public final DataLoader delegate;

    public UriModelLoader(DataLoader delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final LoadResult buildLoad(Object obj, int width, int height, Options2 options2) {
        Uri uri;
        switch (this.type) {
            case 0:
                String str = (String) obj;
                DataLoader loader = this.delegate;
                // A null or empty string gives no Uri, so buildLoad returns null.
                if (TextUtils.isEmpty(str)) {
                    uri = null;
                } else if (str.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(str));
                } else {
                    uri = Uri.parse(str);
                    if (uri.getScheme() == null) {
                        uri = Uri.fromFile(new File(str));
                    }
                }
                if (uri != null && loader.canHandle(uri)) {
                    return loader.buildLoad(uri, width, height, options2);
                }
                return null;
            default:
                // Any type other than 0 expects a URL and throws ClassCastException for anything
                // else.
                URL url = (URL) obj;
                DataLoader urlLoader = this.delegate;
                return urlLoader.buildLoad(new WrappedUrl(url), width, height, options2);
        }
    }

    @Override
    public final boolean canHandle(Object obj) {
        switch (this.type) {
            case 0:
                break;
            default:
                break;
        }
        // Every type reports true, so models are never filtered here.
        return true;
    }
}
