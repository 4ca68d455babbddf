/*
 * Applies a subscribe or unsubscribe of a whole network: it updates the server, the
 * subscribed-networks table, and the subscription, series and series-settings rows of every series
 * in the network. When the NetworkDetails has no series list, the list is fetched from the server
 * and stored back on the same object. onPreExecute, the background loops, notifyChanges and the
 * final MemCache refresh all read that shared list. Per-series changes are partly written directly
 * and partly collected into one ContentProviderOperation batch that is applied after the loop.
 * Change events and URI notifications are sent afterwards, and on subscribe every series' episodes
 * are also synced page by page.
 */
package fm.player.ui.asynctask;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import fm.player.analytics.SubscriptionAnalytics;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesStats;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Alog;
import fm.player.utils.AlogTimingLogger;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * after network subscription change this task should be called (fetch all networks series and update them into db)
 */
public class SubscribeUnsubscribeNetworkTask extends ParallelAsyncTask<Object, Void, Integer> {

    private static final String TAG = "SubscribeUnsubscribeNetworkTask";
    private final Context mContext;
    private final boolean mSubscribe;
    private final SeriesUtils.SubscribeSeriesListener mSubscribeSeriesListener;

    /**
     * This field is not final because an empty value is replaced by the user's prime channel id
     * during subscribe. The replaced value is then used for every subscription row inserted in the
     * loop.
     */
    private String mChannelId;
    private final PlayerFmApi mApi;
    private final NetworkDetails mNetworkDetails;
    private final boolean mShowToastConfirmation;
    private final String mParentCategoryTitle;
    private final boolean mAutoCategory;
    private final SubscriptionAnalytics mSubscriptionAnalytics;

    /**
     * The context is stored as passed, not converted to the application context, and the API
     * client is built from it.
     */
    public SubscribeUnsubscribeNetworkTask(Context context, SeriesUtils.SubscribeSeriesListener subscribeListener, boolean subscribe, String channelId, NetworkDetails networkDetails, boolean showToastConfirmation, String parentCategoryTitle, boolean isAutoCategory, SubscriptionAnalytics subscriptionAnalytics) {
        this.mContext = context;
        this.mSubscribeSeriesListener = subscribeListener;
        this.mSubscribe = subscribe;
        this.mChannelId = channelId;
        this.mNetworkDetails = networkDetails;
        this.mShowToastConfirmation = showToastConfirmation;
        this.mParentCategoryTitle = parentCategoryTitle;
        this.mAutoCategory = isAutoCategory;
        this.mSubscriptionAnalytics = subscriptionAnalytics;

        mApi = new PlayerFmApiImpl(context);
    }

