/*
 * Sends user changes (theme, language, mail digest, series settings and single settings) to the
 * REST API, and pulls user and subscription state back into the local content provider. Each write
 * tries a live request when the device is online. If that request fails or the device is offline,
 * it stores the same request as a method, a path and a performed-at time in the Batch table.
 * uploadBatch later reads those stored rows and adds unsynced play history as new rows, then
 * filters them and replays them through RestApi as deferred calls. The read methods build their
 * URLs from updated-at stamps kept in Settings, and they advance those stamps only after the
 * parsed reply has been applied. All shared state lives in Settings, the content provider and the
 * single RestApi instance.
 */
package fm.player.data.api;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.text.TextUtils;
import fm.player.analytics.models.Activity;
import fm.player.data.io.handlers.UserHandler;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.BatchUploadResult;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.LoginResult;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.io.models.Setting;
import fm.player.data.io.models.User;
import fm.player.data.providers.ApiContract;
import fm.player.data.providers.MemCache;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.Theme;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.zenden.ZenDenApi;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Extends ContextWrapper so that any base context gives it the content resolver, the application
 * context and Settings, and it passes itself to RestApi as that class's context.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {
    private static final String TAG;
    /**
     * One RestApi per instance, and every network call in this class goes through it.
     */
    private RestApi mRestApi = new RestApi(this);

    @Override
    public void updateTheme(Theme theme) {
        // Returns without sending or queueing anything when the themes premium feature is off or
        // the theme has no id.
        if (!PremiumFeatures.themes(getApplicationContext()) || theme.id() == null || theme.id().isEmpty()) {
            return;
        }

        String themeIdStr = theme.id();

        // first try POST if success, else insert to batch
        Alog.addLogMessage(TAG, "uploadTheme: update: " + themeIdStr);
        // Seconds since the epoch, taken before the request, so a queued row keeps the time of the
        // change rather than the time it failed.
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        String url = RestApiUrls.getUpdateThemeUrl(Settings.getInstance(getApplicationContext()).getUserId(), themeIdStr);
        String postParams = Theme.getThemePostUrlParams(theme);
        // The theme fields travel as query parameters on the URL, and the POST body is null.
        url += postParams;
        url = RestApiUrls.updateUrlForPlatform(url);
        boolean success = false;
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            // When offline the request is skipped and success stays false, so the change goes
            // straight to the queue.
            success = mRestApi.post(url, null);
            Alog.addLogMessage(TAG, "uploadTheme: update: success: " + success + ", url: " + url);
        }

        if (!success) {
            // Queues the same change as a POST row in the Batch table, using the path form of the
            // URL plus the same parameters, so uploadBatch can replay it later.
            String batchPath = RestApiUrls.getUpdateThemePath(Settings.getInstance(getApplicationContext()).getUserId(), themeIdStr) + postParams;
            Alog.addLogMessage(TAG, "uploadTheme: update: success: " + false + ", path: " + batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
    }

    @Override
    public boolean updateUserApi(int connectionTimeout) {

        Date startDate = new Date();
        boolean userSuccess = false;

        Settings settings = Settings.getInstance(this);

        // The URL is built from the user id and four stored updated-at stamps before the
        // account-creation calls below, so it uses the id as read at this point.
        String updateUrl = RestApiUrls.getPrivateUserApiUrl(
                settings.getUserId(),
                settings.getUserSeriesSettingsUpdatedAt(),
                settings.getUserSubscribedSeriesUpdatedAt(),
                settings.getUserSettingsUpdatedAt(),
                settings.getUserThemesUpdatedAt()
        );

        // first put tourist
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            mRestApi.createTouristFromLocalUser();

        } else if ("-2".equals(Settings.getInstance(this).getUserId())) {
            // For the "-2" id, a user is created from the onboarding backup before any sync is
            // attempted.
            mRestApi.createUserFromOnboardBackup();
        }

        // Settings is read again after the creation calls. If the id is still "-1", nothing is
        // fetched and the method returns false.
        if (!"-1".equals(Settings.getInstance(this).getUserId())) {
            if (updateUrl != null) {
                UserHandler handler = new UserHandler(this);

                // Taken before the request. On success it becomes the new series-settings stamp,
                // so the stamp marks when the fetch started, not when it ended.
                int currentUnixTimeStamp = (int) (new Date().getTime() / 1000);

                // The stored Last-Modified value goes out as a conditional header. A null response
                // is retried once with the same arguments, and a second null leaves response null.
                ApiResponse response = mRestApi.doApiHttpCall(updateUrl, User.class, connectionTimeout, RestApi.getLastModifiedHeader(settings.getUserLastModified()), true);

                Alog.addLogMessage(TAG, "api call to: " + updateUrl);

                if (response == null) {
                    Alog.addLogMessage(TAG, "retry: " + updateUrl);
                    response = mRestApi.doApiHttpCall(updateUrl, User.class, connectionTimeout, RestApi.getLastModifiedHeader(settings.getUserLastModified()), true);
                }

                if (response != null) {
                    response.getResponseCode();

                    // A 304 returns true at once and skips the Last-Modified save, the parsing,
                    // the stamp update and the series-settings cache refresh.
                    if (HttpURLConnection.HTTP_NOT_MODIFIED == response.getResponseCode()) {
                        // nothing changed on the server since the last sync
                        return true;
                    }

                    // Any other non-null response stores its Last-Modified value for the next
                    // conditional request, even if its body turns out to be unusable below.
                    Settings.getInstance(this).setUserLastModified(response.getLastModified());
                    Settings.getInstance(this).save();
                }
                if (response != null && response.getResponseObject() != null) {
                    Object responseObject = response.getResponseObject();
                    Alog.addLogMessage(TAG, "api response parse data");

                    // parse must run before applyBatch, and the result of applyBatch alone decides
                    // whether the stamp below advances.
                    handler.parse((User) responseObject, Settings.getInstance(this).getUserSubscribedSeriesUpdatedAt());
                    userSuccess = handler.applyBatch();
                } else {
                    Alog.addLogMessageError(TAG, "api response is null");
                }

                // Only a successful apply advances the series-settings stamp and notifies channel
                // observers. On failure the old stamp stays, so the next call builds its URL from
                // it again.
                if (userSuccess) {
                    Settings.getInstance(this).setUserSeriesSettingsUpdatedAt(currentUnixTimeStamp);
                    Settings.getInstance(this).save();

                    getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

                }

                // Runs after every attempted fetch, successful or not. Only the 304 path skips it,
                // because that path has already returned.
                MemCache.updateSeriesSettings(this);

            }

        }


        Date endDate = new Date();

        return userSuccess;
    }

    @Override
    public boolean updateUserLanguage(String language) {

        // The "-1" id gets false with no request and no queued row.
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            return false;
        }

        // Held in its own variable so the live URL and the queued path get the same query string.
        String language_url_param = "";
        boolean success = false;

        String url = RestApiUrls.getUserApiUrl(Settings.getInstance(getApplicationContext()).getUserId());
        // For example, language "en" gives "?user[language]=en" on both the URL and the queued
        // path.
        language_url_param += "?user[language]=" + language;
        url += language_url_param;
        url = RestApiUrls.updateUrlForPlatform(url);
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            // Uses PUT, and the queued row records "put", so the replay uses the same method.
            success = mRestApi.put(url, null);
            Alog.addLogMessage(TAG, "updateUserLanguage: success: " + success);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUserApiPath(Settings.getInstance(getApplicationContext()).getUserId());
            batchPath += language_url_param;
            // The queued path is platform-adjusted just like the live URL.
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "put");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }

        Alog.addLogMessage(TAG, "upload language: success: " + success + ", language: " + language);
        // True only when the live PUT succeeded. A change that was only queued still returns
        // false.
        return success;
    }

    @Override
    public boolean updateUserMailDigest(String email, boolean isMailDigest) {
        if ("-1".equals(Settings.getInstance(this).getUserId())) {
            return false;
        }

        String mailDigest_url_param = "";
        boolean success = false;

        String url = RestApiUrls.getUserApiUrl(Settings.getInstance(getApplicationContext()).getUserId());
        // The boolean is written as "true" or "false" by string concatenation. The email argument
        // appears only in the log line below.
        mailDigest_url_param += "?user[mailDigest]=" + isMailDigest;
        url += mailDigest_url_param;
        url = RestApiUrls.updateUrlForPlatform(url);
        int performedAt = (int) (System.currentTimeMillis() / 1000);
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            success = mRestApi.put(url, null);
            Alog.addLogMessage(TAG, "updateUserMailDigest: success: " + success);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUserApiPath(Settings.getInstance(getApplicationContext()).getUserId());
            batchPath += mailDigest_url_param;
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "put");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", performedAt);
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }

        Alog.addLogMessage(TAG, "upload mail digest: success: " + success + ", email: " + email);
        // As with language, a queued change returns false.
        return success;
    }

    @Override
    public int updateUserProfile(String name, boolean isManualName, String bio, boolean isManualBio, String image_base64) {
        return mRestApi.updateUserProfile(name, isManualName, bio, isManualBio, image_base64);
    }

    @Override
    public boolean updateUserSubscriptionsApi(int connectionTimeout) {

        Date startDate = new Date();
        boolean userSubscribedSeriesSuccess = false;

        Settings settings = Settings.getInstance(this);

        // Only the subscribed-series stamp goes into this URL. Unlike updateUserApi, this method
        // sends no Last-Modified header and creates no account first.
        String updateSubscriptionsUrl = RestApiUrls.getPrivateUserSubscriptionsApiUrl(settings.getUserId(), settings.getUserSubscribedSeriesUpdatedAt());

        if (!"-1".equals(settings.getUserId())) {
            UserHandler handler = new UserHandler(this);

            int currentUnixTimeStamp = (int) (new Date().getTime() / 1000);

            ApiResponse response = mRestApi.doApiHttpCall(updateSubscriptionsUrl, User.class, connectionTimeout);

            Alog.addLogMessage(TAG, "updateUserSubscriptionsApi api call to: " + updateSubscriptionsUrl);

            if (response == null) {
                Alog.addLogMessage(TAG, "updateUserSubscriptionsApi retry: " + updateSubscriptionsUrl);
                // A single retry on a null response, as in updateUserApi.
                response = mRestApi.doApiHttpCall(updateSubscriptionsUrl, User.class, connectionTimeout);
            }

            if (response != null && response.getResponseObject() != null) {
                Object responseObject = response.getResponseObject();
                Alog.addLogMessage(TAG, "updateUserSubscriptionsApi api response parse data");

                handler.parseSubscribedSeries((User) responseObject, settings.getUserSubscribedSeriesUpdatedAt());
                userSubscribedSeriesSuccess = handler.applyBatch();
            } else {
                Alog.addLogMessageError(TAG, "updateUserSubscriptionsApi api response is null");
            }

            // On success only the subscribed-series stamp advances, to the time taken before the
            // request. The series-settings stamp and the channel observers are left alone.
            if (userSubscribedSeriesSuccess) {
                Settings.getInstance(this).setUserSubscribedSeriesUpdatedAt(currentUnixTimeStamp);
                Settings.getInstance(this).save();
            }

        }


        Date endDate = new Date();

        return userSubscribedSeriesSuccess;
    }

    @Override
    public boolean uploadActivity(Activity activity) {
        // Posts the activity's JSON as the body and returns the raw result. Nothing is queued, so
        // after a false result any retry is up to the caller.
        return mRestApi.post(RestApiUrls.getActivitiesUrl(), activity.toJson());
    }

    @Override
    public boolean uploadAnalyticsEvents(fm.player.data.api.models.Events events) {
        // Same pattern as uploadActivity: one POST of the JSON, no queueing.
        return mRestApi.post(RestApiUrls.getEventsUrl(), events.toJson());
    }

    @Override
    public void uploadBatch(boolean isOnlySelections) {
        // Uses allowMultipleUploadsOfSame false and multiChecksCount 1.
        uploadBatch(isOnlySelections, false, 1);
    }

    @Override
    public void uploadBatch(boolean isOnlySelections, boolean allowMultipleUploadsOfSame, int multiChecksCount) {

        // Collects both stored rows and new history rows, and also serves as the duplicate check
        // for the history rows built below.
        ArrayList<Batch> batches = new ArrayList<>();

        // With isOnlySelections true the stored queue is not read. Only history rows are then
        // uploaded, and their duplicate check sees no stored rows.
        if (!isOnlySelections) {

            Cursor c = getContentResolver().query(ApiContract.Batch.getBatchUri(),
                    new String[]{
                            "batch_method",
                            "batch_path",
                            "batch_performed_at",
                            "batch_first_failed_at",
                            "batch_failed_at",
                            "batch_reported_at",
                            "batch_status",
                            "batch_fails"
                    },
                    null,
                    null,
                    null
            );

            // Column indexes are looked up by name once. Each row becomes a Batch that keeps its
            // failure and status columns for the filtering step later.
            if (c != null && c.moveToFirst()) {
                int methodIndex = c.getColumnIndex("batch_method");
                int pathIndex = c.getColumnIndex("batch_path");
                int performedAtIndex = c.getColumnIndex("batch_performed_at");
                int firstFailedAtIndex = c.getColumnIndex("batch_first_failed_at");
                int failedAtIndex = c.getColumnIndex("batch_failed_at");
                int reportedAtIndex = c.getColumnIndex("batch_reported_at");
                int statusIndex = c.getColumnIndex("batch_status");
                int failsIndex = c.getColumnIndex("batch_fails");
                while (!c.isAfterLast()) {
                    Batch batch = new Batch(
                            c.getString(methodIndex),
                            c.getString(pathIndex),
                            c.getInt(performedAtIndex),
                            c.getInt(firstFailedAtIndex),
                            c.getInt(failedAtIndex),
                            c.getInt(reportedAtIndex),
                            c.getInt(statusIndex),
                            c.getInt(failsIndex)
                    );
                    batches.add(batch);
                    c.moveToNext();
                }
            }
            // A null cursor simply leaves the list empty.
            if (c != null) {
                c.close();
            }
        }

        String userPlaysChannelId = Settings.getInstance(getApplicationContext()).getUserPlaysChannelId();

        // History rows are built only when the plays premium feature is on and the plays channel
        // id is set and is not "-8".
        if (PremiumFeatures.plays(getApplicationContext()) && !TextUtils.isEmpty(userPlaysChannelId) && !"-8".equals(userPlaysChannelId)) {

            //history
            Cursor cursor = getContentResolver()
                    .query(ApiContract.Selections.getSelectionsEpisodesSeriesUri(),
                            new String[]{
                                    "selections_episode_id",
                                    "selections_rank",
                                    "play_latest_position",
                                    "selections_updated_at",
                                    "selections_played_at",
                                    "episode_duration",
                                    "episode_duration_real",
                            },
                            "selections_channel_id=? AND selections_plays_synced=?",
                            new String[]{
                                    userPlaysChannelId,
                                    "0"
                            },
                            null);
            // Reads the selections in the plays channel whose plays_synced flag is "0". The
            // columns are then read by position, so the projection order must match the indexes
            // used below.
            Alog.addLogMessage(TAG, "uploadBatch: upload history unsynced history count: " + cursor.getCount());
            String episodeId;
            long rank;
            int position;
            int updatedAt;
            int playedAt;
            int duration;
            int durationReal;
            if (cursor.moveToFirst()) {
                String path;
                String url;
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    episodeId = cursor.getString(0);
                    // Rows whose episode id does not parse to a value above 0 are skipped and
                    // produce no batch row.
                    if (NumberUtils.parseInt(episodeId) > 0) {
                        rank = cursor.getLong(1);
                        position = cursor.getInt(2);
                        updatedAt = cursor.getInt(3);
                        playedAt = cursor.getInt(4);
                        duration = cursor.getInt(5);
                        durationReal = cursor.getInt(6);
                        // A positive real duration replaces the listed one. For example, duration
                        // 1800 and real 1795 sends 1795, while real 0 keeps 1800.
                        if (durationReal > 0) {
                            duration = durationReal;
                        }

                        // For example, channel C, episode 42, rank 3, position 600 and edit time
                        // 1000 give
                        // "/selections?selection[channelID]=C&selection[episodeID]=42&selection[rank]=3&selection[finish]=600&selection[editedAt]=1000".
                        url = "/selections?selection[channelID]=" + Settings.getInstance(getApplicationContext()).getUserPlaysChannelId() +
                                "&selection[episodeID]=" + episodeId +
                                "&selection[rank]=" + rank +
                                "&selection[finish]=" + position;
                        url += "&selection[editedAt]=" + updatedAt;

                        // playedAt is added only when it is non-zero and duration only when it is
                        // positive, so a never-played row sends no playedAt.
                        if (playedAt != 0) {
                            url += "&selection[playedAt]=" + playedAt;
                        }

                        if (duration > 0) {
                            url += "&selection[duration]=" + duration;
                        }

                        path = RestApiUrls.updateUrlForPlatform(url);

                        // The edit time doubles as the row's performed-at time.
                        Batch batch = new Batch("post", path, updatedAt);

                        // A row is inserted only if no equal Batch is in the list yet, or if the
                        // first equal one has a different performed-at. Each added row also goes
                        // into the list, so an identical row later in this loop is not queued
                        // twice.
                        if (!batches.contains(batch) || (batches.get(batches.indexOf(batch)).performedAt != updatedAt)) {
                            ContentProviderOperation.Builder cpob = ContentProviderOperation.newInsert(ApiContract.Batch.getBatchUri());
                            cpob.withValue("batch_method", batch.method);
                            cpob.withValue("batch_path", batch.path);
                            cpob.withValue("batch_performed_at", batch.performedAt);
                            operations.add(cpob.build());
                            batches.add(batch);
                        }
                    }
                    cursor.moveToNext();
                }
                // All new rows go in one applyBatch call to the "fm.player" authority. A failure
                // is only logged, and the rows stay in the in-memory list, so this run still
                // uploads them.
                if (!operations.isEmpty()) {
                    try {
                        getContentResolver().applyBatch("fm.player", operations);
                    } catch (Exception e) {
                        Alog.addLogMessageError(TAG, "uploadBatch insert history batch Error: " + e.getMessage());
                    }
                }
            }
            cursor.close();
        }

        // Filtering runs on the combined list of stored rows and new history rows, with
        // allowMultipleUploadsOfSame passed through.
        ArrayList<Batch> batchesFiltered = filterFailedBatchCalls(batches, allowMultipleUploadsOfSame, "uploadBatch: (onlyHistory=" + isOnlySelections + ")");

        // As each batch succeeds, the callback hands it to
        // updateSyncStatusForSuccessfulPlaysBatch, so rows are handled one by one rather than
        // after the whole upload finishes.
        BatchUploadResult result = mRestApi.uploadBatchAsDeferredCalls(batchesFiltered, multiChecksCount, new RestApi.UploadBatchPartialResultCallback() {
            @Override
            public void uploadSuccessful(Batch batch) {
                updateSyncStatusForSuccessfulPlaysBatch(batch);
            }
        });
        // The outcome is only logged. uploadBatch returns nothing, so callers cannot see a partial
        // failure.
        Alog.addLogMessage(TAG, "uploadBatch finished, success: " + result.isUploadSuccessFul() + ", uploaded: " + result.getSuccessfulBatches().size() + " of " + batchesFiltered.size());
    }


    public boolean uploadBatchAsDeferredCalls(ArrayList<Batch> mBatches, String mode) {

        // Replays the given batches with one multi-check and no per-batch callback, so no
        // play-history status is updated. Only the overall success flag is returned.
        BatchUploadResult mBatchUploadResult = mRestApi.uploadBatchAsDeferredCalls(mBatches, 1, null);

        return mBatchUploadResult.isUploadSuccessFul();
    }

    @Override
    public void uploadSeriesSettings(String seriesId, SeriesSetting setting) {

        String channelId = Settings.getInstance(getApplicationContext()).getUserSeriesSettingsChannelId();

        setting.toString();

        // Series settings are sent or queued only when a series-settings channel id is set and the
        // settings premium feature is on. Otherwise the method does nothing.
        if (!TextUtils.isEmpty(channelId) && PremiumFeatures.settings(getApplicationContext())) {
            boolean success = false;

            String url = RestApiUrls.getUploadSeriesSettingUrl(Settings.getInstance(getApplicationContext()).getUserId(), seriesId);
            int updatedAt = (int) (System.currentTimeMillis() / 1000);
            String seriesSettingParams = "";

            // seriesSettingsAppendParam takes the query string built so far and returns it with
            // one more field. The updated_at stamp goes last, and it is also the queued row's
            // performed-at.
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "speed", setting.speed);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "boost", setting.boost);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "reduce", setting.reduce);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "skip", setting.skip);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "use_custom_audio", setting.useCustomAudio);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "played_until", setting.playedUntil);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "order", setting.order);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "download_order", setting.downloadOrder);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "rank", setting.rank);
            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "notify", setting.notify);

            seriesSettingParams = seriesSettingsAppendParam(seriesSettingParams, "updated_at", updatedAt);

            url = url + seriesSettingParams;

            if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
                Alog.addLogMessage(TAG, "uploadSeriesSettings: series id: " + seriesId + " settings: " + url);
                success = mRestApi.post(url, null);
                Alog.addLogMessage(TAG, "uploadSeriesSettings: success: " + success);
            }

            if (!success) {
                // Queued as a POST of the path form plus the same parameters, so the replay
                // carries the same updated_at.
                String batchPath = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId);
                batchPath += seriesSettingParams;
                ContentValues cv = new ContentValues();
                cv.put("batch_method", "post");
                cv.put("batch_path", batchPath);
                cv.put("batch_performed_at", updatedAt);
                getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
            }
        }


    }

    @Override
    public void uploadSetting(Setting setting) {
        if (!PremiumFeatures.settings(getApplicationContext())) {
            return;
        }

        String key = setting.key;
        // update local settings
        SettingsSyncHelper settingsSyncHelper = SettingsSyncHelper.getInstance(getApplicationContext());
        int updatedAt = (int) (System.currentTimeMillis() / 1000);
        // The local updated-at stamp for this key is set before any network attempt, so it moves
        // even when the upload is only queued.
        settingsSyncHelper.setSettingUpdatedAt(key, updatedAt);

        // The local key is mapped to its server name, which is used in both the live URL and the
        // queued path.
        String serverKey = SyncedSettingsMap.getServerSettingKey(key);
        String url = RestApiUrls.getUploadSettingUrl(Settings.getInstance(getApplicationContext()).getUserId(), serverKey);

        String settingParams = "";
        // The value is appended as it is. For example, value 1.5 at time T gives
        // "?value=1.5&updated_at=T".
        settingParams += "?value=" + setting.value;
        settingParams += "&updated_at=" + updatedAt;
        url += settingParams;
        url = RestApiUrls.updateUrlForPlatform(url);

        boolean success = false;
        if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {
            success = mRestApi.post(url, null);
            Alog.addLogMessage(TAG, "uploadSetting: success: " + success + ", key: " + key + ", url: " + url);
        }

        if (!success) {
            String batchPath = RestApiUrls.getUploadSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), serverKey);
            batchPath += settingParams;
            batchPath = RestApiUrls.updateUrlForPlatform(batchPath);

            Alog.addLogMessage(TAG, "uploadSetting: success: " + false + " add to batch: " + batchPath);
            ContentValues cv = new ContentValues();
            cv.put("batch_method", "post");
            cv.put("batch_path", batchPath);
            cv.put("batch_performed_at", updatedAt);
            // The queued row uses the same updatedAt that was written locally, so both sides
            // record one time for this change.
            getContentResolver().insert(ApiContract.Batch.getBatchUri(), cv);
        }
    }

    @Override
    public boolean userExists(String userId) {
        // A null or empty id returns false without any request.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String url = RestApiUrls.getUserExistenceUrl(userId);
        // One request, no retry. A null response and an unsuccessful one both give false, so a
        // network failure reads the same as a missing user.
        ApiResponse response = mRestApi.doApiHttpCall(url, null, 1, false);
        if (response != null) {
            return response.isSuccess();
        }

        return false;
    }

    @Override
    public ApiResponse verifyEmailCode(String email, String code) {
        return mRestApi.verifyEmailCode(email, code);
    }

    @Override
    public LoginResult googleLogin(String accessToken, String language, boolean loadDefaultPlays, boolean loadDefaultMembership, boolean overwrite) {
        return mRestApi.googleLogin(accessToken, language, loadDefaultPlays, loadDefaultMembership, overwrite);
    }

    @Override
    public Channel getCatalogueSeries(String series, String language, int episodesCount) {
        // Delegates to the four-argument overload with -1 as its last argument.
        return getCatalogueSeries(series, language, episodesCount, -1);
    }

    @Override
    public NetworkDetails getNetwork(String networkId) {
        // Delegates to the two-argument overload with false.
        return getNetwork(networkId, false);
    }

    @Override
    public ArrayList<Episode> getSpotlightCatalogueEpisodes(String spotlightType, String language) {

        // The language is lower-cased with the device's default locale before it goes into the
        // URL.
        String updateUrl = RestApiUrls.getSpotlightCatalogueEpisodesUrl(spotlightType, language.toLowerCase(Locale.getDefault()));

        ApiResponse response = mRestApi.doApiHttpCall(updateUrl, Channel.class, 1, false);

        if (response != null && response.getResponseObject() != null) {

            Channel episodesChannel = (Channel) response.getResponseObject();

            // Returns null, never an empty list, when the call fails, the body is null or the
            // channel has no episodes, so callers must check for null.
            if (episodesChannel.episodes != null && !episodesChannel.episodes.isEmpty()) {
                return episodesChannel.episodes;
            }
        }
        return null;
    }

    @Override
    public ApiResponse updateChannel(String channelRef, String channelName, String channelDescription, String channelImage, Boolean channelImageDelete, String channelLabels) {
        // Adds the stored user id, and all other arguments pass through unchanged.
        return mRestApi.updateChannel(Settings.getInstance(getApplicationContext()).getUserId(), channelRef, channelName, channelDescription, channelImage, channelImageDelete, channelLabels);
    }

    /**
     * Posts the onboarding string to the memberships URL and returns the parsed Membership, or
     * null when the response or its object is missing.
     */
    private Membership createMembership(String mStringifiedOnboarding) {
        Membership membershipChannel = null;
        String url = RestApiUrls.getMembershipsUrl();
        ApiResponse response = mRestApi.postUnconditionally(url, mStringifiedOnboarding, true, Membership.class);

        if (response != null && response.getResponseObject() != null) {

            int code = response.getResponseCode();
            String body = response.getJsonAsString();

            membershipChannel = (Membership) response.getResponseObject();
        }
        return membershipChannel;
    }


}
