package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds thumbnail queries and loaders from a single ContentResolver.
 */
public final class MediaStoreSource implements UriLoaderProvider, SourceFactory, ThumbnailCursorQuery {
    public static final String[] THUMBNAIL_PROJECTION = {"_data"};
    public final ContentResolver resolver;

    public MediaStoreSource(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // The image id is the URI's last path segment, bound as a query parameter. Only the _data
        // column is returned.
        return this.resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }

    @Override
    public ResourceLoader createLoader(Uri uri) {
        return new FileDescriptorLoader(this.resolver, uri, 1);
    }

    @Override
    public UriModelSource createSource(Request request) {
        return new ThumbnailSource(this);
    }
}
