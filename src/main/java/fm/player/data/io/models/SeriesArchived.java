package fm.player.data.io.models;

/** Why and when (epoch seconds) a series was archived, and the series that replaces it if any. */
public class SeriesArchived {
    public long at;
    public String reason;
    public Series replacement;
}
