package fm.player.playback;

/**
 * Snapshot of the player that PlaybackService sends in Events.PlaybackStateEvent: the loaded
 * episode, the player and user-input states (the constants of the watch app's PlaybackState) and
 * whether speed control is available, with the current speed.
 */
public class PlaybackState extends fm.player.episode.PlaybackState {

    public EpisodeHelper episodeHelper;
    public int playerState;
    public int userInputState;
    public boolean speedAvailable;
    public float speed;

    public PlaybackState() {
    }

    public PlaybackState(int playerState, boolean speedAvailable, float speed) {
        this.playerState = playerState;
        this.speedAvailable = speedAvailable;
        this.speed = speed;
    }

    /**
     * Speed counts as available only when the player offers it and settings do not disable it.
     */
    public PlaybackState setData(EpisodeHelper episodeHelper, int userInputState, int playerState,
                                 boolean speedAvailable, float speed, boolean disabledInSettings) {
        this.episodeHelper = episodeHelper;
        this.userInputState = userInputState;
        this.playerState = playerState;
        this.speedAvailable = speedAvailable && !disabledInSettings;
        this.speed = speed;
        return this;
    }

    public String episodeId() {
        return episodeHelper != null ? episodeHelper.getEpisodeId() : null;
    }

    public static String playbackStateToString(int state) {
        switch (state) {
            case PLAYER_STATE_NOT_PREPARED:
                return "STOPPED";
            case PLAYER_STATE_PREPARING:
                return "PREPARING";
            case PLAYER_STATE_PLAYING:
                return "PLAYING";
            case PLAYER_STATE_PAUSED:
                return "PAUSED";
            case PLAYER_STATE_FINISHED:
                return "FINISHED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    public static String userInputStateToString(int state) {
        switch (state) {
            case USER_INPUT_STATE_PLAY:
                return "PLAY";
            case USER_INPUT_STATE_PAUSE:
                return "PAUSE";
            case USER_INPUT_STATE_FORWARD:
                return "FORWARD";
            case USER_INPUT_STATE_REWIND:
                return "REWIND";
            case USER_INPUT_SEEK_TO:
                return "SEEK_TO";
            case USER_INPUT_STATE_RELOAD:
                return "RELOAD";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
