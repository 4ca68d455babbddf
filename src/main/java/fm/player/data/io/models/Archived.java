package fm.player.data.io.models;

/** When (epoch seconds) the server archived an episode. */
public class Archived {
    public long at;
}
