/*
 * Sends the first sync of local data to the server: listening history, one quick-toggle setting,
 * and per-series settings. Each upload method reads rows through the content resolver and turns
 * each row into a Batch, which holds an HTTP method, a REST path with query parameters, and
 * usually a timestamp in seconds. The history and quick-toggle uploads run their list through
 * filterFailedBatchCalls and send what remains as one deferred upload on the shared RestApi. The
 * series-settings upload sends one request per series instead. The history upload also writes a
 * JSON backup of the plays to the files directory once, guarded by a preference flag.
 */
package fm.player.data.api;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.Batch;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Selection;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.DownloadSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.utils.Alog;
import fm.player.utils.FileUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;
import fm.player.zenden.ZenDenApi;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Because it is a ContextWrapper, the instance itself is the Context used for content resolver
 * calls, Settings, logging and the RestApi it creates.
 */
public class PlayerFmApiImpl extends ContextWrapper implements PlayerFmApi, ZenDenApi {
    private static final String TAG;

    /**
     * Created once per instance with this object as its context, and shared by all three upload
     * methods.
     */
    private RestApi mRestApi = new RestApi(this);

    /**
     * Returns false when the user plays channel id is empty or "-8". Otherwise it returns true
     * when nothing needed uploading, false when calls existed but none survived filtering, and
     * otherwise the overall result of the deferred upload. timeoutFactor is passed straight to
     * RestApi.
     */
    @Override
    public boolean initialHistoryUpload(final int timeoutFactor) {

        Alog.addLogMessage(TAG, "initialHistoryUpload: ");

        String channelId = Settings.getInstance(this).getUserPlaysChannelId();

        //move selections stored under the dummy channel id "-8" to the user plays channel id
        ContentValues values = new ContentValues();
        values.put("selections_channel_id", channelId);
        // The rename runs before the channel id is checked, so it happens even on the paths that
        // return false.
        getContentResolver().update(ApiContract.Selections.getSelectionsUri(), values, "selections_channel_id=?", new String[]{"-8"});

        // Every upload step needs a real channel id, because it is embedded in each selection
        // path.
        if (!TextUtils.isEmpty(channelId) && !"-8".equals(channelId)) {
            final ArrayList<Batch> calls = new ArrayList<Batch>();

            // Current time in whole seconds, used as the editedAt fallback when a play's latest
            // time gives 0 seconds.
            int creationTime = (int) (System.currentTimeMillis() / 1000L);

            // Collects episodes already covered, either by a per-play entry from the first query
            // or by a series played_until, so the final loop does not post them again.
            final ArrayList<String> uploadedEpisodesIds = new ArrayList<String>();

            // playInfoById only fills the backup selections; syncedEpisodesIds stops posts for
            // episodes whose selection status is already synced.
            HashMap<String, Episode> playInfoById = QueryHelper.getEpisodesWithPlayStatus(getApplicationContext());

            ArrayList<String> syncedEpisodesIds = QueryHelper.getPlaysSyncedEpisodesIds(getApplicationContext());

            Uri playsUri = ApiContract.Plays.getPlaysUri();
            // Collects selections from both queries for the JSON backup only; the server upload is
            // built from the calls list.
            final Channel channelToBackup = new Channel(channelId);
            channelToBackup.channelType = "playlist";
            channelToBackup.selections = new ArrayList<Selection>();

            // First pass: every play that has a stored position, whether or not it is marked
            // played.
            Cursor playsCur = getContentResolver().query(playsUri, new String[]{"play_episode_id", "play_played", "play_latest_position", "play_latest_time"}, "play_latest_position IS NOT NULL ", null, null);
            if (playsCur != null && playsCur.moveToFirst()) {
                while (!playsCur.isAfterLast()) {
                    final String episodeId = playsCur.getString(0);
                    final Boolean played = playsCur.isNull(1) ? null : (playsCur.getInt(1) == 1);
                    final String position = playsCur.getString(2);
                    final String latestTime = playsCur.getString(3);
                    // The raw latest_time value is used as the rank. Dividing it by 1000 gives
                    // editedAt in seconds.
                    long rank = NumberUtils.parseLong(latestTime);

                    int updatedAt = (int) (NumberUtils.parseLong(latestTime) / 1000L);
                    // A value of 0 seconds, for example a latest_time below 1000, falls back to
                    // the creation time. Otherwise one second is added, so "2500" gives 2 and then
                    // 3. This makes the edit time sent strictly later than the truncated local
                    // time.
                    if (updatedAt == 0) {
                        updatedAt = creationTime;
                    } else {
                        updatedAt++;
                    }

                    // Synced episodes get no post, but they are still added to uploadedEpisodesIds
                    // and to the backup below.
                    if (syncedEpisodesIds.contains(episodeId)) {
                        Alog.addLogMessage(TAG, "initialHistorUpload, selection status already synced, episode id: " + episodeId);
                    } else {
                        StringBuilder pathBuilder = new StringBuilder(RestApiUrls.updateUrlForPlatform("/selections?selection[channelID]=" + channelId
                                + "&selection[episodeID]=" + episodeId
                                + "&selection[rank]=" + rank
                                + "&selection[finish]=" + position
                                + "&selection[editedAt]=" + updatedAt));
                        // playedAt is only sent when the play state is known: 1 played, -1 not played
                        if (played != null) {
                            pathBuilder.append("&selection[playedAt]=" + (played ? 1 : -1));
                        }

                        String path = pathBuilder.toString();
                        Alog.addLogMessage(TAG, "initialHistoryUpload:  path: " + path);
                        // The Batch carries updatedAt as its timestamp, the same value sent as
                        // editedAt.
                        calls.add(new Batch("post", path, updatedAt));
                    }


                    // Added whether or not a post was queued, so the final loop skips every
                    // episode seen in this pass.
                    uploadedEpisodesIds.add(episodeId);

                    Selection selection = new Selection();

                    selection.episode = playInfoById.get(episodeId);
                    // With no play info for the id, the backup gets a bare Episode that holds only
                    // the id.
                    if (selection.episode == null) {
                        selection.episode = new Episode();
                        selection.episode.id = episodeId;
                    }

                    selection.finish = NumberUtils.parseInt(position);
                    selection.rank = NumberUtils.parseLong(latestTime);
                    // playedAt keeps the Selection default when the play state is null, mirroring
                    // the optional playedAt parameter of the post.
                    if (played != null) {
                        selection.playedAt = played ? 1 : -1;
                    }
                    channelToBackup.selections.add(selection);

                    playsCur.moveToNext();

                }
            }
            if (playsCur != null) {
                playsCur.close();
            }

            // Second pass: episodes left-joined with plays, restricted to rows where play_played
            // is 1.
            Uri episodes = ApiContract.Episodes.getEpisodesLeftJoinPlaysUri();

            HashMap<String, Integer> seriesWithPlayedEpsCount = new HashMap<String, Integer>();
            final ArrayList<String> episodesForSeriesCheck = new ArrayList<String>();
            HashMap<String, Integer> episodesPublishedAt = new HashMap<String, Integer>();
            Cursor episodesCur = getContentResolver().query(episodes, new String[]{"play_episode_id", "play_played", "play_latest_position", "play_latest_time", "episode_title", "series_title", "episode_series_id"}, "play_played =?", new String[]{"1"}, null);

            if (episodesCur != null && episodesCur.moveToFirst()) {
                Alog.addLogMessage(TAG, "initialHistoryUpload: episodes count: " + episodesCur.getCount());
                while (!episodesCur.isAfterLast()) {
                    final String episodeId = episodesCur.getString(0);
                    final Boolean played = episodesCur.isNull(1) ? null : (episodesCur.getInt(1) == 1);
                    final String position = episodesCur.getString(2);
                    final String latestTime = episodesCur.getString(3);
                    long rank = NumberUtils.parseLong(latestTime);
                    int updatedAt = (int) (NumberUtils.parseLong(latestTime) / 1000L);
                    String seriesTitle = episodesCur.getString(5);
                    String seriesId = episodesCur.getString(6);

                    // Counts played episodes per series. Only series with more than one played
                    // episode get the played_until treatment below.
                    Integer playedEpisodesCount = seriesWithPlayedEpsCount.get(seriesId);
                    if (playedEpisodesCount == null) {
                        playedEpisodesCount = 1;
                    } else {
                        playedEpisodesCount++;
                    }
                    seriesWithPlayedEpsCount.put(seriesId, playedEpisodesCount);

                    episodesForSeriesCheck.add(episodeId);
                    // The map holds seconds derived from play_latest_time, not a publish date. It
                    // supplies editedAt in the final loop.
                    episodesPublishedAt.put(episodeId, updatedAt);
                    Alog.addLogMessage(TAG, "initialHistoryUpload: episode id: " + episodeId + " played: " + played
                            + " latesPosition: " + position + " series: " + seriesTitle + " seriesId: " + seriesId);

                    // An episode returned by both queries is added to the backup twice, once from
                    // each pass.
                    Selection selection = new Selection();

                    selection.episode = playInfoById.get(episodeId);
                    if (selection.episode == null) {
                        selection.episode = new Episode();
                        selection.episode.id = episodeId;
                    }

                    selection.finish = NumberUtils.parseInt(position);
                    selection.rank = NumberUtils.parseLong(latestTime);
                    if (played != null) {
                        selection.playedAt = played ? 1 : -1;
                    }
                    channelToBackup.selections.add(selection);

                    episodesCur.moveToNext();
                }
            }
            if (episodesCur != null) {
                episodesCur.close();
            }

            //for each series with more than one played episode upload played_until: the stored value,
            //or else the publish date of the last episode in the run of played episodes from the oldest one
            for (String seriesId : seriesWithPlayedEpsCount.keySet()) {
                int c = seriesWithPlayedEpsCount.get(seriesId);
                String playedUntil = null;
                if (c > 1) {
                    // A played_until already stored in series settings is uploaded as is. In that
                    // case no episodes are marked as covered, so each of them is posted on its own
                    // later.
                    Cursor seriesSettingsCur = getContentResolver().query(ApiContract.SeriesSettings.getSeriesSettingsUri(),
                            new String[]{"series_settings_played_until"},
                            "series_settings_series_id=?", new String[]{seriesId}, null);
                    if (seriesSettingsCur != null && seriesSettingsCur.moveToFirst()) {
                        Integer p = seriesSettingsCur.isNull(0) ? null : (seriesSettingsCur.getInt(0));
                        if (p != null) {
                            playedUntil = p.toString();
                            Alog.addLogMessage(TAG, "initialHistoryUpload: " + "PLAYED UNTIL EXISTS: do not try to calculate; playedUntil: " + p + ", seriesId: " + seriesId);
                        }
                    }
                    if (seriesSettingsCur != null) {
                        seriesSettingsCur.close();
                    }

                    //if not present calculate
                    if (playedUntil == null) {
                        // All episodes of the series, oldest first, so the walk below follows
                        // publish order.
                        Cursor seriesEpsCur = getContentResolver().query(ApiContract.Series.getSeriesEpisodesUri(seriesId),
                                new String[]{"episode_id", "episode_published_at", "play_played", "episode_title"},
                                null, null,
                                "episode_published_at ASC ");

                        if (seriesEpsCur != null && seriesEpsCur.moveToFirst()) {
                            boolean stop = false;
                            // Advances playedUntil over the unbroken run of played episodes from
                            // the oldest one and stops at the first unplayed one. For played,
                            // played, unplayed, played, playedUntil becomes the publish date of
                            // the second episode, the first two count as uploaded, and the fourth
                            // is left for the final loop.
                            while (!seriesEpsCur.isAfterLast() && !stop) {
                                final String id = seriesEpsCur.getString(0);
                                final String publishedAt = seriesEpsCur.getString(1);
                                // Any value other than 1 counts as unplayed and ends the run.
                                final Boolean played = seriesEpsCur.getInt(2) == 1;

                                if (played) {
                                    Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil: " + publishedAt + " seriesId: " + seriesId);

                                    playedUntil = publishedAt;
                                    //episodes covered by played_until are not uploaded one by one
                                    uploadedEpisodesIds.add(id);
                                } else {
                                    Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil stop seriesId: " + seriesId + " position: " + seriesEpsCur.getPosition() + " episodeTitle: " + seriesEpsCur.getString(3));
                                    stop = true;
                                }

                                seriesEpsCur.moveToNext();
                            }
                        }
                        if (seriesEpsCur != null) {
                            seriesEpsCur.close();
                        }
                    }

                    // When the oldest episode is unplayed, playedUntil stays null and no series
                    // request is added. This Batch is built without a timestamp.
                    if (!TextUtils.isEmpty(playedUntil)) {
                        String settingsParams = seriesSettingsAppendParam("", "played_until", playedUntil);
                        String path2 = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId) + settingsParams;
                        Alog.addLogMessage(TAG, "initialHistoryUpload: " + "playedUntil path2: " + path2);
                        calls.add(new Batch("post", path2));
                    }
                }
            }

            //send the rest of the episodes
            for (String episodeId : episodesForSeriesCheck) {
                // Final pass over the played episodes from the second query. It sends playedAt=1
                // only for episodes that are neither synced nor covered by the first pass or a
                // played_until run.
                if (syncedEpisodesIds.contains(episodeId)) {
                    Alog.addLogMessage(TAG, "initialHistorUpload (upload rest), selection status already synced, episode id: " + episodeId);
                } else {
                    if (!uploadedEpisodesIds.contains(episodeId)) {
                        // Every id in episodesForSeriesCheck was put into episodesPublishedAt, so
                        // the unboxing finds a value. The same zero fallback and one-second bump
                        // as in the first pass apply.
                        int updatedAt = episodesPublishedAt.get(episodeId);
                        if (updatedAt == 0) {
                            updatedAt = creationTime;
                        } else {
                            updatedAt++;
                        }
                        String path2 = RestApiUrls.updateUrlForPlatform("/selections?selection[channelID]=" + channelId
                                + "&selection[episodeID]=" + episodeId
                                + "&selection[playedAt]=1&selection[editedAt]=" + updatedAt);
                        Alog.addLogMessage(TAG, "initialHistoryUpload: " + "path2: " + path2);
                        calls.add(new Batch("post", path2, updatedAt));

                    }
                }
            }

            Alog.addLogMessage(TAG, "initialHistoryUpload: " + " batch size: " + calls.size());
            Alog.saveLogs(this);

            // The backup is written at most once, because the flag is set only after the file is
            // written. A failure is logged and the upload still goes ahead.
            if (!PrefUtils.isHistoryBackuped(getApplicationContext())) {
                try {
                    // Capped at the first 1000 selections. Entries from the plays query come first
                    // in the list, so they are kept before the played-episode entries.
                    if (channelToBackup.selections.size() > 1000) {
                        List<Selection> subList = channelToBackup.selections.subList(0, 1000);
                        // Copying the subList detaches the stored list from the larger original.
                        channelToBackup.selections = new ArrayList<Selection>(subList);
                    }
                    String channelJson = Channel.toJson(channelToBackup);
                    File file = new File(getApplicationContext().getFilesDir(), "historybackup.json");
                    String path = file.getAbsolutePath();
                    FileUtils.writeStringToFile(file, channelJson);
                    PrefUtils.setHistoryBackuped(getApplicationContext(), true);
                } catch (Exception e) {
                    Alog.e(TAG, "history backup failed", e, true);
                }
            }


            // allFinished stays true only when no calls were built, which is what lets an empty
            // upload count as success.
            boolean allFinished = true;
            if (!calls.isEmpty()) {
                allFinished = false;
            }

            // Only the list returned here is sent. If calls were built but this list is empty, the
            // result is false.
            ArrayList<Batch> filteredCalls = filterFailedBatchCalls(calls, false, "initialHistoryUpload");
            boolean success = true;
            if (filteredCalls.size() > 0) {
                // Each batch that succeeds is handed to updateSyncStatusForSuccessfulPlaysBatch
                // through the callback, so per-batch progress is recorded even when the overall
                // result is false.
                success = mRestApi.uploadBatchAsDeferredCalls(
                        filteredCalls,
                        timeoutFactor,
                        new RestApi.UploadBatchPartialResultCallback() {
                            @Override
                            public void uploadSuccessful(Batch batch) {
                                updateSyncStatusForSuccessfulPlaysBatch(batch);
                            }
                        }
                ).isUploadSuccessFul();
            } else if (allFinished) {
                success = true;
            } else {
                // there were calls, but all of them were filtered out as failed
                success = false;
            }

            Alog.addLogMessage(TAG, "initialHistoryUpload: " + "success: " + success + ", nothing to upload? " + allFinished);
            Alog.saveLogs(this);
            return success;
        }
        return false;
    }

    /**
     * Uploads the quick-toggle settings that are also in the cloud-synced boolean keys; the only
     * such key is PREF_SHOW_PLAYED_EPISODES. Unlike the history upload, this returns false when
     * there is nothing to send, including when filtering removes every call.
     */
    @Override
    public boolean initialQuickTogglesSettingsUpload(final int timeoutFactor) {
        Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: ");

        final ArrayList<Batch> calls = new ArrayList<Batch>();

        Settings settings = Settings.getInstance(getApplicationContext());

        ArrayList<String> syncedSettingsToCloud = SettingsSyncHelper.getInstance(getApplicationContext()).getSyncedSettingsBooleanKeys();

        ArrayList<String> quickTogglesKeys = new ArrayList<String>();
        quickTogglesKeys.add("PREF_SHOW_PLAYED_EPISODES");

        for (String quickTogglesKey : quickTogglesKeys) {
            if (syncedSettingsToCloud.contains(quickTogglesKey)) {
                // Each setting is stamped with the current time in seconds, both as the updated_at
                // parameter and as the Batch timestamp.
                int updatedAt = (int) (System.currentTimeMillis() / 1000L);
                String value = "?value=" + settings.getBooleanSharedPreference(quickTogglesKey) + "&updated_at=" + updatedAt;
                // The local preference key is mapped to its server key to build the setting path.
                // The value and timestamp are then appended as a query string.
                String boolPath = RestApiUrls.getUploadSettingPath(settings.getUserId(), SyncedSettingsMap.getServerSettingBooleanKey(quickTogglesKey)) + value;
                String path = RestApiUrls.updateUrlForPlatform(boolPath);


                ContentValues batchValues = new ContentValues();
                batchValues.put("batch_method", "post");
                batchValues.put("batch_path", path);
                batchValues.put("batch_performed_at", updatedAt);

                Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload:  path: " + path);
                Batch batch = new Batch("post", path, updatedAt);
                calls.add(batch);
            }
        }

        ArrayList<Batch> filteredCalls = filterFailedBatchCalls(calls, false, "initialQuickTogglesSettingsUpload");
        boolean success = false;

        Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: " + " batch size: " + filteredCalls.size());
        Alog.saveLogs(this);

        if (filteredCalls.size() > 0) {
            // No partial-result callback is given, so per-batch successes are not acted on here.
            success = mRestApi.uploadBatchAsDeferredCalls(
                    filteredCalls,
                    timeoutFactor,
                    null
            ).isUploadSuccessFul();
            Alog.addLogMessage(TAG, "initialQuickTogglesSettingsUpload: " + "success: " + success);
            return success;
        }

        return false;
    }

    /**
     * Uploads settings for subscribed series whose settings are not yet synced, with one request
     * per series. It returns true when there are no such series, and false if any single request
     * fails.
     */
    @Override
    public boolean initialSeriesSettingsUpload() {
        Alog.addLogMessage(TAG, "initialSeriesSettingsUpload: ");

        final ArrayList<Batch> calls = new ArrayList<Batch>();

        String[] projection = new String[]{
                "series_id",
                "series_settings_audio_speed",
                "series_settings_audio_volume_boost",
                "series_settings_audio_reduce_noise",
                "series_settings_audio_skip_silence",
                "series_settings_notifications_enabled",
                "series_settings_download_order",
                "series_settings_played_until"
        };
        Cursor settingsCur = getContentResolver().query(ApiContract.Series.getSeriesUri(), projection,
                "series_is_subscribed=? AND series_settings_synced=?",
                new String[]{"1", "0"}, null);
        if (settingsCur != null && settingsCur.moveToFirst()) {

            while (!settingsCur.isAfterLast()) {
                String seriesId = settingsCur.getString(0);

                String audioSpeed = settingsCur.getString(1);
                boolean audioVolumeBoost = settingsCur.getInt(2) == 1;
                boolean reduceNoise = settingsCur.getInt(3) == 1;
                boolean audioSkipSilence = settingsCur.getInt(4) == 1;
                boolean notificationsEnabled = settingsCur.getInt(5) == 1;
                // The stored download order integer is converted to its server string through
                // DownloadSettings.DownloadOrder.getValue.
                int downloadOrderInt = settingsCur.getInt(6);
                String downloadOrder = DownloadSettings.DownloadOrder.getValue(downloadOrderInt);

                // The sort order comes from SeriesSortOrderPreferences for this series, not from
                // the cursor, and is converted to its server string.
                int serviceSortOrder = SeriesSortOrderPreferences.getSortOrder(this, seriesId);
                String sortOrder = Settings.getSeriesSortOrder(serviceSortOrder);
                // A NULL played_until stays null rather than becoming 0 through getInt.
                Integer playedUntil = settingsCur.isNull(7) ? null : (settingsCur.getInt(7));

                // Each append call returns a longer string built from the previous one, so the
                // call order fixes the order of the parameters in the path.
                String settingsParams = "";
                settingsParams = seriesSettingsAppendParam(settingsParams, "speed", audioSpeed);
                settingsParams = seriesSettingsAppendParam(settingsParams, "boost", audioVolumeBoost);
                settingsParams = seriesSettingsAppendParam(settingsParams, "reduce", reduceNoise);
                settingsParams = seriesSettingsAppendParam(settingsParams, "skip", audioSkipSilence);
                settingsParams = seriesSettingsAppendParam(settingsParams, "order", sortOrder);
                settingsParams = seriesSettingsAppendParam(settingsParams, "download_order", downloadOrder);
                settingsParams = seriesSettingsAppendParam(settingsParams, "notify", notificationsEnabled);
                settingsParams = seriesSettingsAppendParam(settingsParams, "played_until", playedUntil);

                String path = RestApiUrls.getUploadSeriesSettingPath(Settings.getInstance(getApplicationContext()).getUserId(), seriesId) + settingsParams;
                // The timestamp is taken per row in seconds and stored on the Batch.
                int performedAt = (int) (System.currentTimeMillis() / 1000L);

                ContentValues batchValues = new ContentValues();
                batchValues.put("batch_method", "post");
                batchValues.put("batch_path", path);
                batchValues.put("batch_performed_at", performedAt);

                Alog.addLogMessage(TAG, "initialSeriesSettingsUpload:  path: " + path);
                Batch batch = new Batch("post", path, performedAt);
                // Each Batch carries its series id, because uploadInitialSeriesSetting is called
                // with the id as well as the batch.
                batch.seriesId = seriesId;
                calls.add(batch);
                settingsCur.moveToNext();
            }

        }
        if (settingsCur != null) {
            settingsCur.close();
        }


        int batchCount = calls.size();

        boolean success = true;

        Alog.addLogMessage(TAG, "initialSeriesSettingsUpload: " + " batch size: " + batchCount);

        // A failure does not stop the loop, so every series is tried. Any failure makes the
        // overall result false.
        for (Batch batch : calls) {
            if (!mRestApi.uploadInitialSeriesSetting(batch.seriesId, batch)) {
                success = false;
            }
        }

        return success;
    }

}
