package fm.player.mediaplayer.player.infinite;

/**
 * Controls of a player that loops one sound without a gap, with fading stops.
 */
public interface ILoopingPlayer {

    void start();

    void pause();

    void stop();

    /**
     * Fades the sound out, then pauses.
     */
    void pauseFadeOut();

    /**
     * Fades the sound out, then stops.
     */
    void stopFadeOut();

    void stopFadeOut(long fadeOutDuration);

    /**
     * @param volume 0 to 100
     */
    void setVolume(int volume);
}
