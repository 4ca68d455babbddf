/*
 * Immutable pairing of a Bitmap with an integer sample value, both fixed when constructed.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapEntry {
   public final int sample;
   public final Bitmap bitmap;

   public BitmapEntry(Bitmap image, int sample) {
      this.sample = sample;
      this.bitmap = image;
   }
}
