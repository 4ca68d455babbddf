package fm.player.ui.player;

/**
 * The container that shows the player collapsed (mini player) or expanded (fullscreen).
 */
public interface ExpandablePlayerView {

    void showPlayer();

    void showPlayer(boolean toFullscreen, boolean immediate);

    void hidePlayer();

    void hidePlayer(boolean immediate);

    void showFullscreen(boolean openingFromMiniplayer, String source);

    void showFullscreen(boolean openingFromMiniplayer, boolean immediate, String source);

    void collapsePlayer(String source);

    boolean isFullscreen();

    boolean isPlayerVisible();
}
