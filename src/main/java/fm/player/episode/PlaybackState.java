/*
 * Two separate sets of int codes: player states 0 to 4 and user input commands 0 to 5.
 */
package fm.player.episode;

/**
 * Class specifying playback state constants
 */
public class PlaybackState {
    public static final int PLAYER_STATE_NOT_PREPARED = 0;
    public static final int PLAYER_STATE_PREPARING = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_FINISHED = 4;

    /**
     * Both groups reuse the same numbers, so a bare int only has meaning once you know which group
     * it belongs to.
     */
    public static final int USER_INPUT_STATE_PLAY = 0;
    public static final int USER_INPUT_STATE_PAUSE = 1;
    public static final int USER_INPUT_STATE_FORWARD = 2;
    public static final int USER_INPUT_STATE_REWIND = 3;
    public static final int USER_INPUT_SEEK_TO = 4;
    public static final int USER_INPUT_STATE_RELOAD = 5;
}
