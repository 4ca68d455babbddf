/*
 * Subscribes or unsubscribes one series in the background. It writes the local subscription rows,
 * series flags and series settings through the content resolver, then tells the server, observers
 * and the event bus. The caller builds the task and sets the optional series, auto-category,
 * toast, parent-category and analytics values before starting it. onPreExecute informs the
 * listener, doInBackground does all database and network work, and onPostExecute reports
 * completion for subscribes only. A subscribe also syncs the series' episodes, may download a
 * promoted episode and may fill Play Later. An unsubscribe clears notification and download
 * settings once no subscription is left.
 */
package fm.player.ui.asynctask;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.analytics.FA;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.campaigns.CampaignsAnalytics;
import fm.player.campaigns.SubscribeCampaignsEngine;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.io.models.Tagging;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.downloads.manual.ManualDownloadsHelper;
import fm.player.eventsbus.Events;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LogUtils;

/**
 * The execute parameters are never read, and doInBackground returns 0 on every path; failures
 * along the way are only logged.
 */
public class SubscribeUnsubscribeSerieTask extends ParallelAsyncTask<Object, Void, Integer> {

    private static final String TAG = "SubscribeUnsubscribeSerieTaskTAG";

    public static final int OK = 200;

    private static final String VIEW_PROMOTED_EPISODE = "subscribe_promoted_episode";

    /**
     * Receives onSubscribeStarted and onSubscribe before the work, and onSubscribeFinished after a
     * subscribe; it may be null.
     */
    private SeriesUtils.SubscribeSeriesListener mSubscribeSeriesListener;
    private Context mContext;
    private String mSeriesId;
    /**
     * An empty value means "pick a channel" when subscribing and "every subscribed channel" when
     * unsubscribing; a subscribe overwrites it with the chosen channel.
     */
    private String mChannelId;
    private boolean mSubscribe;
    private boolean mPromptLogin;
    /**
     * Lets a subscribe with no channel id pick a managed channel whose title matches one of the
     * series' tags.
     */
    private boolean mAutoCategory;
    /**
     * Defaults to true, so the confirmation-message event is posted unless a caller turns it off.
     */
    private boolean mShowToastConfirmation = true;
    /**
     * An optional series object from setSeries. When present, it is marked and stored on
     * subscribe, its taggings drive auto-category, its sponsored flag is used, and its title and
     * tags fill the message event.
     */
    private Series mSeries;
    private String mParentCategoryTitle;
    /**
     * Sent to the server with the subscribe call; when debug analytics is on, it also triggers the
     * debug dialog.
     */
    private SubscriptionAnalytics mSubscriptionAnalytics;
    private String mSourceView;
    private PlayerFmApi mApi;

    public SubscribeUnsubscribeSerieTask(Context context, String seriesId, boolean subscribe,
                                         String channelId, SeriesUtils.SubscribeSeriesListener subscribeSeriesListener, String analyticsSourceView) {

        mContext = context;
        mSubscribeSeriesListener = subscribeSeriesListener;
        mSourceView = analyticsSourceView;
        mSeriesId = seriesId;
        mSubscribe = subscribe;
        mChannelId = channelId;

        // Each task builds its own API client from the given context, and every server call in
        // this class goes through it.
        mApi = new PlayerFmApiImpl(context);
    }

