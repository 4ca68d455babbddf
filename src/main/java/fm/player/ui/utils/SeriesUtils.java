/*
 * Provides static helpers for podcast series: reading and writing series rows and per-series
 * settings rows through the app's content provider, opening the series detail screen, and
 * subscribing or unsubscribing. Most settings setters follow one pattern: check whether a settings
 * row exists, update or insert it, notify the episodes, series and selections URIs so observers
 * re-query, and often upload the change through PlayerFmApiImpl. Setters usually do this work on a
 * ParallelAsyncTask or the disk IO executor, while the methods named OnThread block the calling
 * thread. Subscribe and unsubscribe share sPendingSeriesUnsubscribe: an unsubscribe with a message
 * is delayed, and it runs only if its id is still queued when the delay ends.
 */
package fm.player.ui.utils;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.SubscriptionAnalytics;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SeriesHelper;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.providers.database.DatabaseOperationHandler;
import fm.player.data.settings.DownloadSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.login.LoginPrompt;
import fm.player.login.LoginUtils;
import fm.player.services.SeriesNotificationsIntentService;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.asynctask.SubscribeUnsubscribeSerieTask;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;

import unnamed.LogUtils;

/**
 * Holds only static members. Its one piece of mutable state is the pending-unsubscribe list,
 * shared by subscribeSeries and unsubscribeExecute.
 */
public class SeriesUtils {

    private static final String TAG = "SeriesUtils";
    /**
     * Holds the ids of series whose unsubscribe is waiting out the undo delay. Whether the id is
     * still here when the delayed runnable fires decides if the task runs. The runnable, the undo
     * callback and subscribeSeries remove ids. ArrayList.remove(Object) drops only the first
     * matching entry, so an id queued twice needs two removals before it stops counting as
     * pending.
     */
    private static ArrayList<String> sPendingSeriesUnsubscribe = new ArrayList<>();

