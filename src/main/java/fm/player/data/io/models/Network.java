package fm.player.data.io.models;

/** The network (publisher) a series belongs to, as embedded in the series. */
public class Network {
    public String id;
    public String name;
    public String slug;
}
