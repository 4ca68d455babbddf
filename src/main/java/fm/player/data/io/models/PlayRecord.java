package fm.player.data.io.models;

/** The play state of an episode: whether it was played and the latest position, as text. */
public class PlayRecord {
    public String episodeId;
    public boolean isPlayed;
    public String latestPosition;

    public PlayRecord() {
    }

    public PlayRecord(String episodeId, boolean isPlayed, String latestPosition) {
        this.episodeId = episodeId;
        this.isPlayed = isPlayed;
        this.latestPosition = latestPosition;
    }
}
