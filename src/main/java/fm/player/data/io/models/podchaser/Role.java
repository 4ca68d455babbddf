package fm.player.data.io.models.podchaser;

/** One role of a creator in a series ("host", "producer", "guest", ...) and on how many episodes. */
public class Role {
    public String role;
    public int episodeCount;
}
