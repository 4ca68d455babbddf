/*
 * Holds a decoded Bitmap plus inherited output fields; reset clears them for reuse, and recycle
 * hands the item back to its BitmapDecoder through releaseOutput.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolItem extends RecyclableOutput {
    public Bitmap bitmap;
    public final BitmapDecoder pool;

    public BitmapPoolItem(BitmapDecoder decoder) {
        this.pool = decoder;
    }

    @Override
    public final void reset() {
        this.bitmap = null;
        this.flags = 0;
        this.timeUs = 0L;
        this.skipped = false;
    }

    @Override
    public final void recycle() {
        this.pool.releaseOutput(this);
    }
}
