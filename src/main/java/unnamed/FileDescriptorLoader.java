/*
 * Opens a content Uri read-only through a ContentResolver. Kind 0 returns the AssetFileDescriptor
 * itself, and any other kind returns the ParcelFileDescriptor inside it. The same kind selects the
 * class that getDataClass reports and the type that close casts to, so all three methods stay in
 * step. The base UriFetcher receives 1, the Uri and the resolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorLoader extends UriFetcher {

    public final int kind;

    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, int i) {
        super(1, uri, contentResolver);
        this.kind = i;
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void close(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    public final Object open(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        switch (this.kind) {
            case 0:
                AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor != null) {
                    return openAssetFileDescriptor;
                }
                // When the resolver yields no descriptor, IllegalStateReporter.fail is called with
                // the Uri appended to the message. The null return is reached only if fail returns
                // normally.
                IllegalStateReporter.fail(LogUtils.withPrefix(uri, "FileDescriptor is null for: "));
                return null;
            default:
                AssetFileDescriptor openAssetFileDescriptor2 = contentResolver.openAssetFileDescriptor(uri, "r");
                if (openAssetFileDescriptor2 != null) {
                    // Only the inner ParcelFileDescriptor is handed out and the wrapping
                    // AssetFileDescriptor is not kept, so close later acts on the
                    // ParcelFileDescriptor.
                    return openAssetFileDescriptor2.getParcelFileDescriptor();
                }
                IllegalStateReporter.fail(LogUtils.withPrefix(uri, "FileDescriptor is null for: "));
                return null;
        }
    }
}
