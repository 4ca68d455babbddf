package fm.player.data.io.models;

/** Where a selection (an episode in a playlist) came from: the channel it was picked in. */
public class Source {
    public Channel channel;
}
