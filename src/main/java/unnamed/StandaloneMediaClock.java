package unnamed;

import android.os.SystemClock;

/**
 * Media clock driven by elapsed realtime, scaled by the playback speed, with a base position that
 * is rebased whenever the speed or position changes.
 */
public final class StandaloneMediaClock implements MediaClock {

    /**
     * Underlying clock.
     */
    public final Clock2 clock;

    /**
     * Whether the clock is currently running.
     */
    public boolean started;

    /**
     * The intended playback parameters.
     */
    public PlaybackParameters2 playbackParameters;

    /**
     * The last position measurement, in microseconds.
     */
    public long positionUs;

    /**
     * The elapsed realtime, in milliseconds, when the clock was started or its position last reset while running.
     */
    public long startTimeMs;

    /**
     * Starts stopped at position 0 with the default speed and pitch of 1.
     */
    public StandaloneMediaClock(Clock2 clock) {
        this.clock = clock;
        playbackParameters = PlaybackParameters2.DEFAULT;
    }

    @Override
    public final boolean hasSkippedSilenceSinceLastCall() {
        // This clock never skips silence, so it always reports false.
        return false;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters2 playbackParameters) {
        if (started) {
            // Store the current position as the new base, in case the playback speed changes.
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    /**
     * Resets the position to the specified value.
     *
     * @param positionUs the position to set in microseconds.
     */
    public final void resetPosition(long positionUs) {
        this.positionUs = positionUs;
        // While stopped only the base position changes; start() stamps the realtime later.
        if (started) {
            startTimeMs = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Starts the clock. Does nothing if the clock is already started.
     */
    public final void start() {
        if (!started) {
            startTimeMs = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    @Override
    public final PlaybackParameters2 getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        long positionUs = this.positionUs;
        if (started) {
            long elapsedSinceStartMs = SystemClock.elapsedRealtime() - startTimeMs;
            // At normal speed the exact ms-to-us conversion is used, so no per-mille rounding
            // creeps in.
            if (playbackParameters.speed == 1) {
                return positionUs + TimeUtils.msToUs(elapsedSinceStartMs);
            } else {
                // Milliseconds times speed in thousandths gives microseconds scaled by speed: at
                // 1.5x, speedPerMille is 1500, so 2 ms elapsed adds 3000 us.
                return positionUs + (playbackParameters.speedPerMille * elapsedSinceStartMs);
            }
        } else {
            return positionUs;
        }
    }
}
