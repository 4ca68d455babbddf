/*
 * Sets a volume provider's current volume to the given value.
 */
package unnamed;

import android.media.VolumeProvider;

public abstract class VolumeProviderHelper {
    public static void applyVolume(VolumeProvider provider, int volume) {
        provider.setCurrentVolume(volume);
    }
}
