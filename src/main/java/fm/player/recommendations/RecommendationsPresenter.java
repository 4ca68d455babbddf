/*
 * Builds a suggestion channel of series related to one channel and keeps it in a memory cache and
 * in app files. loadData subscribes to an Rx observable whose work runs on the io scheduler. That
 * work calls getRecommendations, which tries the per-channel cache, then the popular/trending
 * cache, then computes a fresh channel. It then filters out subscribed series and hands a
 * one-element list, or an empty list on failure, to the listener. Channel id and slug come from
 * setChannelSlug and are read each time the work runs, so set them before loading. Cached entries
 * older than eight hours are rebuilt only by the preCache methods.
 */
package fm.player.recommendations;

import android.content.Context;
import android.text.TextUtils;

import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;
import fm.player.data.providers.MemCache;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendationsPresenter {

    /**
     * Receives the computed channel list on the thread chosen in loadData; an empty list means
     * nothing could be produced.
     */
    public interface SuggestionsListener {
        public void setSuggestedSeries(ArrayList<Channel> channels);
    }

    private final static String TAG = "RecommendationsPresenter";

    /**
     * Combined with mChannelSlug to form the per-channel cache file name, and passed to
     * QueryHelper when reading subscribed series.
     */
    private String mChannelId;
    private String mChannelSlug;

    private static final String FILE_RECOMMENDATIONS = "recommendations";
    private static final String FILE_TRENDING = "suggestions_trending";
    private static final String FILE_RANDOM = "suggestions_random";
    private static final String FILE_RELATED = "suggestions_related";

    private static final String FILE_POPULAR_TRENDING_TOPICS = "recommendations_popular_trending_topics";

    /**
     * Eight hours in milliseconds, 28,800,000, which still fits in an int; divided by 1000 before
     * being compared with updatedAt seconds.
     */
    private static final int HOURS_8_MS = 60 * 60 * 1000 * 8;
    private static final int HOUR_MS = 60 * 60 * 1000;

    private static final int MAX_SERIES_IN_CHANNEL = 10;
    private static final int MIN_SERIES_IN_CHANNEL = 4;

    /**
     * When false, calculateRelatedSeries skips the category API request and
     * calculatePopularTrendingTopics returns null at once.
     */
    private boolean mCanPerformNetworkCall = true;

    private SuggestionsListener mSuggestionsListener;

    /**
     * Created once in the constructor. Each subscribe reruns its OnSubscribe body, so it always
     * uses the current channel id and slug.
     */
    private Observable<ArrayList<Channel>> mObservable;
    private Subscription mSubscription;

    /**
     * Holds the last list delivered through onNext.
     */
    private ArrayList<Channel> mChannels;

    private Context mContext;

    public RecommendationsPresenter(Context context, SuggestionsListener suggestionsListener) {
        // Keeping the application context means the presenter holds no reference to the caller's
        // Activity or other short-lived context.
        mContext = context.getApplicationContext();
        mObservable = getObservable();
        mSuggestionsListener = suggestionsListener;
    }

    /**
     * Removes entries from recommendations.series in place and returns the same Channel. Checks
     * are applied in order: archived, subscribed id, subscribed title, missing image or empty
     * image URL, and already present in any previous channel's series (by Series equality).
     * subscribedSeriesIds must be non-null; subscribedSeriesTitles and previousRecommendations may
     * be null, and a null series list is returned untouched.
     */
    private static Channel removeSubscribedAndArchivedAndDuplicatesSeries(ArrayList<String> subscribedSeriesIds, Channel recommendations, ArrayList<Channel> previousRecommendations, ArrayList<String> subscribedSeriesTitles) {
        ArrayList<Series> series = recommendations.series;
        if (series != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being filtered.
            Iterator<Series> itr = series.iterator();
            Series currSeries;
            while (itr.hasNext()) {
                currSeries = itr.next();
                if (currSeries.isArchived()) {
                    itr.remove();
                } else if (subscribedSeriesIds.contains(currSeries.id)) {
                    itr.remove();
                } else if (subscribedSeriesTitles != null && subscribedSeriesTitles.contains(currSeries.title)) {
                    itr.remove();
                } else if (currSeries.image == null || TextUtils.isEmpty(currSeries.imageURL())) {
                    itr.remove();
                } else if (previousRecommendations != null) {
                    for (Channel recommendationsInChannel : previousRecommendations) {
                        if (recommendationsInChannel.series != null && recommendationsInChannel.series.contains(currSeries)) {
                            itr.remove();
                            break;
                        }
                    }
                }
            }
        }

        return recommendations;
    }

    /**
     * Same filtering as above, without the duplicate check against earlier channels.
     */
    private static Channel removeSubscribedAndArchivedSeries(ArrayList<String> subscribedSeriesIds, Channel recommendations, ArrayList<String> subscribedSeriesTitles) {
        return removeSubscribedAndArchivedAndDuplicatesSeries(subscribedSeriesIds, recommendations, null, subscribedSeriesTitles);
    }

    /**
     * Counts how many subscribed series list each candidate as related. It ranks candidates three
     * ways and mixes picks from each, adds popular series from the channel's category, and returns
     * null if fewer than four series remain.
     */
    private Channel calculateRelatedSeries(boolean previewMode) {
        long startMs = System.currentTimeMillis();

        // now get all users suggested channels
        HashMap<Series, Integer> relatedSeries = new HashMap<>();

        ArrayList<String> subscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(mContext);
        ArrayList<String> subscribedSeriesTitles = QueryHelper.getSubscribedSeriesTitles(mContext);
        // Limits how many subscribed series are read. With 150 subscriptions the limit is 1 in
        // preview mode and 10 otherwise; with 50 subscriptions all 50 are read.
        int limit = subscribedSeriesIds.size();
        if (subscribedSeriesIds.size() > 100) {
            limit = Math.min(limit, previewMode ? 1 : 10);
        }

        for (Series subscribedSeries : QueryHelper.getSubscribedSeriesWithRelatedSeriesJson(mContext, mChannelId, limit)) {
            String jsonSeries = subscribedSeries.relatedSeriesChannelJson;
            if (!TextUtils.isEmpty(jsonSeries)) {
                Channel channel = null;
                try {
                    // A malformed JSON string is logged and that subscribed series is skipped.
                    channel = Channel.fromJson(jsonSeries);
                } catch (Exception e) {
                    Alog.e(TAG, "Parse channel exception: " + e.getMessage());
                }
                if (channel != null && channel.series != null) {
                    channel = removeSubscribedAndArchivedSeries(subscribedSeriesIds, channel, subscribedSeriesTitles);
                    ArrayList<Series> seriesList = channel.series;
                    for (Series series : seriesList) {
                        if (!subscribedSeriesIds.contains(series.id)) {
                            // The value is the number of subscribed series whose related list
                            // contains this series. For example, a series related to three
                            // subscriptions ends with 3. The map key relies on Series equality and
                            // hashing.
                            if (relatedSeries.containsKey(series)) {
                                relatedSeries.put(series, relatedSeries.get(series) + 1);
                            } else {
                                relatedSeries.put(series, 1);
                            }
                        }
                    }
                }
            }

            // clear json object
            subscribedSeries.relatedSeriesChannelJson = null;
        }

        // sort series by how often they are related to subscribed series
        Object[] mapOrderedByValues = relatedSeries.entrySet().toArray();

        // Descending by relation count; the first eight entries become mostRelatedSeries.
        Arrays.sort(mapOrderedByValues, new Comparator<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object obj1, Object obj2) {
                return ((Map.Entry<Series, Integer>) obj2).getValue().compareTo(
                        ((Map.Entry<Series, Integer>) obj1).getValue());
            }
        });

        ArrayList<Series> mostRelatedSeries = new ArrayList<>();
        for (int i = 0; i < Math.min(8, mapOrderedByValues.length); i++) {
            @SuppressWarnings("unchecked")
            Map.Entry<Series, Integer> entry = (Map.Entry<Series, Integer>) mapOrderedByValues[i];
            mostRelatedSeries.add(entry.getKey());
        }

        // Ascending by subscriptions divided by relation count, so less-subscribed but
        // often-related series rank first. Example: 50 subscriptions related once scores 50, which
        // sorts before 1000 subscriptions related 5 times (200). A series with under 10
        // subscriptions scores Integer.MAX_VALUE and sorts last.
        Arrays.sort(mapOrderedByValues, new Comparator<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object obj1, Object obj2) {
                Map.Entry<Series, Integer> mostLikesTotal1 = (Map.Entry<Series, Integer>) obj1;
                Map.Entry<Series, Integer> mostLikesTotal2 = (Map.Entry<Series, Integer>) obj2;
                float score1, score2;
                if (mostLikesTotal1.getKey().numberOfSubscriptions() < 10) {
                    score1 = Integer.MAX_VALUE;
                } else {
                    score1 = ((float) mostLikesTotal1.getKey().numberOfSubscriptions())
                            / mostLikesTotal1.getValue();
                }
                if (mostLikesTotal2.getKey().numberOfSubscriptions() < 10) {
                    score2 = Integer.MAX_VALUE;
                } else {
                    score2 = ((float) mostLikesTotal2.getKey().numberOfSubscriptions())
                            / mostLikesTotal2.getValue();
                }
                return new Float(score1).compareTo(score2);
            }
        });

        ArrayList<Series> mostDiscoveredSeries = new ArrayList<>();
        for (int i = 0; i < Math.min(8, mapOrderedByValues.length); i++) {
            @SuppressWarnings("unchecked")
            Map.Entry<Series, Integer> entry = (Map.Entry<Series, Integer>) mapOrderedByValues[i];
            mostDiscoveredSeries.add(entry.getKey());
        }

        // Descending by relation count times subscriptions. Example: 3 × 2000 = 6000 ranks above 5
        // × 1000 = 5000. The top eight become vipSeries.
        Arrays.sort(mapOrderedByValues, new Comparator<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Object obj1, Object obj2) {
                Map.Entry<Series, Integer> mostLikesTotal1 = (Map.Entry<Series, Integer>) obj1;
                Map.Entry<Series, Integer> mostLikesTotal2 = (Map.Entry<Series, Integer>) obj2;
                return Integer.valueOf(mostLikesTotal2.getValue() * mostLikesTotal2.getKey().numberOfSubscriptions())
                        .compareTo(
                                (mostLikesTotal1.getValue() * mostLikesTotal1.getKey().numberOfSubscriptions()));
            }
        });
        ArrayList<Series> vipSeries = new ArrayList<>();
        for (int i = 0; i < Math.min(8, mapOrderedByValues.length); i++) {
            @SuppressWarnings("unchecked")
            Map.Entry<Series, Integer> entry = (Map.Entry<Series, Integer>) mapOrderedByValues[i];
            vipSeries.add(entry.getKey());
        }

        // randomize it
        Collections.shuffle(mostRelatedSeries);
        // Shuffling after the top-eight cut means the picks below are random members of each top
        // eight, not always the highest ranked.
        Collections.shuffle(mostDiscoveredSeries);
        Collections.shuffle(vipSeries);

        // add all most related series to channel
        Channel channel = new Channel("related-to-" + mChannelSlug);
        // The head of the channel takes up to 4 related, 2 discovered, 1 vip and 1 category
        // series, skipping any already added. A series that tops two rankings appears once, so the
        // head can be shorter than eight.
        channel.series = new ArrayList<>();
        for (int i = 0; i < Math.min(4, mostRelatedSeries.size()); i++) {
            Series seriesObj = mostRelatedSeries.get(i);
            if (!channel.series.contains(seriesObj)) {
                channel.series.add(seriesObj);
            }
        }

        // add som most discovered series to channel
        for (int i = 0; i < Math.min(2, mostDiscoveredSeries.size()); i++) {
            Series seriesObj = mostDiscoveredSeries.get(i);
            if (!channel.series.contains(seriesObj)) {
                channel.series.add(seriesObj);
            }
        }

        // add some vip series to channel
        for (int i = 0; i < Math.min(1, vipSeries.size()); i++) {
            Series seriesObj = vipSeries.get(i);
            if (!channel.series.contains(seriesObj)) {
                channel.series.add(seriesObj);
            }
        }

        Channel categoryRecommendations = null;
        // The category step runs only for a non-empty slug other than "fm", and only when network
        // calls are allowed.
        if (!TextUtils.isEmpty(mChannelSlug) && !"fm".equals(mChannelSlug) && mCanPerformNetworkCall) {
            // add some series from channel category
            String url = createUrlFromSlug();

            PlayerFmApi playerFmApi = new PlayerFmApiImpl(mContext);
            url = changeUrlLanguage(url);
            // This is a network request made on the calling thread, which is the io scheduler when
            // reached through loadData.
            categoryRecommendations = playerFmApi.getCatalogueSeries(url, "popular", 0, 15);
            if (categoryRecommendations != null && categoryRecommendations.series != null) {
                // Filtering runs before the shuffle, so the single series taken is a random
                // unsubscribed, unarchived one with an image.
                categoryRecommendations = removeSubscribedAndArchivedSeries(subscribedSeriesIds, categoryRecommendations, subscribedSeriesTitles);
                Collections.shuffle(categoryRecommendations.series);
                for (int i = 0; i < Math.min(1, categoryRecommendations.series.size()); i++) {
                    Series seriesObj = categoryRecommendations.series.get(i);
                    if (!channel.series.contains(seriesObj)) {
                        channel.series.add(seriesObj);
                    }
                }
            }
        }

        // Only the mixed head is shuffled. The remaining related series and then the category
        // series are appended in their existing order, still skipping duplicates.
        Collections.shuffle(channel.series);

        // extend some series from related to the end of the slider
        for (Series seriesObj : mostRelatedSeries) {
            if (!channel.series.contains(seriesObj)) {
                channel.series.add(seriesObj);
            }
        }

        // extend some series from category to the end of the slider
        if (categoryRecommendations != null && categoryRecommendations.series != null) {
            for (Series seriesObj : categoryRecommendations.series) {
                if (!channel.series.contains(seriesObj)) {
                    channel.series.add(seriesObj);
                }
            }
        }

        long totalTimeMs = System.currentTimeMillis() - startMs;

        // Stored in seconds; the preCache methods compare it with (now minus eight hours) / 1000.
        channel.updatedAt = System.currentTimeMillis() / 1000; // seconds
        // Returning null lets preCacheCategoryRecommendations fall back to the cached
        // popular/trending channel.
        if (channel.series.size() < MIN_SERIES_IN_CHANNEL) {
            Alog.addLogMessage(TAG, "calculateRelatedSeries: less then " + MIN_SERIES_IN_CHANNEL + " series");
            return null;
        }

        return channel;
    }

    /**
     * Merges the catalogue's popular list and then its trending list, drops subscribed, archived
     * and imageless series, and shuffles the result. Returns null when network calls are disabled
     * or fewer than four series remain.
     */
    private Channel calculatePopularTrendingTopics() {
        if (!mCanPerformNetworkCall) {
            return null;
        }

        PlayerFmApi playerFmApi = new PlayerFmApiImpl(mContext);
        String languageCode = LocaleHelper.getLanguage();
        // Swaps the first "/en/" in the lookup route for the current locale language, without the
        // isCurrentLanguageSupported check used by changeUrlLanguage.
        String url = CatalogueNewActivity.CATALOGUE_ROUTE_LOOKUP.replaceFirst("/en/", "/" + languageCode + "/");
        Channel seriesFromRecommendations = new Channel();
        seriesFromRecommendations.updatedAt = System.currentTimeMillis() / 1000; // seconds
        seriesFromRecommendations.series = new ArrayList<>();
        Channel recommendationsPopular = playerFmApi.getCatalogueSeries(url, "popular", 0, 15);
        if (recommendationsPopular != null && recommendationsPopular.series != null) {
            seriesFromRecommendations.series.addAll(recommendationsPopular.series);
        }
        // Trending series are appended after the popular ones only when not already present, so at
        // most 30 series are gathered before filtering.
        Channel recommendationsTrending = playerFmApi.getCatalogueSeries(url, "trending", 0, 15);
        if (recommendationsTrending != null && recommendationsTrending.series != null) {
            for (int i = 0; i < recommendationsTrending.series.size(); i++) {
                Series seriesObj = recommendationsTrending.series.get(i);
                if (!seriesFromRecommendations.series.contains(seriesObj)) {
                    seriesFromRecommendations.series.add(seriesObj);
                }
            }
        }

        // filter subscribed channels from popular recommendations
        seriesFromRecommendations = removeSubscribedAndArchivedSeries(QueryHelper.getSubscribedSeriesIds(mContext), seriesFromRecommendations, QueryHelper.getSubscribedSeriesTitles(mContext));

        // randomize it
        Collections.shuffle(seriesFromRecommendations.series);

        // check size
        if (seriesFromRecommendations.series.size() < MIN_SERIES_IN_CHANNEL) { // at least 4 series are required
            Alog.addLogMessage(TAG, "calculatePopularTrendingTopics: less then " + MIN_SERIES_IN_CHANNEL + " series");
            return null;
        }

        return seriesFromRecommendations;
    }

    /**
     * Replaces only the first "/en/" segment, and only when the current language is supported. For
     * example, with a "de" locale "/en/" becomes "/de/"; otherwise the URL is unchanged.
     */
    private String changeUrlLanguage(String url) {
        if (LanguagesHelper.isCurrentLanguageSupported()) {
            String languageCode = LocaleHelper.getLanguage();
            url = url.replaceFirst("/en/", "/" + languageCode + "/");
        }
        return url;
    }

    /**
     * Always builds the English URL; callers localize it afterwards with changeUrlLanguage.
     */
    private String createUrlFromSlug() {
        return RestApiUrls.getFeaturedChannelBaseUrl("en", mChannelSlug);
    }

    /**
     * Returns null both when the cached entry is still fresh and when nothing could be built.
     * Example: at now = 100,000 s the cutoff is 71,200 s, so an entry with updatedAt 80,000 counts
     * as fresh and nothing is recomputed.
     */
    public Channel preCacheCategoryRecommendations() {
        // If both id and slug are null the concatenation is "nullnull", so the key is never null
        // here.
        String fileName = createCacheFileName(FILE_RECOMMENDATIONS, mChannelId + mChannelSlug);
        Channel existingChannel = getCachedChannel(fileName);
        if (existingChannel != null && existingChannel.updatedAt >= (System.currentTimeMillis() - HOURS_8_MS) / 1000) {
            // file is already cached
            Alog.addLogMessage(TAG, "category recommendations already cached, channelId: " + mChannelId + " slug: " + mChannelSlug);
            return null;
        }

        Alog.addLogMessage(TAG, "preload category recommendations, channelId: " + mChannelId + " slug: " + mChannelSlug);

        // With no cached entry, preview mode reads just one subscribed series when there are over
        // 100, which keeps the first build quick. A stale rebuild reads up to 10.
        Channel channel = calculateRelatedSeries(existingChannel == null);
        if (channel == null) {
            // The fallback copy of the popular/trending channel is reshuffled and then stored
            // under this channel's file name. If it is also null, cacheChannel deletes this
            // channel's file.
            channel = getCachedChannel(FILE_POPULAR_TRENDING_TOPICS);
            if (channel != null && channel.series != null) {
                Collections.shuffle(channel.series);
            }
        }

        cacheChannel(channel, fileName);

        return channel;
    }

    /**
     * Returns null when the cache is fresh or the fetch fails; on failure the existing file is
     * kept, because only a non-null channel is written.
     */
    public Channel preCachePopularTrendingTopicsRecommendations() {
        Channel channel = getCachedChannel(FILE_POPULAR_TRENDING_TOPICS);
        if (channel != null && channel.updatedAt >= (System.currentTimeMillis() - HOURS_8_MS) / 1000) {
            // file is already cached
            Alog.addLogMessage(TAG, " popular and trending recommendations already cached");
            return null;
        }

        Alog.addLogMessage(TAG, "preload popular and trending recommendations");
        channel = calculatePopularTrendingTopics();

        if (channel != null) {
            cacheChannel(channel, FILE_POPULAR_TRENDING_TOPICS);
        }

        return channel;
    }

    public void loadData() {
        loadData(true);
    }

    /**
     * Any earlier subscription is cancelled first so only the newest load can reach the listener.
     * When bindOnMainThread is false, callbacks arrive on the io thread.
     */
    public void loadData(boolean bindOnMainThread) {
        Subscriber<ArrayList<Channel>> subscriber = new Subscriber<ArrayList<Channel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mSuggestionsListener != null) {
                    mSuggestionsListener.setSuggestedSeries(new ArrayList<Channel>());
                }
            }

            @Override
            public void onNext(ArrayList<Channel> channels) {
                mChannels = channels;

                if (mSuggestionsListener != null) {
                    mSuggestionsListener.setSuggestedSeries(channels);
                }
            }
        };

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        Observable<ArrayList<Channel>> observable = mObservable;
        if (bindOnMainThread) {
            mSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            mSubscription = observable.subscribeOn(Schedulers.io()).subscribe(subscriber);
        }
    }

    public void setCanPerformNetworkCall(boolean canPerformNetworkCall) {
        mCanPerformNetworkCall = canPerformNetworkCall;
    }

    /**
     * Reloads on each resume, binding results to the main thread.
     */
    public void onResume() {
        loadData();
    }

    /**
     * Unsubscribing stops a pending result from reaching the listener while paused.
     */
    public void onPause() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Emits a single-element list and completes, or errors with a plain Exception when
     * getRecommendations returns null.
     */
    private Observable<ArrayList<Channel>> getObservable() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<Channel>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Channel>> subscriber) {
                ArrayList<Channel> channels = new ArrayList<>();

                // add recommendations channel
                Channel recommendations = getRecommendations();
                if (recommendations != null) {
                    channels.add(recommendations);
                }

                if (channels.size() > 0) {
                    subscriber.onNext(channels);
                    subscriber.onCompleted();
                    return;
                }

                subscriber.onError(new Exception());
            }
        });
    }

    /**
     * Looks up sources in order: this channel's cache, the popular/trending cache, a fresh
     * category build, and, only when the slug is null, a fresh popular/trending build. Cache reads
     * here make no age check. Any result is filtered against current subscriptions before being
     * returned.
     */
    private Channel getRecommendations() {
        // first check if there is channel recommendations cached in file
        String fileName = createCacheFileName(FILE_RECOMMENDATIONS, mChannelId + mChannelSlug);
        Channel recommendations = getCachedChannel(fileName);
        // Each branch reassigns the same mChannelSlug value, so the final fallback depends only on
        // whether the slug is null.
        String mChannelSlugTmp = mChannelSlug;
        if (recommendations == null) {
            recommendations = getCachedChannel(FILE_POPULAR_TRENDING_TOPICS);
            mChannelSlugTmp = mChannelSlug;
        }

        if (recommendations == null) {
            recommendations = preCacheCategoryRecommendations();
            mChannelSlugTmp = mChannelSlug;
        }

        // load recommendations for all series
        if (recommendations == null && mChannelSlugTmp == null) {
            recommendations = preCachePopularTrendingTopicsRecommendations();
        }

        if (recommendations != null) {
            // remove subscribed series
            ArrayList<String> subscribedSeriesIds = MemCache.getSubscribedSeriesIds(mContext);
            if (subscribedSeriesIds == null) {
                subscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(mContext);
            }
            ArrayList<String> subscribedSeriesTitles = MemCache.getSubscribedSeriesTitles(mContext);
            if (subscribedSeriesTitles == null) {
                subscribedSeriesTitles = QueryHelper.getSubscribedSeriesTitles(mContext);
            }
            recommendations = removeSubscribedAndArchivedSeries(subscribedSeriesIds, recommendations, subscribedSeriesTitles);
        }

        return recommendations;
    }

    /**
     * Example: ("recommendations", "42news") gives "recommendations-42news"; a null suffix returns
     * the base name unchanged.
     */
    private static String createCacheFileName(String fileName, String recommendationFor) {
        if (recommendationFor == null) {
            return fileName;
        }
        return fileName + "-" + recommendationFor;
    }

    /**
     * The channelId argument is used as the file name inside getFilesDir. A null channel deletes
     * that file and leaves MemCache untouched. Otherwise MemCache is updated and the channel is
     * written as JSON, overwriting the previous file.
     */
    private void cacheChannel(Channel channel, String channelId) {
        // cache contents into file
        File filesDir = mContext.getFilesDir();
        File file = new File(filesDir, channelId);

        if (channel == null) {
            file.delete();
            return;
        }

        if (!TextUtils.isEmpty(channelId)) {
            MemCache.updateChannelSeriesSuggestions(mContext, channelId, channel);
        }

        String fileContents = Channel.toJson(channel);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Bytes use the platform default charset; write failures are printed and ignored, so
            // the memory copy may exist without a file.
            outputStream.write(fileContents.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so a failed write does not leak the file handle.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelSlug() {
        return mChannelSlug;
    }

    /**
     * The slug comes first in the parameter list and the id second; both feed the cache file name
     * and the related-series query.
     */
    public void setChannelSlug(String slug, String channelId) {
        mChannelId = channelId;
        mChannelSlug = slug;
    }

    /**
     * Checks MemCache first. On a miss it reads and parses the file and stores the parsed channel
     * back into MemCache, so later reads skip the file.
     */
    public Channel getCachedChannel(String channelId) {
        // check the memory cache first, then the cached file

        if (!TextUtils.isEmpty(channelId)) {
            Channel channel = MemCache.getChannelSeriesSuggestions(mContext, channelId);
            if (channel != null) {
                return channel;
            }
        }

        File filesDir = mContext.getFilesDir();
        File file = new File(filesDir, channelId);
        Channel channel = null;
        if (file.exists()) {
            String filePath = file.getAbsolutePath();
            try {
                // An unreadable or unparsable file is printed and yields null, which callers treat
                // as a cache miss.
                channel = Channel.fromJson(FileUtils.getStringFromFile(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (channel != null && !TextUtils.isEmpty(channelId)) {
                MemCache.updateChannelSeriesSuggestions(mContext, channelId, channel);
            }
        }

        return channel;
    }
}
