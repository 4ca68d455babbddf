/*
 * Comparator that orders either VAST media files or companions against a fixed ad spot size; the
 * constructor's int chooses which.
 */
package unnamed;

import java.util.Comparator;

import net.pubnative.lite.sdk.vpaid.models.vast.Companion;
import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;
import net.pubnative.lite.sdk.vpaid.models.vpaid.AdSpotDimensions;
import net.pubnative.lite.sdk.vpaid.response.VastProcessor;

public final class VastComparator implements Comparator {

   public final int i;
   public final AdSpotDimensions dimensions;

   public VastComparator(AdSpotDimensions dimensions, int i) {
       this.i = i;
       this.dimensions = dimensions;
   }

   @Override
   public final int compare(Object firstImage, Object secondImage) {
      // A mode of 0 compares MediaFile objects through VastProcessor.b. Any other value compares
      // Companion objects through VastProcessor.a, and an element of the wrong type fails the
      // cast.
      switch (this.i) {
         case 0:
            return VastProcessor.b(this.dimensions, (MediaFile) firstImage, (MediaFile) secondImage);
         default:
            return VastProcessor.a(this.dimensions, (Companion) firstImage, (Companion) secondImage);
      }
   }
}