    @Override
    public Integer doInBackground(Object... params) {
        ArrayList<ContentProviderOperation> operations;
        Series series;
        String seriesTitle;
        int seriesSubscribedCount;
        boolean subsribed = mSubscribe;

        LogUtils.log(new StringBuilder("async: subscribe series ").append(subsribed).append(" id: "), mSeriesId, TAG);

        if (subsribed) {
            AlogTimingLogger logger = new AlogTimingLogger(TAG, LogUtils.concat("subscribe series: ", mSeriesId));

            // Counted before the new subscription row exists, so a value of 0 marks the first
            // subscription to this series in any channel. That value decides the default
            // notification setting and the promoted-episode download further down.
            int subscribedCountBefore = QueryHelper.getSubscribedChannels(mContext, mSeriesId).size();
            seriesTitle = null;

            series = mSeries;
            if (series != null) {
                // The flag is set on the object before the insert, so the stored copy and the
                // caller's object both read as subscribed.
                series.isSubscribed = true;
                seriesTitle = mSeries.title;
                SeriesUtils.insertSeriesIntoDbOnThread(mContext, series);
                logger.addSplit("insertSeriesIntoDbOnThread");
            }

            if (mSeries != null) {
                mSeries.getTaggings();
            }

            // Auto-category runs only when the caller gave no channel and enabled it. It also
            // needs a supplied series with taggings.
            if (TextUtils.isEmpty(mChannelId) && mAutoCategory) {
                if (mSeries != null && mSeries.getTaggings() != null) {
                    // we have series taggings, find to which subscription channel it matches
                    ArrayList<Channel> channels = QueryHelper.getManagedChannels(mContext);
                    ArrayList<Tagging> taggings = mSeries.getTaggings();
                    // The labelled break stops both loops at the first match, so tagging order
                    // wins. For example, with taggings [Tech, News] and managed channels [News,
                    // Tech], the Tech channel is picked.
                    taggingsLoop:
                    for (Tagging tagging : taggings) {
                        // skip when no tag
                        if (tagging.tag == null) {
                            continue;
                        }

                        for (Channel channel : channels) {
                            if (channel.title != null && (channel.title.equals(tagging.tag.title) || channel.title.equals(tagging.tag.shortTitle))) {
                                mChannelId = channel.id;
                                break taggingsLoop;
                            }
                        }
                    }
                    logger.addSplit("find matching category");
                }
            }

            // This is reached when no channel was given, or auto-category found no match or was
            // off; the user's prime channel is then the target.
            if (TextUtils.isEmpty(mChannelId)) {
                mChannelId = Settings.getInstance(mContext).getUserPrimeChannelId();
            }

            operations = new ArrayList<>();

            // The row is inserted directly rather than batched, so the count taken below already
            // includes it.
            ContentValues subscription = new ContentValues();
            subscription.put("channel_id", mChannelId);
            subscription.put("series_id", mSeriesId);
            mContext.getContentResolver().insert(ApiContract.Subscriptions.getSubscriptionsUri(),
                subscription);

            // set keep offline per series default value in series settings
            // only if there is no settings row created already with a download limit column
            if (!QueryHelper.seriesDownloadLimitExist(mContext, mSeriesId)) {
                Alog.addLogMessage(TAG, "async: subscribe: set default download limit for series: " + mSeriesId);

                ContentValues seriesSettings = new ContentValues();
                seriesSettings.put("series_settings_series_id", mSeriesId);
                // The default per-series keep-offline value is written only here, on subscribe. An
                // unsubscribe of the last subscription deletes the row, so the next subscribe
                // writes the default again.
                seriesSettings.put("series_settings_download_limit", fm.player.data.settings.Settings.getInstance(mContext).download().getKeepOfflinePerSeriesDefault());
                mContext.getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), seriesSettings);

            } else {
                Alog.addLogMessage(TAG, "async: subscribe: download limit setting for series: " + mSeriesId + " exists, do not insert default value");
            }

            ContentValues series_v = new ContentValues();
            series_v.put("series_is_subscribed", true);
            // The supplied series decides the sponsored flag; without one, the stored subscription
            // state is queried instead.
            boolean isSponsoredContent = mSeries != null ? mSeries.isSponsoredContent() : QueryHelper.isSponsoredContentSubscription(mContext, mSeriesId);
            series_v.put("series_is_sponsored_content_subscription", isSponsoredContent);
            mContext.getContentResolver().
                    update(ApiContract.Series.getSeriesUri(mSeriesId), series_v, null, null);

            operations.add(SeriesUtils.getUpdateSeriesLatestUnplayedContentProviderOperation(mContext, mSeriesId));

