package fm.player.data.io.models;

/** The user who owns a channel. */
public class Owner {
    public String id;
    public String name;
}
