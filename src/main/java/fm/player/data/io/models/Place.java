package fm.player.data.io.models;

/** Where a series comes from: its country code. */
public class Place {
    public String country;
}
