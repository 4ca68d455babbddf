/*
 * A bitmap pool adapter whose release does nothing, so released bitmaps are neither kept nor
 * recycled.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NoOpBitmapCache extends BitmapPoolAdapter {
    public NoOpBitmapCache(int size) {
        super(size);
    }

    @Override
    public final void releaseBitmap(Bitmap bitmap) {
    }
}
