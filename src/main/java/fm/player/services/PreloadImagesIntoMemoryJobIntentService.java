/*
 * Copies series artwork for chosen channels from the disk cache into the in-memory image cache as
 * background work; it never requests images over the network. A caller builds an Intent with
 * newIntentAll or newIntentNextPreviousCategory and passes it to enqueueWork, which turns it into
 * work input data. doWork then reads the action and current channel id back from that data. It
 * orders the managed channels and picks the channels to preload. For each one it queries a limited
 * set of series rows and warms each series image through preloadSeriesImageIntoMemory. A second
 * pass warms images of the first suggested category per channel.
 */
package fm.player.services;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.common.DataUtils;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.recommendations.RecommendationsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class PreloadImagesIntoMemoryJobIntentService extends Worker {

    public static final int JOB_ID = 113;

    private static final String TAG = PreloadImagesIntoMemoryJobIntentService.class.getSimpleName();

    private static final String ACTION_PRELOAD_ALL = "ACTION_PRELOAD_ALL";
    private static final String ACTION_PRELOAD_NEXT_PREVIOUS_CHANNEL = "ACTION_PRELOAD_NEXT_PREVIOUS_CHANNEL";

    /**
     * doWork looks this same key up in the work input data, so both intent builders and doWork
     * depend on it staying unchanged.
     */
    private static final String EXTRAS_CURRENT_CHANNEL_ID = "EXTRAS_CURRENT_CHANNEL_ID";

    public PreloadImagesIntoMemoryJobIntentService(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * The worker class is fixed here, so the intent's own target component is ignored and only its
     * action and extras reach doWork. Each call enqueues a separate request; nothing here merges
     * repeated requests for the same channel.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Data data = DataUtils.dataFromIntent(intent);
        WorkManager scheduler = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PreloadImagesIntoMemoryJobIntentService.class);
        requestBuilder.setInputData(data);
        scheduler.enqueue(requestBuilder.build());
    }

    /**
     * Will preload images for all channels and series suggestions
     *
     * @param currentChannelId current opened channel in list
     */
    public static Intent newIntentAll(Context context, String currentChannelId) {
        // The intent only carries the action and channel id; it does nothing until handed to
        // enqueueWork.
        Intent intent = new Intent(context, PreloadImagesIntoMemoryJobIntentService.class);
        intent.setAction(ACTION_PRELOAD_ALL);
        intent.putExtra(EXTRAS_CURRENT_CHANNEL_ID, currentChannelId);
        return intent;
    }

    /**
     * Will preload images only for next and previous channel and suggested series in those categories
     *
     * @param currentChannelId current opened channel in list
     */
    public static Intent newIntentNextPreviousCategory(Context cxt, String currentChannelId) {
        Intent intent = new Intent(cxt, PreloadImagesIntoMemoryJobIntentService.class);
        intent.setAction(ACTION_PRELOAD_NEXT_PREVIOUS_CHANNEL);
        intent.putExtra(EXTRAS_CURRENT_CHANNEL_ID, currentChannelId);

        return intent;
    }

    /**
     * Keys the cache by image base URL plus series id. A memory hit does nothing, and a disk hit
     * is copied into memory. When both miss, only MemCache.isImageListedAsNotFound is called with
     * the full URL, and its result is discarded. An empty key returns before any cache is touched.
     */
    private void preloadSeriesImageIntoMemory(Context cxt, String seriesId, String imageUrl, String imageUrlBase, String imageUrlSufix) {
        String memCacheKeyForSeries = ImageFetcher.createCacheKeyName(imageUrlBase, seriesId);
        if (TextUtils.isEmpty(memCacheKeyForSeries)) {
            return;
        }

        ImageFetcher imageFetcher = ImageFetcher.getInstance(cxt);
        Bitmap bitmap = imageFetcher.getBitmapFromMemCache(memCacheKeyForSeries);

        // Move series image from disk cache to memory cache if not already in memory
        if (bitmap == null) {
            bitmap = imageFetcher.getBitmapFromDiskCache(memCacheKeyForSeries);

            if (bitmap != null) {
                imageFetcher.addBitmapToMemoryCache(memCacheKeyForSeries, bitmap);
            } else {
                MemCache.isImageListedAsNotFound(cxt, imageUrl);
            }
        }
    }

    /**
     * Returns at once when the channel has no slug, which covers ids missing from the slug map.
     * Suggestions come only from locally stored data because network calls are disabled before
     * loading.
     */
    private void preloadSeriesSuggestionsImagesIntoMemory(final Context cxt, final String channelId, final String channelSlug) {
        if (TextUtils.isEmpty(channelSlug)) {
            return;
        }

        RecommendationsPresenter suggestionsPresenter = new RecommendationsPresenter(cxt, new RecommendationsPresenter.SuggestionsListener() {
            @Override
            public void setSuggestedSeries(ArrayList<Channel> recommendedChannels) {
                // Only the first category with series counts, and only at index 0. For [A with no
                // series, B with 3], the loop reaches B at i = 1, skips preloading and breaks, so
                // nothing is warmed.
                if (recommendedChannels != null && !recommendedChannels.isEmpty()) {
                    for (int i = 0; i < recommendedChannels.size(); i++) {
                        Channel channel = recommendedChannels.get(i);
                        if (channel != null && channel.series != null && !channel.series.isEmpty()) {
                            if (i == 0) {
                                for (Series series : channel.series) {
                                   preloadSeriesImageIntoMemory(cxt, series.id, series.imageURL(), series.imageUrlBase(), series.imageUrlSuffix());
                                }
                            }
                            break;
                        }
                    }
                }
            }
        });

        // Only local suggestions are loaded, no new ones are requested
        suggestionsPresenter.setCanPerformNetworkCall(false);
        suggestionsPresenter.setChannelSlug(channelSlug, channelId);
        suggestionsPresenter.loadData(false);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String action = data.getString("action");
        // Input without an action ends as success with no queries made.
        if (TextUtils.isEmpty(action)) {
            return Result.success();
        }

        Context cxt = getApplicationContext();
        long startTime = System.currentTimeMillis();

        // Keeps each channel's slug by id for the suggestions pass at the end; a duplicate id
        // keeps the slug seen last.
        ArrayList<Channel> channels = QueryHelper.getManagedChannelIdsAndSlugs(cxt);
        ArrayList<String> channelIds = new ArrayList<>(channels.size());
        HashMap<String, String> map = new HashMap<>(channels.size());

        for (Channel channel : channels) {
            channelIds.add(channel.id);
            map.put(channel.id, channel.slug);
        }

        // Reorder channels: "-7" goes to the beginning, the user prime channel to the end
        String primeChannelId = Settings.getInstance(cxt).getUserPrimeChannelId();

        // ArrayList.remove(Object) drops only the first match. Removing before re-adding keeps
        // each id once, assuming no duplicates. For [A, P, -7, B] with prime P, the result is [-7,
        // A, B, P]. "-7" is added even when it is not a managed channel.
        channelIds.remove(primeChannelId);
        channelIds.remove("-7");

        channelIds.add(0, "-7");
        channelIds.add(primeChannelId);

        String currentChannelId = data.getString(EXTRAS_CURRENT_CHANNEL_ID);
        ArrayList<String> channelIdsToPreload = new ArrayList<>();

        if (action.equals(ACTION_PRELOAD_ALL)) {
            channelIdsToPreload = new ArrayList<>(channelIds);

        } else if (action.equals(ACTION_PRELOAD_NEXT_PREVIOUS_CHANNEL)) {
            // Picks only the neighbours of the current channel in the ordered list. For [-7, A, B,
            // P], current A gives [B, -7], current -7 gives [A] and current P gives [B]. An
            // unknown or empty id gives an empty list.
            if (!TextUtils.isEmpty(currentChannelId)) {
                channelIdsToPreload = new ArrayList<>();
                int currentChannelIndex = channelIds.indexOf(currentChannelId);
                if (currentChannelIndex > -1) {
                    // Next item
                    if (currentChannelIndex < channelIds.size() - 1) {
                        channelIdsToPreload.add(channelIds.get(currentChannelIndex+1));
                    }
                    // Previous item
                    if (currentChannelIndex > 0) {
                        channelIdsToPreload.add(channelIds.get(currentChannelIndex-1));
                    }
                }
            }
        }

        // Put current channel ID to the end of list
        if (!TextUtils.isEmpty(currentChannelId)) {
            // The current channel is appended even if it was not selected, so it is processed
            // after its neighbours. For example, [B, -7] becomes [B, -7, A].
            channelIdsToPreload.remove(currentChannelId);
            channelIdsToPreload.add(currentChannelId);
        }

        // Preload series images
        for (String channelId : channelIdsToPreload) {

            Uri uri = ApiContract.Channels.getChannelUri(channelId);
            // The channel's stored series sort is converted to the query's sort argument, so the
            // preloaded rows match the order the channel shows.
            String seriesSort = DataUtils.sortOrderSeriesToQueryParam(cxt, DataUtils.getSeriesSortOrderForChannel(cxt, uri));

            String selection = null;
            String[] selectionArgs = null;

            // Picks the series source by channel kind. The all-channels URI reads every series.
            // The all-subscriptions channel reads distinct series from episodes filtered to
            // subscribed ones. The prime channel reads its series directory. Any other channel
            // reads distinct series of its episodes.
            if (uri.equals(ApiContract.Channels.getChannelsUri())) {
                uri = ApiContract.Series.getSeriesUri();
            } else {
                if (DataUtils.isAllSubscriptionsChannel(uri)) {
                    uri = ApiContract.Episodes.getEpisodesDistinctSeriesUri();
                    selectionArgs = new String[]{ "1" };
                    StringBuilder builder = new StringBuilder();
                    builder.append("series_is_subscribed" + "=? ");
                    selection = "(" + builder.toString() + ")";
                } else {
                    if (ApiContract.Channels.getChannelUri(Settings.getInstance(cxt).getUserPrimeChannelId()).equals(uri)){
                        uri = ApiContract.Channels.getChannelSeriesDirUri(Settings.getInstance(cxt).getUserPrimeChannelId(), cxt);
                    } else {
                        uri = ApiContract.Channels.getEpisodesDistinctSeriesUri(uri);
                    }

                }
            }

            // Caps rows per channel at 32 on the h740dp resource configuration and 28 otherwise,
            // sent as a "limit" query parameter.
            int imageCount = this.getApplicationContext().getResources().getBoolean(R.bool.is_h740dp_config) ? 32 : 28;
            uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(imageCount)).build();

            // Series id and image columns
            String[] seriesProjection = new String[] { "series.series_id", "series_image_url", "series_image_url_base", "series_image_sufix" };
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, seriesProjection, selection, selectionArgs, seriesSort);

            ArrayList<Series> series = new ArrayList<>();
            // A null or empty cursor yields no series for the channel. The cursor is closed before
            // any image work, so no cursor stays open during disk reads.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Series s = new Series();
                    s.id = cursor.getString(0);
                    s.image = new Image();
                    s.image.url = cursor.getString(1);
                    s.image.urlBase = cursor.getString(2);
                    s.image.suffix = cursor.getString(3);
                    series.add(s);
                    cursor.moveToNext();
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            for (int i = 0; i < series.size(); i++) {
                Series s = series.get(i);
                preloadSeriesImageIntoMemory(cxt, s.id, s.image.url, s.image.urlBase, s.image.suffix);
            }
        }

        // Preload series suggestions images
        for (String channelId : channelIdsToPreload) {
            // Runs only after every channel's series images are warmed. It uses the same order, so
            // the current channel again comes last.
            preloadSeriesSuggestionsImagesIntoMemory(cxt, channelId, map.get(channelId));
        }

        long elapsedTime = System.currentTimeMillis() - startTime;

        // Reports success on every path that returns normally, whatever was or wasn't found in the
        // caches.
        return Result.success();
    }
}