    /**
     * Runs the query on the calling thread. A null cursor counts as "not present", so the result
     * is true only when at least one series row comes back.
     */
    public static boolean existsSeriesOnThread(Context context, String seriesId) {
        Context appContext = context.getApplicationContext().getApplicationContext();
        // Projects only series_id, because only the row count matters here.
        Cursor cursor = appContext.getContentResolver().query(ApiContract.Series.getSeriesUri(seriesId), new String[]{"series_id"}, null, null, null);
        boolean exists = ((cursor != null) && (cursor.getCount() > 0));
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Builds the operation without applying it. The caller batches and applies it, and must handle
     * the null returned for a null or empty id.
     */
    public static ContentProviderOperation getSeriesNotificationsSettingContentProviderOperation(Context context, String seriesId, boolean enabled) {
        if (TextUtils.isEmpty(seriesId)) {
            return null;
        }

        ContentProviderOperation.Builder builder;
        // Whether to update or insert is decided when the operation is built, not when the batch
        // is later applied.
        if (QueryHelper.existsSeriesSetting(context, seriesId)) {
            builder = ContentProviderOperation.newUpdate(ApiContract.SeriesSettings.getSeriesSettingsUri())
                    .withSelection("series_settings_series_id=?", new String[]{seriesId});
        } else {
            builder = ContentProviderOperation.newInsert(ApiContract.SeriesSettings.getSeriesSettingsUri());
        }

        // Both columns are set in either branch. On update the id column is rewritten with the
        // same value it was matched on, and on insert it supplies the row's key.
        builder.withValue("series_settings_notifications_enabled", enabled);
        builder.withValue("series_settings_series_id", seriesId);

        return builder.build();
    }

    /**
     * Counts the series' unplayed episodes, finds the newest unplayed publish time and writes the
     * count to MemCache immediately. It returns an update for the series row, which the caller
     * must apply. The cache therefore changes even if that operation is never applied.
     */
    public static ContentProviderOperation getUpdateSeriesLatestUnplayedContentProviderOperation(Context context, String seriesId) {

        // Stays -1 only when the query returns a null cursor, and -1 is then written to both the
        // cache and the row.
        int unplayedEpisodesCount = -1;
        String latestUnplayed = null;
        // An episode counts as unplayed when it has no play_played value and is either not covered
        // by played_until or published after it, or when play_played is 0. With played_until 1000,
        // an unplayed episode published at 900 is excluded and one at 1100 is included. The CAST
        // sorts numerically, newest first, so row 0 is the latest.
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesEpisodesUri(seriesId), new String[]{"episode_published_at"},
                " (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 ",
                null, "CAST (episode_published_at as number)  DESC ");

        if (cursor != null) {
            unplayedEpisodesCount = cursor.getCount();

            // On an empty result moveToFirst fails, which leaves the count at 0 and the latest
            // time null.
            if (cursor.moveToFirst()) {
                latestUnplayed = cursor.getString(0);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        Alog.addLogMessage(TAG, "getUpdateSeriesLatestUnplayedContentProviderOperation(), series: " + seriesId + " latest unplayed: " + latestUnplayed + " unplayed episodes count: " + unplayedEpisodesCount);

        // The cache is updated before the operation is returned, so UI reading MemCache sees the
        // new count first.
        MemCache.updateSeriesUnplayedEpisodesCount(context.getApplicationContext(), seriesId, unplayedEpisodesCount, true);

        // Targets the single-series URI, so no selection is needed.
        return ContentProviderOperation.newUpdate(ApiContract.Series.getSeriesUri(seriesId))
                .withValue("series_latest_unplayed_published_at", latestUnplayed)
                .withValue("series_unplayed_episodes_count", unplayedEpisodesCount)
                .build();
    }

    /**
     * Builds the insert operation on the calling thread and hands it to InserSeriesTask, which
     * applies it in the background only when the series row is missing.
     */
    public static void insertSeriesIntoDb(Context context, Series series) {
        if (series == null) return;
        InserSeriesTask insertSeriesTask = new InserSeriesTask(context, series.id, SeriesHelper.getInsertSeriesOperation(series, series.isSubscribed, new Gson(), false));
        insertSeriesTask.execute();
    }

    /**
     * Synchronous counterpart of insertSeriesIntoDb. It checks and inserts on the calling thread
     * with plain ContentValues instead of a batch.
     */
    public static void insertSeriesIntoDbOnThread(Context context, Series series) {
        if (series == null) return;
        if (!existsSeriesOnThread(context, series.id)) {
            ContentValues cv = SeriesHelper.buildSeriesOperation(series, series.isSubscribed, new Gson());
            context.getContentResolver().insert(ApiContract.Series.getSeriesUri(), cv);
        }
    }

    /**
     * Applies one prebuilt series insert in the background, skipping it when the row already
     * exists. It keeps the application context so the running task does not hold on to an
     * Activity.
     */
    public static class InserSeriesTask extends ParallelAsyncTask<Void, Void, Void> {
        
        private Context mContext;
        private ContentProviderOperation mSeriesInsert;
        private String mSeriesId;

        public InserSeriesTask(Context context, String seriesId, ContentProviderOperation seriesInsert) {
            mContext = context.getApplicationContext();
            mSeriesId = seriesId;
            mSeriesInsert = seriesInsert;
        }
        
        @Override
        public Void doInBackground(Void... params) {
            // Existence is checked at run time, so a row created after the task was built is not
            // inserted twice by this task.
            if (!QueryHelper.existsSeries(mContext, mSeriesId)) {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
                operations.add(mSeriesInsert);
                try {
                    // Exceptions from the batch are logged and swallowed, so the caller is never
                    // told that an insert failed.
                    mContext.getContentResolver().applyBatch("fm.player", operations);
                } catch (Exception e) {
                    Alog.e("SearchSeriesItem", "applyBatch failed", e);
                }
            }

            return null;
        }
    }

    /**
     * Runs synchronously, and is reached through setSpaceSaverEnabledAsync on the disk IO
     * executor. It upserts the space-saver flag and then notifies the three URIs whose observers
     * depend on series settings.
     */
    private static void saveSpaceSaverEnabled(Context context, String seriesId, boolean enabled) {
        boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);
        ContentValues values = new ContentValues();
        values.put("series_settings_space_saver_enabled", enabled);
        values.put("series_settings_series_id", seriesId);

        if (existsSetting) {
            context.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
        } else {
            context.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
        }

        // Episodes, series and selections are all notified so that every list showing per-series
        // settings reloads.
        context.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        context.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        context.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
    }

    /**
     * Delegates with a null source, so no analytics extra is added to the intent.
     */
    public static void openSeries(Context context, String seriesId, Uri eventUri, SeriesItemView view, String seriesTitle) {
        openSeries(context, seriesId, eventUri, view, seriesTitle, null);
    }

    /**
     * Uses the item view's image as the shared element for the transition, so view must not be
     * null.
     */
    public static void openSeries(Context context, String seriesId, Uri eventUri, SeriesItemView view, String seriesTitle, String source) {

        Intent intent = SeriesDetailActivity.createIntent(context, seriesId, eventUri, seriesTitle);
        // A null or empty source leaves the ARG_ANALYTICS_SOURCE extra unset.
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("ARG_ANALYTICS_SOURCE", source);
        }
        SeriesDetailActivity.startActivityTransition(context, intent, view.image, seriesId, false);
    }

