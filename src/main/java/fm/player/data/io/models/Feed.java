package fm.player.data.io.models;

/** A feed to import: its url and title, and the series the server made of it, if any. */
public class Feed {
    public String url;
    public String title;
    public Series series;
}
