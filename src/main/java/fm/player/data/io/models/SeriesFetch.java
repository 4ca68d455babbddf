package fm.player.data.io.models;

/** The server's last fetch of a series feed: status ("ok", "error", ...), error type and times in epoch seconds. */
public class SeriesFetch {
    public String status;
    public String errorType;
    public long triedAt;
    public long fetchedAt;
}