            // A "before" count of 0 means this is the first subscription, so the series'
            // notification setting is reset to the user's default for new episodes.
            boolean alsoUploadNotificationsSettingsAsDefault = subscribedCountBefore <= 0;
            if (alsoUploadNotificationsSettingsAsDefault) {
                // default notifications setting on the first subscribe to the series
                ContentProviderOperation op = SeriesUtils.getSeriesNotificationsSettingContentProviderOperation(mContext,
                        mSeriesId,
                        Settings.getInstance(mContext).notifications().getNewEpisodesNotificationsDefault());
                if (op != null) {
                    operations.add(op);
                }
            }

            // This count includes the row inserted above. For example, a series already in one
            // channel and now added to a second gives 2.
            seriesSubscribedCount = QueryHelper.getSubscribedChannels(mContext, mSeriesId).size();

            ContentProviderOperation operation = ContentProviderOperation
                    .newUpdate(ApiContract.Series.getSeriesUri(mSeriesId))
                    .withValue("series_subscribed_count", seriesSubscribedCount)
                    .build();
            operations.add(operation);

            // The authority "fm.player" must match the provider behind the ApiContract URIs. If
            // the batch fails, it is only logged and the notifications and server calls below
            // still run.
            try {
                mContext.getContentResolver().
                        applyBatch("fm.player",
                                operations);
            } catch (Exception e) {
                Alog.e(TAG, "async: subscribe: applyBatch failed", e);
            }
            logger.addSplit("content values UPDATE");

            Alog.addLogMessage(TAG, "async: NOTIFY");
            // Observers are notified only after the batch, so they requery the updated counts and
            // flags.
            mContext.getContentResolver().
                    notifyChange(ApiContract.Series.getSeriesUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.Channels.getChannelsUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.Selections.getSelectionsUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.SeriesSettings.getSeriesSettingsUri(), null);

            notifyChanges(seriesSubscribedCount);

            // The same default notification value that went into the local batch is uploaded, and
            // only on the first subscription.
            if (alsoUploadNotificationsSettingsAsDefault) {
                SeriesSetting setting = new SeriesSetting();
                setting.notify = Settings.getInstance(mContext).notifications().getNewEpisodesNotificationsDefault();
                mApi.uploadSeriesSettings(mSeriesId, setting);
            }

            // The channel id "-100" stays local: no server subscribe call is made for it.
            if (!"-100".equals(mChannelId)) {
                mApi.setSubscribeSeries(mChannelId, mSeriesId, true, mSubscriptionAnalytics);
            }

            // update series synchronously
            updateSeries(mContext, mSeriesId);

            if (subscribedCountBefore <= 0) {
                // the first subscription to the series, download the promoted episode
                downloadPromotedEpisode(mContext, mSeriesId);
            }

            // Add subscribed series episodes to Play later
            if (fm.player.data.settings.Settings.getInstance(mContext).isAutoAddToPlayLater()){
                addSubscribedEpisodesToPlayLater(mContext, mSeriesId, mSourceView);
            }

            logger.dumpToLogmessageAlpha();

            // Subscribes whose source view is "onboarding" do not trigger the subscriptions-engine
            // action.
            if (!"onboarding".equalsIgnoreCase(mSourceView)) {
                SubscriptionsEngineHelper.actionSubscribe();
            }

