/*
 * Pooled lookup key that identifies bitmaps by size and config. Equality and hashing use only
 * those two fields, and release hands the key back to its pool.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {

   public Bitmap.Config config;
   public final KeyPool pool;

   public int size;

   public BitmapKey(KeyPool pool) {
      this.pool = pool;
   }

   @Override
   public final void release() {
      this.pool.offer(this);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof BitmapKey) {
         BitmapKey key = (BitmapKey)other;
         if (size == key.size && Equality.areEqual(config, key.config)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // The result is size times 31 plus the config's hash, or plus 0 when config is null; for
      // example, size 4 with a null config gives 124.
      int result = this.size * 31;
      Bitmap.Config config = this.config;
      return result + (config != null ? config.hashCode() : 0);
   }

   @Override
   public final String toString() {
      return StringBuilders.describe(size, config);
   }
}
