/*
 * Holds a bitmap together with a metadata map and a byte count, all fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapWithMetadata {
	public final Bitmap bitmap;
	public final Map metadata;
	public final int byteCount;

	public BitmapWithMetadata(final Bitmap bitmap, final Map metadata, final int byteCount) {
		this.bitmap = bitmap;
		this.metadata = metadata;
		this.byteCount = byteCount;
	}
}
