package fm.player.playback;

/**
 * Callbacks of a MediaPlayerWrapper, received by PlaybackService.
 */
public interface MediaPlayerWrapperListener {

    void onPrepared();

    void onCompletion();

    void onSeekComplete();

    /**
     * @param buffered buffered part of the stream in percent
     */
    void onBufferingUpdate(int buffered);

    void onVideoSizeChanged(int width, int height);

    void handleError(MediaPlayerWrapper mp, int what, int extra, Exception exception);
}
