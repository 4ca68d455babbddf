/*
 * Probes the device's direct-playback support through AudioTrack. getSupportedEncodings reports
 * which encodings can be passed through, and getMaxChannelCount reports the largest channel count
 * that works for one encoding and sample rate. Each method builds trial AudioFormat objects and
 * checks them against the audio attributes taken from the given Options.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

public abstract class AudioCapabilities {
    public static ImmutableList getSupportedEncodings(Options options) {
        ImmutableList.Builder builder = ImmutableList.builder();
        Iterator iterator = EncodingTable.ENCODING_MAP.keySet().iterator();
        while (iterator.hasNext()) {
            int intValue = ((Integer) iterator.next()).intValue();
            // An encoding whose minimum SDK from TimeUtils is above the running version is skipped
            // before AudioTrack is queried.
            if (Build.VERSION.SDK_INT >= TimeUtils.minSdkForEncoding(intValue)) {
                // Mask 12 is the stereo mask (front left 4 plus front right 8), and it is used
                // with a fixed 48000 Hz, so every encoding is tested in the same configuration.
                AudioFormat.Builder channelMask = new AudioFormat.Builder().setChannelMask(12);
                AudioFormat build = channelMask.setEncoding(intValue).setSampleRate(48000).build();
                if (AudioTrack.isDirectPlaybackSupported(build, (AudioAttributes) options.platformAttributes().audioAttributes)) {
                    builder.add(Integer.valueOf(intValue));
                }
            }
        }
        // Encoding 2 (16-bit PCM) is added without a probe, so the list is never empty even when
        // every check fails.
        builder.add(2);
        return builder.build();
    }

    public static int getMaxChannelCount(int i, int i2, Options options) {
        // Counts run down from 10, so the first count that passes is the largest; a count whose
        // mask is 0 is skipped. Example: if only 8 and 2 pass, 8 is returned, and 0 is returned
        // when none pass.
        for (int i3 = 10; i3 > 0; i3--) {
            int q = TimeUtils.channelMaskForCount(i3);
            if (q != 0) {
                AudioFormat.Builder encoding = new AudioFormat.Builder().setEncoding(i);
                AudioFormat build = encoding.setSampleRate(i2).setChannelMask(q).build();
                if (AudioTrack.isDirectPlaybackSupported(build, (AudioAttributes) options.platformAttributes().audioAttributes)) {
                    return i3;
                }
            }
        }
        return 0;
    }
}
