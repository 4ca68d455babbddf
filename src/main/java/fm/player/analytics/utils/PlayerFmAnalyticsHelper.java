/*
 * Decides whether a play may be recorded: a duration of 300 seconds passes, but 299 does not.
 */
package fm.player.analytics.utils;

public class PlayerFmAnalyticsHelper {

    // we record only events of at least 5min
    private static final int PLAYS_EVENT_DURATION_THRESHOLD_SECONDS = 300;
    public static boolean canRecordPlayTime(int durationSeconds) {
        return durationSeconds >= PLAYS_EVENT_DURATION_THRESHOLD_SECONDS;
    }
}
