/*
 * Positive pixel size, compared and hashed by its pixel count and printed as that bare number.
 */
package unnamed;

public final class PixelSize extends SizeDimension {
   public final int pixels;

   public PixelSize(int px) {
      this.pixels = px;
      // Zero or negative sizes are rejected: PixelSize(0) fails with "px must be > 0.".
      if (px <= 0) {
         Preconditions.throwIllegalArgumentMessage("px must be > 0.");
         throw null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof PixelSize && this.pixels == ((PixelSize)other).pixels;
      }
   }

   @Override
   public final int hashCode() {
      return this.pixels;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.pixels);
   }
}
