/*
 * Loudness-update callback that hands the codec parameter bundle back unchanged.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
	public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
		return bundle;
	}
}