            FA.subscribe(mContext, mSeriesId, mSourceView);
        } else {
            AlogTimingLogger logger = new AlogTimingLogger(TAG, LogUtils.concat("unsubscribe: ", mSeriesId));

            series = mSeries;
            if (series != null) {
                series.isSubscribed = false;
            }
            operations = new ArrayList<>();
            // Filled only when no channel was given. It lists every channel before its rows are
            // deleted, so each one can be unsubscribed on the server later.
            ArrayList<Channel> channels = null;

            // With no channel id, every subscription of the series is removed; otherwise only the
            // pair for that channel is removed.
            if (TextUtils.isEmpty(mChannelId)) {
                channels = QueryHelper.getSubscribedChannels(mContext, mSeriesId);

                mContext.getContentResolver().
                        delete(ApiContract.Subscriptions.getSubscriptionsUri(),
                                "series_id=?", new String[]{mSeriesId});
            } else {
                mContext.getContentResolver().
                        delete(ApiContract.Subscriptions.getSubscriptionsUri(),
                                "channel_id=? AND series_id=?",
                                new String[]{mChannelId, mSeriesId});
            }

            // count the remaining subscriptions only after the subscription rows were deleted
            seriesSubscribedCount = QueryHelper.getSubscribedChannels(mContext, mSeriesId).size();

            // A positive count means the series is still subscribed in another channel, so the
            // subscribed flag stays true. For example, removing one of two channels leaves count 1
            // and the flag true.
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(ApiContract.Series.getSeriesUri(mSeriesId))
                    .withValue("series_subscribed_count", seriesSubscribedCount)
                    .withValue("series_is_subscribed", seriesSubscribedCount > 0);

            if (seriesSubscribedCount <= 0) {
                builder.withValue("series_is_sponsored_content_subscription", false);
            }

            operations.add(builder.build());

            // Once no subscription is left, notifications are switched off locally and the whole
            // series-settings row is deleted, including its download limit.
            if (seriesSubscribedCount <= 0) {
                ContentProviderOperation opSettings = SeriesUtils.getSeriesNotificationsSettingContentProviderOperation(mContext, mSeriesId, false);
                if (opSettings != null) {
                    operations.add(opSettings);
                }
                operations.add(ContentProviderOperation.newDelete(ApiContract.SeriesSettings.getSeriesSettingsUri())
                        .withSelection("series_settings_series_id =? ", new String[]{mSeriesId})
                        .build());
            }

            // A failed batch is only logged; the server calls below run regardless.
            try {
                mContext.getContentResolver().
                        applyBatch("fm.player",
                                operations);
            } catch (Exception e) {
                Alog.e(TAG, "async: un-subscribe: applyBatch failed", e);
            }
            logger.addSplit("content values updates");

            mContext.getContentResolver().
                    notifyChange(ApiContract.Series.getSeriesUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.Channels.getChannelsUri(), null);
            mContext.getContentResolver().
                    notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

            notifyChanges(seriesSubscribedCount);

            // The server's notify setting is cleared only when the last subscription is gone,
            // matching the local change above.
            boolean alsoClearNotificationsSettings = seriesSubscribedCount <= 0;
            if (alsoClearNotificationsSettings) {
                SeriesSetting setting = new SeriesSetting();
                setting.notify = false;
                mApi.uploadSeriesSettings(mSeriesId, setting);
            }
            logger.addSplit("async: un-subscribe: uploadSeriesSettings");
            if (!"-100".equals(mChannelId)) {
                // With no channel id, the server gets one unsubscribe per channel captured before
                // the deletion; otherwise only the given channel is unsubscribed.
                if (TextUtils.isEmpty(mChannelId) && channels != null) {
                    for (Channel channel : channels) {
                        mApi.setSubscribeSeries(channel.id, mSeriesId, false, null);
                    }
                } else {
                    mApi.setSubscribeSeries(mChannelId, mSeriesId, false, null);
                }

                logger.addSplit("async: un-subscribe: setSubscribeSerie");
            }

            logger.dumpToLogmessageAlpha();
            FA.unSubscribe(mContext, mSeriesId, mSourceView);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("async: END subscribe series ");
        sb.append(subsribed);
        sb.append(" id: ");
        LogUtils.log(sb, mSeriesId, TAG);

        // update MemCache extended data in background thread
        MemCache.updateSeriesSubscribedChannels(mContext.getApplicationContext(), mSeriesId);

        // The result is 0 for both subscribe and unsubscribe and does not reflect whether the
        // writes or server calls succeeded.
        return 0;
    }

    /**
     * Builds a minimal Series from the stored row, read only if that row is flagged subscribed. It
     * then asks the API for newest-first pages of episodes starting at offsets 0, 50, 100 and so
     * on, and finally refreshes the latest-unplayed value.
     */
    private void updateSeries(Context context,
                              String seriesId) {

        long t1 = System.currentTimeMillis();
        Series series = null;
        Cursor c = context.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId),
                new String[]{"_id", "series_id", "series_lookup", "series_latest_lookup", "series_title",
                        "series_previous_lookup_v2", "series_settings_download_limit", "series_settings_download_order",
                        "series_number_of_episodes", "series_related_lookup", "series_updated_at"},
                "series_is_subscribed=?", new String[]{"1"}, null);
        if (c != null && c.moveToFirst()) {
            String seriesLookup = c.getString(2);
            String seriesLatestLookup = c.getString(3);
            String seriesTitle = c.getString(4);
            // A null or -1 limit means "use the default", so the per-series keep-offline default
            // applies; otherwise the stored limit is used.
            int seriesDownloadLimitPerSeries = (c.isNull(6) || c.getInt(6) == -1) ? fm.player.data.settings.Settings.getInstance(context).download().getKeepOfflinePerSeriesDefault() : c.getInt(6);
            // A missing download order is treated as 0.
            int seriesDownloadOrder = c.isNull(7) ? 0 : c.getInt(7);
            int seriesNumberOfEpisodes = c.getInt(8);
            String seriesRelatedLookup = c.getString(9);
            String seriesUpdatedAt = c.getString(10);
            series = new Series();
            series.id = seriesId;
            series.lookup = seriesLookup;
            series.latestLookup = seriesLatestLookup;
            series.relatedLookup = seriesRelatedLookup;
            series.title = seriesTitle;
            series.downloadLimit = seriesDownloadLimitPerSeries;
            series.downloadOrder = seriesDownloadOrder;
            SeriesStats seriesStats = new SeriesStats();
            seriesStats.numberOfEpisodes = seriesNumberOfEpisodes;
            series.stats = seriesStats;
            series.updatedAt = seriesUpdatedAt;

        }
        if (c != null) {
            c.close();
        }

        int seriesSortOrder = SeriesSortOrderPreferences.getSortOrder(context, seriesId);
        if (series != null) {
            // with a non-default sort or download order all episodes of the series are synced
            boolean overdownloaded = seriesSortOrder != 1 || series.downloadOrder != 0;

            // The loop advances k by 50 while any bound is above k, and k < 50 guarantees at least
            // one call. For example, with limit 120, a global value of 10 and default order, calls
            // are made at k = 0, 50 and 100, and the loop stops at 150.
            for (int k = 0;
                 (overdownloaded && k < series.stats.numberOfEpisodes)
                         || (k < series.downloadLimit)
                         || (k < Settings.getInstance(context).getKeepOfflineSubscriptionsPerSeries())
                         || (k < 50);
                 k += 50) {
                String lookupAndRouteAll = series.lookup;
                String sort = "newest";
                String updated = series.updatedAt;
                mApi.syncSeriesEpisodes(series.id, lookupAndRouteAll, k, sort, updated, true);
                t1 = System.currentTimeMillis();
            }
        } else {
            // With no subscribed row, only one page is requested from the series JSON URL, with no
            // updated-at value.
            mApi.syncSeriesEpisodes(seriesId, RestApiUrls.getSeriesJsonUrl(seriesId), 0, "newest", null, true);
        }

        SeriesUtils.updateSeriesLatestUnplayed(context, seriesId);
    }

    /**
     * Always posts the subscription-change event with the final count. The message event is posted
     * only when enabled, with null series fields if no series was set. The debug dialog appears
     * only with analytics set and debug analytics enabled.
     */
    private void notifyChanges(int seriesSubscribedCount) {
        EventBus.getDefault().post(new Events.SubscribtionChangeEvent(mSeriesId, mSubscribe, seriesSubscribedCount));

        if (mShowToastConfirmation) {
            String seriesTitle = mSeries != null ? mSeries.title : null;
            String jsonTags = mSeries != null ? mSeries.getTagsToJson() : null;
            String jsonTaggings = mSeries != null ? mSeries.getTaggingsToJson() : null;
            EventBus.getDefault().post(new Events.ShowSubscriptionChangeMessageEvent(mSeriesId, mSubscribe, seriesTitle, mParentCategoryTitle, jsonTags, jsonTaggings));
        }

        if (mSubscriptionAnalytics != null) {
            if (PrefUtils.isDebugAnalytics(mContext)) {
                EventBus.getDefault().post(new Events.ShowAnalyticsDebugDialog(mSubscriptionAnalytics));
            }
        }
    }

    /**
     * Gets the campaign's promoted episode for the series. It stops when there is none, when the
     * episode was played, or when the user manually deleted it. Otherwise it stores the episode,
     * adjusts the series limit, queues a manual download tagged with the promoted view name, and
     * records campaign analytics.
     */
    private void downloadPromotedEpisode(Context context,
                                         String seriesId) {

        SubscribeCampaignsEngine engine = new SubscribeCampaignsEngine(context);
        Episode episode = engine.getPromotedEpisode(seriesId);
        if (episode == null) {
            return;
        }
        if (QueryHelper.isPlayed(context, episode.id)) {
            LogUtils.log(new StringBuilder("downloadPromotedEpisode: already played, skip: "), episode.id, TAG);
            return;
        }
        ArrayList<String> manuallyDeletedEpisodeIds = QueryHelper.getManualDeleteEpisodeIds(context);
        if (manuallyDeletedEpisodeIds.contains(episode.id)) {
            LogUtils.log(new StringBuilder("downloadPromotedEpisode: manually deleted, skip: "), episode.id, TAG);
            return;
        }
        // The rows must exist before the slot check, because isDownloadedBySeriesLimit searches
        // this series' episodes in the database for the promoted id.
        insertPromotedEpisodeOnThread(context, episode);
        reserveDownloadSlotForPromotedEpisode(context, seriesId, episode.id);
        Alog.addLogMessage(TAG, "downloadPromotedEpisode: download episode: " + episode.id + " series: " + seriesId);
        ManualDownloadsHelper.enqueueManualDownloadsIntentServiceWork(context,
                ManualDownloadsHelper.addManualDownloadIntent(context, episode.id, VIEW_PROMOTED_EPISODE, seriesId));
        CampaignsAnalytics.subscribeSponsoredContentDownloadEpisode(episode);
    }

    /**
     * Lowers the series download limit by one unless the promoted episode already falls inside the
     * first limit-1 episodes in download order. For example, with limit 5, an episode among the
     * first 4 keeps 5; otherwise 4 is stored. Limit 0 leaves nothing to change, and limit 1 always
     * stores 0.
     */
    private void reserveDownloadSlotForPromotedEpisode(Context context,
                                                       String seriesId,
                                                       String episodeId) {
        SeriesDownloadConfig config = getSeriesDownloadConfig(context, seriesId);
        int limit = config.limit;
        int reducedLimit = limit - 1;
        if (reducedLimit < 0) {
            return;
        }
        boolean downloadedBySeriesLimit = isDownloadedBySeriesLimit(context, seriesId, episodeId, reducedLimit, config.downloadOrder);
        if (downloadedBySeriesLimit) {
            Alog.addLogMessage(TAG, LogUtils.builder("reserveDownloadSlotForPromotedEpisode: episode ", episodeId, " is within the series limit already, keep limit: ").append(limit).toString());
            return;
        }
        Alog.addLogMessage(TAG, LogUtils.builder("reserveDownloadSlotForPromotedEpisode: series: ", seriesId, " limit: ")
                .append(limit).append(" -> ").append(reducedLimit).toString());
        ContentValues values = new ContentValues();
        values.put("series_settings_series_id", seriesId);
        values.put("series_settings_download_limit", reducedLimit);
        // Updates the existing settings row, or inserts a new row carrying the series id.
        boolean exists = QueryHelper.existsSeriesSetting(context, seriesId);
        if (exists) {
            context.getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values,
                "series_settings_series_id=?",
                new String[] { seriesId });
        } else {
            context.getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
        }
    }

    /**
     * Starts from the user's keep-offline-per-series subscription setting and order 0. It then
     * takes the stored download limit unless that value is null or -1, and the stored order unless
     * it is null.
     */
    private SeriesDownloadConfig getSeriesDownloadConfig(Context context,
                                                         String seriesId) {
        SeriesDownloadConfig config = new SeriesDownloadConfig();
        config.limit = Settings.getInstance(context).getKeepOfflineSubscriptionsPerSeries();
        config.downloadOrder = 0;
        Cursor c = context.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId),
            new String[] {
                "series_settings_download_limit",
                "series_settings_download_order"},
                null, null, null);
        if (c != null && c.moveToFirst()) {
            if (!c.isNull(0) && c.getInt(0) != -1) {
                config.limit = c.getInt(0);
            }
            if (!c.isNull(1)) {
                config.downloadOrder = c.getInt(1);
            }
        }
        if (c != null) {
            c.close();
        }
        return config;
    }

    /**
     * Download orders 2 and 3 list the oldest episodes first; every other value lists the newest
     * first. The cast makes published_at compare as a number.
     */
    private String getSortOrder(int downloadOrder) {
        if (downloadOrder == 2
            || downloadOrder == 3) {
            return "CAST (episode_published_at as number) ASC";
        }
        return "CAST (episode_published_at as number) DESC";
    }

    /**
     * Asks the provider for the first `limit` episodes of the series through the "limit" query
     * parameter, in download order, and reports whether the given id is among them. No episode
     * counts as inside a limit of zero or below.
     */
    private boolean isDownloadedBySeriesLimit(Context context,
                                              String seriesId,
                                              String episodeId,
                                              int limit,
                                              int downloadOrder) {
        if (limit <= 0) {
            return false;
        }
        Uri uri = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri().buildUpon()
            .appendQueryParameter("limit", String.valueOf(limit)).build();
        Cursor c = context.getContentResolver().query(uri,
            new String[] { "episode_id" },
            "episode_series_id=?",
            new String[] { seriesId },
            getSortOrder(downloadOrder));
        boolean inLimit = false;
        if (c != null && c.moveToFirst()) {
            while (!c.isAfterLast()) {
                if (episodeId.equals(c.getString(0))) {
                    inLimit = true;
                    break;
                }
                c.moveToNext();
            }
        }
        if (c != null) {
            c.close();
        }
        return inLimit;
    }

    /**
     * Adds a minimal series insert and an episode insert only for rows that are missing, so an
     * existing row is not overwritten. When nothing is missing, no batch is sent; a failed batch
     * is logged and the download is still queued.
     */
    private void insertPromotedEpisodeOnThread(Context context,
                                               Episode episode) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(2);
        if (!SeriesUtils.existsSeriesOnThread(context, episode.series.id)) {
            operations.add(SeriesHelper.getInsertSeriesMinimalOperation(episode.series));
        }
        if (!EpisodesHelper.existsEpisodeOnThread(context, episode.id)) {
            operations.add(EpisodesHelper.getInsertEpisodeOperation(episode));
        }
        if (operations.isEmpty()) {
            return;
        }
        try {
            context.getContentResolver().applyBatch("fm.player", operations);
        } catch (Exception e) {
            Alog.e(TAG, "insertPromotedEpisodeOnThread: applyBatch failed", e);
        }
    }

    /**
     * The listener hears the target state before the background work starts, for both subscribe
     * and unsubscribe. The keep-subscriptions prompt is dismissed, and the automatic-subscriptions
     * clear option is hidden in both cases too.
     */
    @Override
    public void onPreExecute() {
        if (mSubscribeSeriesListener != null) {
            mSubscribeSeriesListener.onSubscribeStarted();
            mSubscribeSeriesListener.onSubscribe(mSeriesId, mSubscribe);
        }

        PrefUtils.setDismissKeepSubscriptions(mContext);
        EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideClearOption());
    }

    @Override
    public void onPostExecute(Integer result) {
        // Only a subscribe reports completion; an unsubscribe gets no finished callback.
        if (mSubscribe) {
            if (mSubscribeSeriesListener != null) {
                mSubscribeSeriesListener.onSubscribeFinished();
            }
        }
    }

    /**
     * These setters feed state that doInBackground reads, so they must be called before the task
     * is executed.
     */
    public void setSeries(Series series) {
        mSeries = series;
    }

    public void setAutoCategory(boolean autoCategory) {
        mAutoCategory = autoCategory;
    }

    public void setShowToastConfirmation(boolean showToastConfirmation) {
        mShowToastConfirmation = showToastConfirmation;
    }

    public void setParentCategoryTitle(String parentCategoryTitle) {
        mParentCategoryTitle = parentCategoryTitle;
    }

    /**
     * Starts the task on SINGLE_THREAD_POOL_EXECUTOR. The objects are passed through to
     * doInBackground, which ignores them.
     */
    public final ParallelAsyncTask<Object, Void, Integer> executeSingle(Object... objects) {
        return this.executeOnExecutor(SINGLE_THREAD_POOL_EXECUTOR, objects);
    }

    public void setSubscriptionAnalytics(SubscriptionAnalytics subscriptionAnalytics) {
        mSubscriptionAnalytics = subscriptionAnalytics;
    }

    /**
     * Walks the series' episodes in the download order and collects up to the Play Later
     * keep-offline count. An episode qualifies if it is unplayed, has state 0, was not manually
     * deleted, and is not among the ids from getPlayLaterEpisodeIds. The collected ids then go to
     * Play Later in one batch.
     */
    private void addSubscribedEpisodesToPlayLater(Context context, String seriesId, String source) {
        Cursor cursor = null;
        HashMap<String, Long> episodesMap = new HashMap<>();

        // Get series download settings
        SeriesDownloadConfig config = getSeriesDownloadConfig(context, seriesId);
        ArrayList<String> manuallyDeletedEpisodeIds = QueryHelper.getManualDeleteEpisodeIds(context);
        ArrayList<String> playLaterDeletedEpisodeIds = QueryHelper.getPlayLaterEpisodeIds(context);

        // Query series episodes
        cursor = context.getContentResolver().query(ApiContract.Episodes.getEpisodesLeftJoinPlaysUri(),
                new String[] {
                        "episode_id",
                        "episode_state_id",
                        "play_played",
                        "episode_published_at"
                },
                "episode_series_id=?",
                new String[] { seriesId },
                getSortOrder(config.downloadOrder));

        // A limit of 0 adds nothing. Skipped episodes do not use up the limit, because count grows
        // only when an episode is accepted.
        int limit = fm.player.data.settings.Settings.getInstance(context).getKeepOfflineCountPlayLater();
        int count = 0;

        // sort order values, one ms apart
        long initialSortOrder = System.currentTimeMillis();

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast() && count < limit) {
                String episodeId = cursor.getString(0);
                int episodeStateId = cursor.getInt(1);
                // A missing play row leaves this at 0, which counts as unplayed.
                int playPlayed = 0;
                if (!cursor.isNull(2)) {
                    playPlayed = cursor.getInt(2);
                }
                String publishedAt = cursor.getString(3);

                boolean played = (playPlayed == 1);
                if (!played) {
                    // Check if marked played in the cache
                    try {
                        // The cache check counts only when there is no play row. If published_at
                        // is not a number, the error is logged and the episode stays unplayed.
                        played = MemCache.isEpisodeMarkedPlayed(context, seriesId, Integer.parseInt(publishedAt)) && cursor.isNull(2);
                    } catch (NumberFormatException e) {
                        Alog.e(TAG, "addSubscribedEpisodesToPlayLater invalid publishedAt: " + publishedAt);
                    }
                }

                if (!played && episodeStateId == 0 && !manuallyDeletedEpisodeIds.contains(episodeId) && !playLaterDeletedEpisodeIds.contains(episodeId)) {
                    episodesMap.put(episodeId, initialSortOrder - count);
                    count++;
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        if (!episodesMap.isEmpty()) {
            // An empty source is recorded as "subscribe".
            EpisodeUtils.addPlayLaterBatch(context, episodesMap, TextUtils.isEmpty(source) ? "subscribe" : source);
            Alog.addLogMessage(TAG, "addSubscribedEpisodesToPlayLater added " + episodesMap.size() + " episodes to Play Later for series: " + seriesId);
        }
    }

    /**
     * Holds the download limit and download order that getSeriesDownloadConfig reads. The private
     * constructor means only this class creates it.
     */
    public static class SeriesDownloadConfig {

        int limit;

        int downloadOrder;

        private SeriesDownloadConfig() {}
    }
}