    @Override
    public Integer doInBackground(Object[] params) {
        // mNetworkDetails must be non-null, because it is dereferenced before either branch
        // starts.
        Alog.addLogMessage(TAG, "async: subscribe network " + mSubscribe + " name: " + mNetworkDetails.getName());
        int subscribersNr = 0;

        AlogTimingLogger alogTimingLogger;
        if(mSubscribe) {
            alogTimingLogger = new AlogTimingLogger(TAG, "subscribe network " + mNetworkDetails.getName());

            // add to api
            if (TextUtils.isEmpty(mChannelId)) {
                mChannelId = Settings.getInstance(mContext).getUserPrimeChannelId();
            }
            // The server call is skipped only for the exact value "-100". The local database work
            // below still runs in that case.
            if (!"-100".equals(mChannelId)) {
                // A null channel id becomes a null channel list rather than a list containing
                // null.
                List<String> channels = mChannelId != null ? Collections.singletonList(mChannelId) : null;
                mApi.subscribeToNetwork(mNetworkDetails.getId(), channels);
            }

            // insert to db
            SubscribedNetworksHelper.insertSubscribedNetwork(mContext, Long.toString(mNetworkDetails.getId()));

            EventBus.getDefault().post(new Events.NetworkSubscriptionChange(Long.toString(mNetworkDetails.getId()), true));

            alogTimingLogger.addSplit("insertSubscribedNetwork");

            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            // Series are fetched only when missing. setSeries writes them onto the shared object,
            // so later loops, notifyChanges and the MemCache refresh all see the fetched list.
            if(mNetworkDetails.getSeries() == null) {
                NetworkDetails networkDetails = mApi.getNetwork(Long.toString(mNetworkDetails.getId()), true);
                mNetworkDetails.setSeries(networkDetails.getSeries());
            }

            if(mNetworkDetails.getSeries() != null) {
                for (Series series : mNetworkDetails.getSeries()) {

                    series.isSubscribed = true;

                    SeriesUtils.insertSeriesIntoDbOnThread(mContext, series);

                    alogTimingLogger.addSplit("insertSeriesIntoDbOnThread");

                    // Check whether we have some subscribed channels for this series in DB
                    int oldSubscribedCount = QueryHelper.getSubscribedChannels(mContext, series.id).size();

                    ContentValues cv = new ContentValues();
                    cv.put("channel_id", mChannelId);
                    cv.put("series_id", series.id);

                    mContext.getContentResolver().insert(ApiContract.Subscriptions.getSubscriptionsUri(), cv);

                    // The default download limit is inserted only when the series has no limit
                    // row, so a limit the user set earlier survives a resubscribe.
                    if (!QueryHelper.seriesDownloadLimitExist(mContext, series.id)) {
                        Alog.addLogMessage(TAG, "async: subscribe: set default download limit for series: " + series.id);
                        ContentValues customDownloadLimitCV = new ContentValues();
                        customDownloadLimitCV.put("series_settings_series_id", series.id);
                        customDownloadLimitCV.put("series_settings_download_limit", Settings.getInstance(mContext).download().getKeepOfflinePerSeriesDefault());
                        mContext.getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), customDownloadLimitCV);
                    } else {
                        Alog.addLogMessage(TAG, "async: subscribe: download limit setting for series: " + series.id + " exists, do not insert default value");
                    }

                    ContentValues series_cv = new ContentValues();
                    series_cv.put("series_is_subscribed", true);
                    series_cv.put("series_is_sponsored_content_subscription", series.isSponsoredContent());
                    // This update is applied immediately, not through the batch, so it takes
                    // effect even if applyBatch later fails.
                    mContext.getContentResolver().update(ApiContract.Series.getSeriesUri(series.id), series_cv, null, null);


                    // Batched operations are only collected here and are applied together after
                    // the loop.
                    operations.add(SeriesUtils.getUpdateSeriesLatestUnplayedContentProviderOperation(mContext, series.id));

                    // check notification settings
                    if(oldSubscribedCount == 0) {
                         // No previously subscribed channels for this series, so we will set default notifications state based on settings
                        boolean value = Settings.getInstance(mContext).notifications().getNewEpisodesNotificationsDefault();
                        // The helper may return null, in which case no notification operation is
                        // added.
                        ContentProviderOperation operation = SeriesUtils.getSeriesNotificationsSettingContentProviderOperation(mContext, series.id, value);
                        if (operation != null) {
                            operations.add(operation);
                        }
                    }

                    int subscribedCount = QueryHelper.getSubscribedChannels(mContext, series.id).size();
                    subscribersNr += subscribedCount;

                    ContentProviderOperation operation = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id))
                            .withValue("series_subscribed_count", subscribedCount).build();
                    operations.add(operation);

                    alogTimingLogger.addSplit("content values UPDATE");

