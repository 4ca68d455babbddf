package unnamed;

/**
 * Listener for position, duration and playback state updates.
 */
public interface PositionListener {
    void onPosition(long positionMs);

    void onDuration(long durationMs);

    /**
     * Reports the position together with whether playback is now running.
     */
    void onPlaybackChanged(long positionMs, boolean isPlaying);
}
