package fm.player.data.io.models;

/** A series of the user's interest profile and the play time (seconds) spent on it. */
public class InterestSeries {
    public String seriesId;
    public int playDuration;
}