                    // Episodes are synced synchronously for each series inside the loop, so the
                    // task's running time grows with the number of series and pages.
                    updateSeries(mContext, series.id);
                }
            }

            // A batch failure is logged and swallowed. The direct inserts and updates made above
            // stay in place, and the notifications below still run.
            try {
                mContext.getContentResolver().applyBatch("fm.player", operations);

            } catch (Exception e){
                Alog.e(TAG, "async: subscribe: applyBatch failed", e);
            }
            notifyChanges(subscribersNr);

            Alog.addLogMessage(TAG, "async: NOTIFY");
            // Observers are notified only after the batch, so they re-query the final state of
            // series, channels, episodes, selections and series settings.
            mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
            mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
            mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
            mContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

            mContext.getContentResolver().notifyChange(ApiContract.SeriesSettings.getSeriesSettingsUri(), null);

        } else {
            alogTimingLogger = new AlogTimingLogger(TAG, "unsubscribe network: " + mNetworkDetails.getName());

            // remove from api
            if (!"-100".equals(mChannelId)) {
                // Unlike subscribeToNetwork, the server call does not receive a channel id.
                mApi.unsubscribeFromNetwork(mNetworkDetails.getId());
            }

            // delete from db
            SubscribedNetworksHelper.deleteSubscribedNetwork(mContext, Long.toString(mNetworkDetails.getId()));

            EventBus.getDefault().post(new Events.NetworkSubscriptionChange(Long.toString(mNetworkDetails.getId()), false));

            alogTimingLogger.addSplit("deleteSubscribedNetwork");


            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

            if(mNetworkDetails.getSeries() == null) {
                NetworkDetails networkDetails = mApi.getNetwork(Long.toString(mNetworkDetails.getId()), true);
                mNetworkDetails.setSeries(networkDetails.getSeries());
            }

            if(mNetworkDetails.getSeries() != null) {
                for (Series series : mNetworkDetails.getSeries()) {

                    series.isSubscribed = false;

                    // An empty channel id removes the series' subscription rows for every channel.
                    // Otherwise only the row for mChannelId is removed.
                    if (TextUtils.isEmpty(mChannelId)) {
                        mContext.getContentResolver().delete(ApiContract.Subscriptions.getSubscriptionsUri(),
                                "series_id=?",
                                new String[]{series.id});
                    } else {
                        mContext.getContentResolver().delete(ApiContract.Subscriptions.getSubscriptionsUri(),
                                "channel_id=? AND series_id=?",
                                new String[]{mChannelId, series.id});
                    }
                    // The count is taken after the delete. For example, a series followed by two
                    // channels that loses one keeps count 1 and stays subscribed. Reaching 0 sets
                    // it unsubscribed and clears its sponsored-content flag.
                    int subscribedCount = QueryHelper.getSubscribedChannels(mContext, series.id).size();
                    ContentProviderOperation.Builder operation = ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(series.id))
                            .withValue("series_subscribed_count", subscribedCount);

                    boolean isSeriesSubscribed = (subscribedCount>0);
                    operation.withValue("series_is_subscribed", isSeriesSubscribed);
                    if (!isSeriesSubscribed) {
                        operation.withValue("series_is_sponsored_content_subscription", false);
                    }
                    operations.add(operation.build());

                    //reset notification settings
                    ContentProviderOperation notificationsOperation = SeriesUtils.getSeriesNotificationsSettingContentProviderOperation(
                            mContext, series.id, false);
                    if(notificationsOperation !=null) {
                        operations.add(notificationsOperation);
                    }

                    // delete series settings
                    operation = ContentProviderOperation.newDelete(ApiContract.SeriesSettings.getSeriesSettingsUri())
                            .withSelection("series_settings_series_id =? ", new String[]{series.id});
                    operations.add(operation.build());

                    // This sums the remaining subscription counts across all series and is passed
                    // to notifyChanges.
                    subscribersNr += subscribedCount;
                }
            }

            try {
                mContext.getContentResolver().applyBatch("fm.player", operations);
            } catch (Exception e) {
                Alog.e(TAG, "async: un-subscribe: applyBatch failed", e);
            }

            alogTimingLogger.addSplit("content values updates");

            // This branch notifies only the series, channels and episodes URIs. Selections and
            // series settings observers are not notified here.
            mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
            mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
            mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

            notifyChanges(subscribersNr);
        }

        alogTimingLogger.dumpToLogmessageAlpha();

        Alog.addLogMessage(TAG, "async: END subscribe network " + mSubscribe + " name: " + mNetworkDetails.getName());

        // The MemCache refresh runs after both branches, once per series in the list that may have
        // been fetched above.
        if(mNetworkDetails.getSeries() != null) {
            for (Series series : mNetworkDetails.getSeries()) {
                MemCache.updateSeriesSubscribedChannels(mContext.getApplicationContext(), series.id);
            }
        }

        // The result is always 0, and onPostExecute does not read it.
        return 0;
    }

    /**
     * notify about the change
     *
     * @param count subscriber count passed to the change events
     */
    private void notifyChanges(int count) {

        // Every series receives a SubscribtionChangeEvent carrying the same count. Message events
        // are added only when a confirmation toast was requested.
        if(mNetworkDetails.getSeries() != null) {
            for (Series series : mNetworkDetails.getSeries()) {

                EventBus.getDefault().post(new Events.SubscribtionChangeEvent(series.id, mSubscribe, count));

                if (mShowToastConfirmation) {
                    EventBus.getDefault()
                            .post(new Events.ShowSubscriptionChangeMessageEvent(series.id, mSubscribe, series.title,
                                    mParentCategoryTitle, series.getTagsToJson(), series.getTaggingsToJson()));
                }
            }
        }

        // The analytics debug dialog event is sent only when an analytics object was given and the
        // debug preference is set.
        if(mSubscriptionAnalytics != null && PrefUtils.isDebugAnalytics(mContext)){
            EventBus.getDefault().post(new Events.ShowAnalyticsDebugDialog(mSubscriptionAnalytics));
        }

    }

    @Override
    public void onPostExecute(Integer result) {
        // onSubscribeFinished is called only for subscribe. An unsubscribe still triggers
        // onSubscribeStarted and onSubscribe in onPreExecute, but never this call.
        if (mSubscribe && mSubscribeSeriesListener != null) {
            mSubscribeSeriesListener.onSubscribeFinished();
        }
    }

    @Override
    public void onPreExecute() {
        // This runs before the background work, so a network whose series list is still null gets
        // no per-series onSubscribe calls.
        if(mSubscribeSeriesListener != null) {
            mSubscribeSeriesListener.onSubscribeStarted();

            if(mNetworkDetails.getSeries() != null) {
                for (Series series : mNetworkDetails.getSeries()) {
                    mSubscribeSeriesListener.onSubscribe(series.id, mSubscribe);
                }
            }
        }

        // dismiss the keep subscriptions prompt
        PrefUtils.setDismissKeepSubscriptions(mContext);
        // This event is sent after the dismissal has been saved, and it is sent whether or not a
        // listener was given.
        EventBus.getDefault().post(new Events.AutomaticSubscriptionsHideClearOption());
    }

    /**
     * Syncs one series' episodes from the server and then refreshes its latest-unplayed data. It
     * reads the series' lookup, latest lookup, related lookup, title, download limit and order,
     * episode count and update time from the database. If the series is found and subscribed,
     * pages of 50 are requested until the relevant limits are covered. Otherwise a single page is
     * requested from the series JSON URL.
     */
    private void updateSeries(Context context, String seriesId) {

        String updatedAt = null;
        String lastUpdateLookup = null;
        String seriesLookup = null;
        String seriesTitle = null;
        int seriesDownloadLimit = -1;
        int seriesDownloadOrder = 0;
        int seriesNumberOfEpisodes = 0;
        String relatedLookup = null;
        Series series = null;

        // The selection keeps only rows with series_is_subscribed = 1. A series not yet marked
        // subscribed yields no row and falls through to the single-page fallback.
        Cursor c = context.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId),
                new String[]{
                        "_id",
                        "series_id",
                        "series_lookup",
                        "series_latest_lookup",
                        "series_title",
                        "series_previous_lookup_v2",
                        "series_settings_download_limit",
                        "series_settings_download_order",
                        "series_number_of_episodes",
                        "series_related_lookup",
                        "series_updated_at",
                },
                "series_is_subscribed=?",
                new String[]{"1"},
                null);

        if (c != null) {
            if (c.moveToFirst()) {
                // Indexes follow the projection order. Columns 0, 1 and 5 are requested but never
                // read.
                seriesLookup = c.getString(2);
                lastUpdateLookup = c.getString(3);
                seriesTitle = c.getString(4);
                // A null or -1 limit falls back to the default per-series keep-offline setting.
                // For example, a stored -1 with a default of 5 gives a limit of 5.
                seriesDownloadLimit = !c.isNull(6) && c.getInt(6) != -1 ?
                        c.getInt(6) : Settings.getInstance(context).download().getKeepOfflinePerSeriesDefault();
                seriesDownloadOrder = !c.isNull(7) ? c.getInt(7) : 0;
                seriesNumberOfEpisodes = c.getInt(8);
                relatedLookup = c.getString(9);
                updatedAt = c.getString(10);

                series = new Series();
                series.id = seriesId;
                series.lookup = seriesLookup;
                series.latestLookup = lastUpdateLookup;

                series.relatedLookup = relatedLookup;
                series.title = seriesTitle;
                series.downloadLimit = seriesDownloadLimit;
                series.downloadOrder = seriesDownloadOrder;
                series.stats = new SeriesStats();
                series.stats.numberOfEpisodes = seriesNumberOfEpisodes;
                series.updatedAt = updatedAt;
            }
        }

        if (c != null) {
            c.close();
        }

        int sortOrder = SeriesSortOrderPreferences.getSortOrder(context, seriesId);

        if (series != null) {
            int offset = 0;
            int limit = 50;

            // Custom sorting means any stored sort order other than 1, or any non-zero download
            // order. Only then does the episode count extend the paging.
            boolean useCustomSorting = sortOrder != 1 || series.downloadOrder != 0;

            // The do-while always requests at least one page. For example, with custom sorting,
            // 120 episodes and smaller limits, pages are requested at offsets 0, 50 and 100, and
            // paging stops when offset reaches 150.
            do {
                mApi.syncSeriesEpisodes(series.id, series.lookup, offset, "newest", series.updatedAt, true);
                offset += limit;
            } while (useCustomSorting && offset < series.stats.numberOfEpisodes || offset < series.downloadLimit
                    || offset < Settings.getInstance(context).getKeepOfflineSubscriptionsPerSeries() || offset < 50);

        } else {
            // Without a subscribed row there is no lookup or update time, so the series JSON URL
            // and a null update time are used for one page.
            mApi.syncSeriesEpisodes(seriesId, RestApiUrls.getSeriesJsonUrl(seriesId), 0, "newest", null, true);
        }

        // Runs after syncing so that the latest-unplayed data reflects the episodes just fetched.
        SeriesUtils.updateSeriesLatestUnplayed(context, seriesId);
    }
}
