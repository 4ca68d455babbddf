/*
 * Comparator whose index picks what it orders. Index 0 compares MediaFile objects and any other
 * index compares Companion objects, and both delegate to static methods of VastProcessor along
 * with the shared AdSpotDimensions. The sign of the result comes straight from those methods.
 */
package unnamed;

import java.util.Comparator;

import net.pubnative.lite.sdk.vpaid.models.vast.Companion;
import net.pubnative.lite.sdk.vpaid.models.vast.MediaFile;
import net.pubnative.lite.sdk.vpaid.models.vpaid.AdSpotDimensions;
import net.pubnative.lite.sdk.vpaid.response.VastProcessor;

public final class SpotDimensionsComparator implements Comparator {
    public final int index;
    public final AdSpotDimensions dimensions;

    public SpotDimensionsComparator(AdSpotDimensions dimensions, int index) {
        this.index = index;
        this.dimensions = dimensions;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Elements must match the type for this index, or the cast throws ClassCastException; a
        // list that mixes both types fails the same way.
        switch (index) {
            case 0:
                {
                    MediaFile firstFile = (MediaFile) first;
                    MediaFile secondFile = (MediaFile) second;
                    return VastProcessor.b(dimensions, firstFile, secondFile);
                }
            default:
                {
                    Companion firstCompanion = (Companion) first;
                    Companion secondCompanion = (Companion) second;
                    return VastProcessor.a(dimensions, firstCompanion, secondCompanion);
                }
        }
    }
}
