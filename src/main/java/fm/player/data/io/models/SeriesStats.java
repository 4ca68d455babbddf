package fm.player.data.io.models;

/** Counts and times of a series; the times are epoch seconds as text, the averages seconds as text. */
public class SeriesStats {
    public int numberOfEpisodes;
    public int numberOfSubscriptions;
    public int unplayedEpisodesCount;
    public String averageDuration;
    public String averageInterval;
    public String timeSinceLatest;
    public String earliestPublishedAt;
    public String latestPublishedAt;
    public String latestUnplayedPublishedAt;
}
