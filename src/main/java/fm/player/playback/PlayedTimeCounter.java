package fm.player.playback;

import android.content.Context;

/**
 * Counts the time played of one episode between two reports. PlaybackService adds every saved
 * period, reports the total when the episode changes or playback stops, and then clears it.
 * Played time is counted in episode seconds, so a period at speed 1.5 counts one and a half times.
 */
public class PlayedTimeCounter {

    private String mEpisodeId;
    private String mEpisodeTitle;
    private String mSeriesId;
    private String mEpisodeUrl;
    private boolean mStream;
    private float mPlayedSeconds;
    private boolean mInteraction;

    /**
     * Adds a played period of the given episode; a period of another episode starts a new count.
     */
    public synchronized void add(Context context, int seconds, float speed, String episodeId, String episodeTitle,
                                 boolean stream, String seriesId, int durationMs, int positionMs, String episodeUrl) {
        if (mEpisodeId == null || !mEpisodeId.equals(episodeId)) {
            clear();
            mEpisodeId = episodeId;
        }
        mEpisodeTitle = episodeTitle;
        mSeriesId = seriesId;
        mEpisodeUrl = episodeUrl;
        mStream = stream;
        mPlayedSeconds += seconds * (speed > 0 ? speed : 1f);
    }

    public synchronized int getPlayedSeconds() {
        return (int) mPlayedSeconds;
    }

    public synchronized String getEpisodeId() {
        return mEpisodeId;
    }

    public synchronized String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public synchronized String getSeriesId() {
        return mSeriesId;
    }

    public synchronized String getEpisodeUrl() {
        return mEpisodeUrl;
    }

    public synchronized boolean isStream() {
        return mStream;
    }

    public synchronized boolean isInteraction() {
        return mInteraction;
    }

    /**
     * Marks that the user acted during the counted time (seek, rewind, volume up).
     */
    public synchronized void setInteraction(boolean interaction, String source) {
        mInteraction = interaction;
    }

    public synchronized void clear() {
        mEpisodeId = null;
        mEpisodeTitle = null;
        mSeriesId = null;
        mEpisodeUrl = null;
        mStream = false;
        mPlayedSeconds = 0;
        mInteraction = false;
    }
}
