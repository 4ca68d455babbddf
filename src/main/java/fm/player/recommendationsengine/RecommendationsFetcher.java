/*
 * Fetches recommendation candidates per tag on the network executor and delivers them on the main
 * thread. fetchRecommendations runs one worker task: for every tag with a non-empty title it loads
 * the tag's episodes and series, posts the result, then fetches spotlight items on the same worker
 * and posts those as well. Both posts go through the same main-thread Handler, so
 * onRecommendationsFetched runs before onSpotlightFetched. fetchSpotlightOnly runs just the
 * spotlight half. addAll builds maps from each item to the list of taggings that returned it.
 * getRecommendedVideoEpisodes is the one synchronous call.
 */
package fm.player.recommendationsengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.Tagging;
import fm.player.data.settings.Settings;
import fm.player.utils.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the candidates the recommendations are scored from: for each of the user's tags the
 * recent episodes and the series of that tag, and the spotlight (editors' pick) episodes and
 * series of the tag. Each item keeps the tags that brought it. Work runs on the network
 * executor; the callbacks run on the main thread.
 */
public class RecommendationsFetcher {

    /**
     * Passed as the count argument of each spotlight episodes request, once per tag.
     */
    private static final int SPOTLIGHT_EPISODES_PER_TAG = 5;

    public interface RecommendationsFetcherCallback {
        void onRecommendationsFetched(List<Tagging> usedTags, HashMap<Episode, List<Tagging>> recommendedEpisodes,
                                      HashMap<Series, List<Tagging>> recommendedSeries);
    }

    public interface SpotlightOnlyCallback {
        void onSpotlightFetched(HashMap<Episode, List<Tagging>> spotlightEpisodes, HashMap<Series, List<Tagging>> spotlightSeries);
    }

    private final Context mContext;
    /**
     * Bound to the main looper, so every callback runs on the UI thread even though the fetching
     * happens on a worker.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public RecommendationsFetcher(Context context) {
        mContext = context.getApplicationContext();
    }

    public void fetchRecommendations(final List<Tagging> taggings, final RecommendationsFetcherCallback callback,
                                     final SpotlightOnlyCallback spotlightCallback) {
        // A null list becomes empty, so the callbacks still run, with empty maps.
        final List<Tagging> tags = taggings != null ? taggings : new ArrayList<>();
        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {
            PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
            String userId = Settings.getInstance(mContext).getUserId();
            HashMap<Episode, List<Tagging>> episodes = new HashMap<>();
            HashMap<Series, List<Tagging>> series = new HashMap<>();
            for (Tagging tagging : tags) {
                String title = titleOf(tagging);
                if (title == null) {
                    continue;
                }
                // The API calls are made one after another per tag, so the total time grows with
                // the number of tags.
                addAll(episodes, api.getEpisodesForTag(userId, title), tagging);
                addAll(series, api.getSeriesForTag(userId, title, 0), tagging);
            }
            mMainHandler.post(() -> {
                if (callback != null) {
                    // Receives the full tags list, including entries that were skipped for lacking
                    // a title.
                    callback.onRecommendationsFetched(tags, episodes, series);
                }
            });
            // Starts only after the recommendations callback has been posted, on the same worker
            // thread.
            fetchSpotlight(api, userId, tags, spotlightCallback);
        });
    }

    public void fetchSpotlightOnly(final List<Tagging> taggings, final SpotlightOnlyCallback spotlightCallback) {
        final List<Tagging> tags = taggings != null ? taggings : new ArrayList<>();
        AppExecutors.getINSTANCE().getNetworkIO().execute(() ->
                fetchSpotlight(new PlayerFmApiImpl(mContext), Settings.getInstance(mContext).getUserId(), tags, spotlightCallback));
    }

    private void fetchSpotlight(PlayerFmApiImpl api, String userId, List<Tagging> tags, SpotlightOnlyCallback spotlightCallback) {
        HashMap<Episode, List<Tagging>> episodes = new HashMap<>();
        HashMap<Series, List<Tagging>> series = new HashMap<>();
        for (Tagging tagging : tags) {
            String title = titleOf(tagging);
            if (title == null) {
                continue;
            }
            addAll(episodes, api.getSpotlightCatalogueEpisodes(userId, title, SPOTLIGHT_EPISODES_PER_TAG), tagging);
            addAll(series, api.getSpotlightCatalogueSeries(userId, title, null), tagging);
        }
        // Both callbacks are null-checked on the main thread, so a caller may pass null to skip
        // one result.
        mMainHandler.post(() -> {
            if (spotlightCallback != null) {
                spotlightCallback.onSpotlightFetched(episodes, series);
            }
        });
    }

    /**
     * The latest episodes of the trending video shows; runs on the caller's thread.
     */
    public List<Episode> getRecommendedVideoEpisodes() {
        List<Episode> episodes = new ArrayList<>();
        // Makes a blocking network call on the calling thread, so callers must not use the main
        // thread. A null channel gives an empty list.
        Channel channel = new PlayerFmApiImpl(mContext).getRecommendedVideoSeriesChannel();
        if (channel == null) {
            return episodes;
        }
        if (channel.episodes != null) {
            episodes.addAll(channel.episodes);
        }
        if (channel.series != null) {
            for (Series series : channel.series) {
                // Takes the first episode of each series that has any. When that episode has no
                // series reference, the series object is set on it, which changes the shared
                // model.
                if (series.episodes != null && series.episodes.length > 0) {
                    Episode episode = series.episodes[0];
                    if (episode.series == null) {
                        episode.series = series;
                    }
                    episodes.add(episode);
                }
            }
        }
        return episodes;
    }

    private static String titleOf(Tagging tagging) {
        // An empty title is treated the same as a missing one.
        return tagging != null && tagging.tag != null && !TextUtils.isEmpty(tagging.tag.title) ? tagging.tag.title : null;
    }

    /**
     * Items are map keys, so grouping depends on Episode and Series equals and hashCode. An item
     * returned for two tags ends up with both taggings. The same tagging given twice is recorded
     * twice.
     */
    private static <T> void addAll(HashMap<T, List<Tagging>> map, List<T> items, Tagging tagging) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            if (item == null) {
                continue;
            }
            List<Tagging> taggings = map.get(item);
            if (taggings == null) {
                taggings = new ArrayList<>();
                map.put(item, taggings);
            }
            taggings.add(tagging);
        }
    }
}
