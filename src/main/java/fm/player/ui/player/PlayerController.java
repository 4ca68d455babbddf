package fm.player.ui.player;

/**
 * Player commands that the player views send to their controller.
 */
public interface PlayerController {

    void play();

    void pause();

    void next();

    void previous();

    void rewind();

    void forward();

    /**
     * @param percentage position as a share of the episode
     */
    void seekTo(int percentage);

    /**
     * Previews the position while the user drags the seek bar.
     */
    void setSeekToTime(int progress);
}
