package fm.player.data.io.models;

/** A tag of the user's interest profile and the play time (seconds) spent on it. */
public class InterestTag {
    public String tag;
    public int playDuration;
}
