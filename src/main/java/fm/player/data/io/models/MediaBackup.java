package fm.player.data.io.models;

/** The backup copy of an episode's media file. */
public class MediaBackup {
    public String url;
}
