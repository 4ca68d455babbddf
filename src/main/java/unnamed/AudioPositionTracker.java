/*
 * Keeps the timing state for an AudioTrack: a timestamp reader on the track, its sample rate,
 * frame and time counters, and an interval in microseconds chosen by a state number. The
 * constructor enters state 0, which resets the counters and records the start time.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioPositionTracker {
    public long framesBase;
    public long lastSampleFrame;
    public long lastSampleTimeUs;
    public final PositionListener listener;
    public final int sampleRate;
    public int state;
    public long startTimeUs;
    public long pollIntervalUs;
    public final TimestampReader timestampPoller;

    public AudioPositionTracker(final AudioTrack audioTrack, final PositionListener listener) {
        this.listener = listener;
        this.timestampPoller = new TimestampReader(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.setState(0);
    }

    /**
     * The state is stored before the switch, so an unknown value is kept and then
     * BundleCreator.throwIllegalState is called.
     */
    public final void setState(final int state) {
        this.state = state;
        switch (state) {
            default: {
                BundleCreator.throwIllegalState();
                return;
            }
            case 0: {
                this.framesBase = 0L;
                this.lastSampleFrame = -1L;
                // The last sample time starts at Long.MIN_VALUE + 1 and the last frame at -1.
                this.lastSampleTimeUs = -9223372036854775807L;
                // Microseconds come from nanoTime divided by 1000; e.g. 5,000,000,000 ns gives
                // 5,000,000 µs.
                this.startTimeUs = System.nanoTime() / 1000L;
                this.pollIntervalUs = 10000L;
                return;
            }
            case 4: {
                // State 4 uses 500,000 µs (0.5 s), states 2 and 3 use 10,000,000 µs (10 s), and
                // states 0 and 1 use 10,000 µs (10 ms).
                this.pollIntervalUs = 500000L;
                return;
            }
            case 2:
            case 3: {
                this.pollIntervalUs = 10000000L;
                return;
            }
            case 1: {
                this.pollIntervalUs = 10000L;
            }
        }
    }
}