    /**
     * Same as the SeriesItemView overload, but the caller passes the ImageView to animate
     * directly.
     */
    public static void openSeries(Context context, String seriesId, Uri eventUri, ImageView view, String seriesTitle, String source) {

        Intent intent = SeriesDetailActivity.createIntent(context, seriesId, eventUri, seriesTitle);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("ARG_ANALYTICS_SOURCE", source);
        }
        SeriesDetailActivity.startActivityTransition(context, intent, view, seriesId, false);
    }

    /**
     * Saves all four audio effects locally and switches per-series audio settings on, then mirrors
     * the same values to the server. Everything after the empty-id check runs on a background
     * thread.
     */
    public static void saveAudioEffects(final Context context, final String seriesId, final float speed,
                                          final boolean boost, final boolean skip, final boolean reduce) {

        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                Context appContext = context.getApplicationContext();

                LogUtils.log(new StringBuilder("Set audio effects speed: ").append(speed).append(", volume boost: ").append(boost).append(", skip silence: ").append(skip).append(", reduce noise: ").append(reduce).append(", for series id: "), seriesId, TAG);

                // Checks the row for this series id, which decides whether the write below is an
                // update or an insert.
                boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);
                ContentValues values = new ContentValues();

                values.put("series_settings_audio_speed", speed);
                values.put("series_settings_audio_volume_boost", boost);
                values.put("series_settings_audio_skip_silence", skip);
                values.put("series_settings_audio_reduce_noise", reduce);
                values.put("series_settings_series_id", seriesId);
                // Saving effects always enables them for the series, even when the caller only
                // meant to change a value.
                values.put("series_settings_audio_use_settings", true);

                if (existsSetting) {
                    appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
                }

                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                SeriesSetting seriesSetting = new SeriesSetting();
                // The server model takes speed as text, so 1.5f is sent as "1.5".
                seriesSetting.speed = String.valueOf(speed);
                seriesSetting.boost = boost;
                seriesSetting.reduce = reduce;
                seriesSetting.skip = skip;
                seriesSetting.useCustomAudio = true;

                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(appContext);
                // Runs on the same background thread, after the local write and the notifications
                // have completed.
                playerFmApi.uploadSeriesSettings(seriesId, seriesSetting);

                return null;
            }
        }.execute();
    }

    /**
     * Writes only the local settings row and then asks ServiceHelper to run downloads so the new
     * limit takes effect. Unlike the audio, order and rank setters, it sends nothing through
     * PlayerFmApiImpl.
     */
    public static void setDownloadLimit(final Context context, final String seriesId, final int downloadLimit) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                Context appContext = context.getApplicationContext();
                boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);

                Alog.addLogMessage(TAG, "Set download limit: " + downloadLimit + " for series id: " + seriesId + ", settings exist: " + existsSetting);

                ContentValues values = new ContentValues();

                values.put("series_settings_download_limit", downloadLimit);
                values.put("series_settings_series_id", seriesId);

                if (existsSetting) {
                    appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
                }

                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                ServiceHelper.getInstance(appContext).downloadEpisodes("SeriesUtils setDownloadLimit");

                return null;
            }
        }.execute();
    }

    /**
     * Writes each series' own downloadLimit in one content-provider batch, then notifies and
     * triggers downloads once. A null or empty list returns without starting a task.
     */
    public static void setDownloadLimits(final Context context, final ArrayList<Series> seriesList) {
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                Context appContext = context.getApplicationContext();
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                Alog.addLogMessage(TAG, "Set download limit for: " + seriesList.size() + " series");

                for (Series series: seriesList) {
                    // One existence query per series runs before the batch, which decides whether
                    // that series gets an update or an insert.
                    boolean existsSetting = QueryHelper.existsSeriesSetting(appContext, series.id);
                    ContentProviderOperation operation;

                    if (existsSetting) {
                        // The update sets only the limit and matches the existing row by series
                        // id.
                        operation = ContentProviderOperation
                                .newUpdate(ApiContract.SeriesSettings.getSeriesSettingsUri())
                                .withValue("series_settings_download_limit", series.downloadLimit)
                                .withSelection("series_settings_series_id=?", new String[]{series.id})
                                .build();
                    } else {
                        // The insert must carry the series id, because it creates the settings row
                        // for that series.
                        operation = ContentProviderOperation
                                .newInsert(ApiContract.SeriesSettings.getSeriesSettingsUri())
                                .withValue("series_settings_series_id", series.id)
                                .withValue("series_settings_download_limit", series.downloadLimit)
                                .build();
                    }

                    operations.add(operation);
                }

                if (!operations.isEmpty()) {
                    try {
                        // The batch is applied as a whole. If it fails, the error is logged and
                        // the notifications and download request below still run.
                        appContext.getContentResolver().applyBatch("fm.player", operations);
                    } catch (Exception e) {
                        Alog.addLogMessage(TAG, "setDownloadLimits batch Error: " + e.getMessage());
                        Alog.e(TAG, "setDownloadLimits batch Error: " + e.getMessage(), e);
                    }
                }

                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                ServiceHelper.getInstance(appContext).downloadEpisodes("SeriesUtils setDownloadLimit");

                return null;
            }
        }.execute();
    }

    /**
     * Saves the download order locally, runs a manual sync, then downloads. It uploads the order
     * to the server as a DownloadSettings.DownloadOrder converted from the int.
     */
    public static void setDownloadOrder(final Context context, final String seriesId, final int downloadOrder) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                Context appContext = context.getApplicationContext();
                boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);

                Alog.addLogMessage(TAG, "Set download order: " + downloadOrder + " for series id: " + seriesId + ", settings exist: " + existsSetting);

                ContentValues values = new ContentValues();

                values.put("series_settings_download_order", downloadOrder);
                values.put("series_settings_series_id", seriesId);

                if (existsSetting) {
                    appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
                }

                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                // The sync is requested before the download run, in that order, on this background
                // thread.
                ServiceHelper.getInstance(appContext).synchronizeAppManual();
                ServiceHelper.getInstance(appContext).downloadEpisodes("SeriesUtils setDownloadOrder");

                SeriesSetting seriesSetting = new SeriesSetting();
                // DownloadOrder.getValue maps the stored int back to the enum the server model
                // expects.
                seriesSetting.downloadOrder = DownloadSettings.DownloadOrder.getValue(downloadOrder);

                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(appContext);
                playerFmApi.uploadSeriesSettings(seriesId, seriesSetting);

                return null;
            }
        }.execute();
    }

    /**
     * Saves the series rank locally and uploads it. It is the only setter here that also notifies
     * the channels URI.
     */
    public static void setRank(final Context context, final String seriesId, final int rank) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {

                Context appContext = context.getApplicationContext();

                LogUtils.log(new StringBuilder("Set rank: ").append(rank).append(" for series id: "), seriesId, TAG);

                boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);
                ContentValues values = new ContentValues();

                values.put("series_settings_rank", rank);
                values.put("series_settings_series_id", seriesId);

                if (existsSetting) {
                    appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
                }

                // The channels URI is notified as well, so channel lists ordered by rank also
                // reload.
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                SeriesSetting seriesSetting = new SeriesSetting();
                seriesSetting.rank = rank;

                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(appContext);
                playerFmApi.uploadSeriesSettings(seriesId, seriesSetting);

                return null;
            }
        }.execute();
    }

    /**
     * Leaves the work to SeriesNotificationsIntentService, so nothing runs on the caller's thread
     * here.
     */
    public static void setSeriesNotifications(final Context context, String seriesId, boolean enabled) {
        SeriesNotificationsIntentService.setSeriesNotifications(context, seriesId, enabled);
    }

    /**
     * Does the upsert, the notifications and the server upload all on the calling thread,
     * returning early for a null or empty id.
     */
    public static void setSeriesNotificationsOnThread(final Context context, final String seriesId, boolean enabled) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);

        Context appContext = context.getApplicationContext();
        ContentValues values = new ContentValues();
        values.put("series_settings_notifications_enabled", enabled);
        values.put("series_settings_series_id", seriesId);

        if (existsSetting) {
            appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[] {seriesId});
        } else {
            appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
        }

        appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        SeriesSetting seriesSetting = new SeriesSetting();
        seriesSetting.notify = enabled;

        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(appContext);
        playerFmApi.uploadSeriesSettings(seriesId, seriesSetting);
    }

    /**
     * Queues the update through DatabaseOperationHandler with token 0 and no cookie. This is the
     * only write in the class to the series_synced column, and it sends no notifyChange itself.
     */
    public static void setSeriesSynced(Context context, String seriesId, boolean synced) {
        ContentValues values = new ContentValues();
        values.put("series_synced", synced);
        DatabaseOperationHandler.getInstance(context).startUpdate(0, null, ApiContract.Series.getSeriesUri(), values, "series_id=?", new String[]{seriesId});
    }

    /**
     * Returns silently when the id is empty or the context is null. It takes the application
     * context before the lambda so the queued work does not capture the caller's context.
     */
    public static void setSpaceSaverEnabledAsync(Context context, String seriesId, boolean enabled) {
        if (TextUtils.isEmpty(seriesId) || context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> saveSpaceSaverEnabled(appContext, seriesId, enabled));
    }

    /**
     * Shows the subscribe message and runs the task asynchronously, without a listener or a Series
     * object.
     */
    public static void subscribe(Context context, String seriesId, String seriesTitle, String source) {
        subscribeSeries(context, seriesId, seriesTitle, null, source, null, true, null, null, false, true);
    }

    public static void subscribe(Context context, String seriesId, String seriesTitle, String source, boolean showMessage) {
        subscribe(context, seriesId, seriesTitle, source, showMessage, null, null);
    }

    public static void subscribe(Context context, String seriesId, String seriesTitle, String source, boolean showMessage, String categoryId, String seriesCategory) {
        subscribeSeries(context, seriesId, seriesTitle, null, source, null, showMessage, categoryId, seriesCategory, false, true);
    }

    /**
     * Onboarding variant with autoCategory set. The listener overload never shows the message.
     */
    public static void subscribeOnboarding(Context context, Series series, String source, SubscribeSeriesListener listener) {
        subscribeSeries(context, series.id, series.title, listener, source, series, false, null, null, true, true);
    }

    public static void subscribeOnboarding(Context context, Series series, String source, boolean showMessage) {
        subscribeSeries(context, series.id, series.title, null, source, series, showMessage, null, null, true, true);
    }

    public static void subscribe(Context context, Series series, String source, boolean showMessage) {
        subscribe(context, series, source, showMessage, null);
    }

    public static void subscribe(Context context, Series series, String source, boolean showMessage, String seriesCategory) {
        subscribeSeries(context, series.id, series.title, null, source, series, showMessage, null, seriesCategory, false, true);
    }

    /**
     * Passes async false, so the subscribe task runs through executeSingle rather than execute.
     */
    public static void subscribeSingleThread(Context context, String seriesId, String seriesTitle, String source, boolean showMessage, String categoryId) {
        subscribeSeries(context, seriesId, seriesTitle, null, source, null, showMessage, categoryId, null, false, false);
    }

    /**
     * Shows at most one prompt: the login prompt for tourists, or the categories dialog. Then,
     * only when LoginUtils.isLoggedIn is true, it cancels any pending unsubscribe, marks the
     * series subscribed in MemCache and starts the task. A null seriesId is logged and then fails.
     */
    public static void subscribeSeries(Context context, String seriesId, String seriesTitle, SubscribeSeriesListener listener, String source, Series series, boolean showMessage, String categoryId, String seriesCategory, boolean autoCategory, boolean async) {
        if (seriesId == null) {
            LogUtils.log("subscribeSeries: Series ID NULL: seriesTitle: ", seriesTitle, TAG);
            // throw null raises a NullPointerException, so a null id never reaches the subscribe
            // task.
            throw null;
        }

        // The tourist login prompt takes precedence, and the categories dialog is shown only when
        // that prompt is not.
        if (Settings.getInstance(context).isLoggedInAsTourist() && showMessage && LoginPrompt.canAsk(context, false)) {
            EventBus.getDefault().post(new Events.LoginPromptSubscribe(series));
        } else if (showMessage && Settings.getInstance(context).display().isShowSeriesSettingsDialog()) {
            // Without a Series object the dialog receives null tags and taggings.
            String seriesKeywords = series != null ? series.getTagsToJson() : null;
            String seriesTaggings = series != null ? series.getTaggingsToJson() : null;

            EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, true, true, seriesKeywords, seriesTaggings, seriesCategory));
        }

        if (LoginUtils.isLoggedIn(context, R.string.subscribe_utils_login_required, "Subscribe")) {
            // remove from pending unsubscribe list
            sPendingSeriesUnsubscribe.remove(seriesId);
            // Together with the removal above, this means an unsubscribe still waiting in
            // unsubscribeExecute will not find the id and will skip its task. MemCache is set
            // before the task runs.
            MemCache.setSeriesSubscribed(context, seriesId, true);

            SubscribeUnsubscribeSerieTask subscribeUnsubscribesSeriesTask = new SubscribeUnsubscribeSerieTask(context, seriesId, true, categoryId, listener, source);
            subscribeUnsubscribesSeriesTask.setSeries(series);
            subscribeUnsubscribesSeriesTask.setParentCategoryTitle(seriesCategory);
            subscribeUnsubscribesSeriesTask.setShowToastConfirmation(showMessage);
            subscribeUnsubscribesSeriesTask.setAutoCategory(autoCategory);
            subscribeUnsubscribesSeriesTask.setSubscriptionAnalytics(SubscriptionAnalytics.create(context));

            // The async flag alone decides whether the task uses execute or executeSingle.
            if (async) {
                subscribeUnsubscribesSeriesTask.execute();
            } else {
                subscribeUnsubscribesSeriesTask.executeSingle();
            }
        }
    }

    /**
     * Unsubscribes at once, with no confirmation dialog, no undo delay and no listener, and runs
     * the task through executeSingle.
     */
    public static void unsubscribeNoWarningNoMessageSingleThread(Context context, String seriesId, String source, String categoryId) {
        unsubscribeExecute(context, seriesId, source, null, categoryId, false, false);
    }

    public static void unsubscribe(Context context, String seriesId, String seriesTitle, String source, int categoryCount) {
        unsubscribe(context, seriesId, seriesTitle, source, null, categoryCount);
    }

    /**
     * When the series is in more than one category, it only shows the categories dialog and
     * unsubscribes nothing. A count of 2 takes that path, while 1 or 0 continues to the
     * confirmation. MemCache is set to unsubscribed before the dialog is shown.
     */
    public static void unsubscribe(Context context, final String seriesId, String seriesTitle, final String source, final SubscribeSeriesListener subscribeListener, int categoryCount) {
        if (categoryCount > 1) {
            EventBus.getDefault().post(new Events.ShowSubscribeCategoriesEvent(seriesId, seriesTitle, false, false, null, null, null));
        } else {
            LogUtils.log("unsubscribe: seriesId: ", seriesId, TAG);
            MemCache.setSeriesSubscribed(context, seriesId, false);

            // A stored "don't show again" choice skips the dialog and goes straight to the delayed
            // unsubscribe.
            if (PrefUtils.isHideSeriesUnsubscribeConfirmation(context)) {
                unsubscribeExecute(context, seriesId, source, subscribeListener, null, true, true);
            } else {
                // unsubscribe with dialog confirmation
                CharSequence message = Phrase.from(context, R.string.alert_un_subscribe_confirmation)
                        .put("series_title", seriesTitle != null ? seriesTitle : "")
                        .format();

                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.backgroundColor(ActiveTheme.getBackgroundColor(context));
                builder.titleColor(ActiveTheme.getBodyText1Color(context));
                builder.contentColor(ActiveTheme.getBodyText1Color(context));

                // Inflated with no parent, then added below to the dialog's content frame.
                @SuppressLint("InflateParams") View dontShowAgainCheckedView = View.inflate(context, R.layout.dialog_dont_show_again, null);
                final CheckBox dontShowAgainCheckBox = (CheckBox) dontShowAgainCheckedView.findViewById(R.id.dont_show_again);

                View view = LayoutInflater.from(context).inflate(R.layout.md_dialog_layout, null);
                builder.title(R.string.alert_un_subscribe_confirmation_title);
                TextView messageTextView = (TextView) view.findViewById(R.id.message);
                FrameLayout content = (FrameLayout) view.findViewById(R.id.content);
                content.addView(dontShowAgainCheckedView);
                messageTextView.setText(message);
                builder.customView(view, true);
                builder.positiveText(R.string.yes);
                builder.negativeText(R.string.no);
                // The positive button unsubscribes. Choosing No or cancelling marks the series
                // subscribed again in MemCache.
                builder.callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog themedDialog) {
                        super.onNegative(themedDialog);
                        MemCache.setSeriesSubscribed(context, seriesId, true);
                    }

                    @Override
                    public void onPositive(MaterialDialog themedDialog) {
                        super.onPositive(themedDialog);
                        // The unsubscribe starts first, then the checkbox state is saved. An
                        // unchecked box writes false, so the preference always follows the last
                        // confirmed dialog.
                        unsubscribeExecute(context, seriesId, source, subscribeListener, null, true, true);

                        boolean dontShowAgain = dontShowAgainCheckBox.isChecked();
                        PrefUtils.setHideSeriesUnsubscribeConfirmation(context, dontShowAgain);
                    }
                });
                int color = ActiveTheme.getAccentColor(context);
                builder.positiveColor(color);
                builder.negativeColor(color);
                builder.widgetColor(color);
                builder.cancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MemCache.setSeriesSubscribed(context, seriesId, true);
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Tells the listener at once that the series is unsubscribed, before any task runs. With
     * showToast it waits 3500 ms and shows an undo message; otherwise it starts the task
     * immediately.
     */
    private static void unsubscribeExecute(final Context context, final String seriesId, String source, final SubscribeSeriesListener subscribeListener, String categoryId, boolean showToast, boolean async) {
        if (subscribeListener != null) {
            subscribeListener.onSubscribe(seriesId, false);
        }

        // Built before the branch, so the delayed runnable and the immediate path use the same
        // task instance.
        final SubscribeUnsubscribeSerieTask unsubscribeSeriesTask = new SubscribeUnsubscribeSerieTask(context, seriesId, false, categoryId, null, source);

        // postpone unsubscribe and show undo view
        if (showToast) {
            // The no-argument Handler binds to the calling thread's Looper, so this path must be
            // called from a thread that has one, such as the main thread.
            final Handler executeHandler = new Handler();
            sPendingSeriesUnsubscribe.add(seriesId);
            executeHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checks and removes in one step, so the task runs only while the id is still
                    // queued. After an undo, or a subscribeSeries call within the 3500 ms, nothing
                    // runs.
                    if (sPendingSeriesUnsubscribe.contains(seriesId)) {
                        sPendingSeriesUnsubscribe.remove(seriesId);
                        if (async) {
                            unsubscribeSeriesTask.execute();
                        } else {
                            unsubscribeSeriesTask.executeSingle();
                        }
                    }
                }
            }, 3500);

            // The undo message posted below takes the place of the task's own confirmation toast.
            unsubscribeSeriesTask.setShowToastConfirmation(false);
            EventBus.getDefault().post(new Events.ShowSubscriptionChangeMessageEvent(seriesId, false, null, null, null, null, new ICancelUnsubscribeTask() {

                @Override
                public void onUnsubscribeCanceled(String canceledSeriesId) {
                    // The callback ignores cancellations for other series.
                    if (seriesId.equals(canceledSeriesId)) {
                        sPendingSeriesUnsubscribe.remove(seriesId);
                        // Each call creates its own Handler, so clearing all of its callbacks
                        // removes only this series' delayed runnable.
                        executeHandler.removeCallbacksAndMessages(null);

                        if (subscribeListener != null) {
                            // Reports the series as subscribed again. MemCache is not restored
                            // here.
                            subscribeListener.onSubscribe(seriesId, true);
                        }
                    }
                }
            }));
        } else {

            // showToast is always false in this branch, so the task shows no confirmation.
            unsubscribeSeriesTask.setShowToastConfirmation(showToast);

            if (async) {
                unsubscribeSeriesTask.execute();
            } else {
                unsubscribeSeriesTask.executeSingle();
            }
        }
    }

    /**
     * Runs the same unplayed query as getUpdateSeriesLatestUnplayedContentProviderOperation but
     * writes the series row itself. For unplayed episodes published at 300, 200 and 100, it stores
     * the count 3 and the latest value "300".
     */
    public static void updateSeriesLatestUnplayed(Context context, String seriesId) {
        int unplayedEpisodesCount = -1;
        String latestUnplayed = null;
        Cursor cursor = context.getContentResolver().query(ApiContract.Series.getSeriesEpisodesUri(seriesId), new String[]{"episode_published_at"},
                " (  ( play_played IS NULL   )  AND ( series_settings_played_until IS NULL OR episode_published_at > series_settings_played_until) )  OR play_played IS 0 ",
                null, "CAST (episode_published_at as number)  DESC ");

        if (cursor != null) {
            unplayedEpisodesCount = cursor.getCount();

            if (cursor.moveToFirst()) {
                latestUnplayed = cursor.getString(0);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // The cache is updated before the database row, from the same values.
        MemCache.updateSeriesUnplayedEpisodesCount(context.getApplicationContext(), seriesId, unplayedEpisodesCount, true);

        ContentValues cv = new ContentValues();
        cv.put("series_latest_unplayed_published_at", latestUnplayed);
        cv.put("series_unplayed_episodes_count", unplayedEpisodesCount);

        Alog.addLogMessage(TAG, "updateSeriesLatestUnplayed(), series: " + seriesId + " latest unplayed: " + latestUnplayed + " unplayed episodes count: " + unplayedEpisodesCount);

        // Updates only the row addressed by the single-series URI.
        context.getContentResolver().update(ApiContract.Series.getSeriesUri(seriesId), cv, null, null);
    }

    /**
     * Stores how many subscribed channels contain the series. Only when that count is zero or less
     * does it also clear the subscribed and sponsored-subscription flags. A count of 2 writes only
     * the count and leaves both flags as they are.
     */
    public static void updateSeriesSubscribedCount(Context context, String seriesId) {
        int subscribedCount = QueryHelper.getSubscribedChannels(context, seriesId).size();
        ContentValues cv = new ContentValues();
        cv.put("series_subscribed_count", subscribedCount);

        if (subscribedCount <= 0) {
            cv.put("series_is_subscribed", false);
            cv.put("series_is_sponsored_content_subscription", false);
        }
        context.getContentResolver().update(ApiContract.Series.getSeriesUri(seriesId), cv, null, null);
    }

    /**
     * Switches per-series audio settings on or off while leaving the stored effect values
     * untouched, then uploads only that flag.
     */
    public static void useAudioEffects(final Context context, final String seriesId, final boolean enabled) {

        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        new ParallelAsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                if (seriesId == null) {
                    Alog.addLogMessage(TAG, "useAudioEffects: seriesId is null");
                    return null;
                }

                Context appContext = context.getApplicationContext();
                Alog.addLogMessage(TAG, "Set USE audio effects: " + enabled);

                boolean existsSetting = QueryHelper.existsSeriesSetting(context, seriesId);
                ContentValues values = new ContentValues();

                // Only the switch column is written, so turning effects back on restores the
                // values saved earlier by saveAudioEffects.
                values.put("series_settings_series_id", seriesId);
                values.put("series_settings_audio_use_settings", enabled);

                if (existsSetting) {
                    appContext.getApplicationContext().getContentResolver().update(ApiContract.SeriesSettings.getSeriesSettingsUri(), values, "series_settings_series_id=?", new String[]{seriesId});
                } else {
                    appContext.getApplicationContext().getContentResolver().insert(ApiContract.SeriesSettings.getSeriesSettingsUri(), values);
                }

                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
                appContext.getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
                appContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

                SeriesSetting seriesSetting = new SeriesSetting();
                seriesSetting.useCustomAudio = enabled;

                PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(appContext);
                playerFmApi.uploadSeriesSettings(seriesId, seriesSetting);

                return null;
            }
        }.execute();
    }

    /**
     * Passed to the message event by unsubscribeExecute. The id it receives is compared with the
     * pending series before anything is cancelled.
     */
    public interface ICancelUnsubscribeTask {
        void onUnsubscribeCanceled(String seriesId);
    }

    /**
     * In this class, onSubscribe is called with false when an unsubscribe starts and with true
     * when it is undone. subscribeSeries hands the listener to SubscribeUnsubscribeSerieTask,
     * while unsubscribeExecute gives the task null.
     */
    public interface SubscribeSeriesListener {
        void onSubscribeStarted();

        void onSubscribe(String seriesId, boolean subscribed);

        void onSubscribeFinished();
    }
}
