package fm.player.data.io.models;

/** The play state of an episode: whether it was played and the latest position, as text. */
public class PlayRecord {
    public boolean isPlayed;
    public String latestPosition;
}
