/*
 * Picks recent episodes from series the user already listens to, taking exactly MIN_EPISODES
 * because both the minimum and the maximum return it. wantEpisodes first rejects the episode now
 * playing, anything in the play history, and episodes older than the recency limit. It then
 * requires the series play count and play duration from PlayHistory, both queried with 60, to
 * reach fixed thresholds, logging each decision.
 */
package fm.player.recommendationsengine.collections.episodes;

import fm.player.App;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.MemCache;
import fm.player.playback.PlaybackService;
import fm.player.recommendationsengine.PlayHistory;
import fm.player.utils.Alog;
import fm.player.utils.MathUtils;

import unnamed.LogUtils;

public class SubscribedEpisodesCollection extends RecommendationsEpisodesCollection {

    private static final String TAG = "RecommendationsEngine-SubscribedEpisodesCollection";

    private PlayHistory mPlayHistory;

    /**
     * The default 7 is always replaced in the constructor by the given limit passed through
     * MathUtils.clampI with bounds 1 and 7.
     */
    private int mRecencyDaysLimit = 7;

    public SubscribedEpisodesCollection(PlayHistory playHistory, int recencyDaysLimit) {
        mPlayHistory = playHistory;
        mRecencyDaysLimit = MathUtils.clampI(recencyDaysLimit, 1.0f, 7.0f);
    }

    @Override
    public int getMaxEpisodes() {
        return MIN_EPISODES;
    }

    @Override
    public int getMinEpisodes() {
        return MIN_EPISODES;
    }

    @Override
    public boolean wantEpisodes(Episode episode) {

        Alog.addLogMessage(TAG, "recency days: " + mRecencyDaysLimit + " ageInDays: " + episode.ageInDays() + " isSubscribed: " +  MemCache.isSubscribedSeries(episode.series.id, App.getApp()) + " Episode Title: " + episode.title);

        boolean isActivePlayback = PlaybackService.getPlayingEpisodeId().equals(episode.id);
        boolean isInHistory = mPlayHistory.isEpisodeInHistory(episode.id);

        // Rejected when older than the limit in days; e.g. with limit 7, an episode aged 8 is
        // rejected and one aged 7 passes.
        if (isActivePlayback ||
                isInHistory ||
                episode.ageInDays() > mRecencyDaysLimit) {
            Alog.addLogMessage(TAG, "Want Episode: false isActivePlayback: " + isActivePlayback + " isInHistory: " + isInHistory + " ageInDays: " + episode.ageInDays() + " RecencyDaysLimit: " + mRecencyDaysLimit);
            return false;
        }

        boolean wantEpisode = true;

        int seriesPlayCount = 0;
        long seriesPlayDuration = 0;

        seriesPlayCount = mPlayHistory.getPlayCount(episode.series, 60);
        seriesPlayDuration = mPlayHistory.getPlayDuration(episode.series, 60);

        // Both thresholds must be met, at least one play and a duration of at least 600; e.g.
        // count 2 with duration 599 is rejected.
        if (seriesPlayCount < 1 || seriesPlayDuration < 600L) {
            wantEpisode = false;
        }


        LogUtils.log(new StringBuilder("Want Episode: ").append(wantEpisode).append(" playCount: ").append(seriesPlayCount).append(" playDuration: ").append(seriesPlayDuration).append(" Episode Title: "), episode.title, TAG);

        return wantEpisode;
    }
}
