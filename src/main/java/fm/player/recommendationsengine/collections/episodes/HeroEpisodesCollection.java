/*
 * Accepts episodes from series the user is not subscribed to, at most five per collection. User
 * tags filter them only when the user has 20 or more tags or a null tag list is not given; with a
 * null list or fewer than 20 tags every unsubscribed episode passes.
 */
package fm.player.recommendationsengine.collections.episodes;

import fm.player.App;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;

import java.util.ArrayList;
import java.util.List;

/**
 * Episodes from series the user is not subscribed to which match the user tags.
 */
public class HeroEpisodesCollection extends RecommendationsEpisodesCollection {

    public static final int MAX_EPISODES = 5;

    private static final String TAG = "RecommendationsEngine-HeroEpisodesCollection";

    private List<Tagging> mUserTags;

    public HeroEpisodesCollection(List<Tagging> userTags) {
        mUserTags = userTags;
    }

    @Override
    public int getMaxEpisodes() {
        return MAX_EPISODES;
    }

    @Override
    public boolean wantEpisodes(Episode episode) {
        // Subscription is checked first, so the tag check and its log message run only for
        // episodes from unsubscribed series.
        return !MemCache.isSubscribedSeries(episode.series.id, App.getApp()) && matchesUserTags(episode);
    }

    private boolean matchesUserTags(Episode episode) {
        boolean episodeMatchesUserTags = false;

        // With fewer than 20 user tags every episode matches
        if ((mUserTags == null) || (mUserTags != null && mUserTags.size() < 20)) {
            episodeMatchesUserTags = true;
        }

        if (!episodeMatchesUserTags) {
            // With 20 or more user tags, the episode matches when any of its series taggings is in
            // the user list, using List.contains and so Tagging equality; a series with null
            // taggings never matches.
            ArrayList<Tagging> taggings = episode.series.getTaggings();

            if (taggings != null) {
                for (Tagging tag : taggings) {
                    if (mUserTags.contains(tag)) {
                        episodeMatchesUserTags = true;
                        break;
                    }
                }
            }

            // Only non-matching episodes are logged, which happens only on the tag-comparison
            // path.
            if (!episodeMatchesUserTags) {
                Alog.addLogMessage(TAG, "Episode: " + episode.id + " doesn't match user tags");
            }
        }

        return episodeMatchesUserTags;
    }

}
