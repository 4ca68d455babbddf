/*
 * Runs manual-download work in the background: enqueueWork turns an intent into work input and
 * submits it, and doWork later dispatches on the action stored with it. Adding or removing one
 * episode goes through manualDownload, which rewrites the episode's selection rows, resets its
 * retry count, notifies content observers and starts a downloads pass. Bulk deletes go through
 * deleteEpisodes, which applies the same removal to each id. Both removal paths first call
 * handleActiveEpisodeDeletition, so an episode loaded in playback is flagged and the user is told.
 */
package fm.player.downloads.manual;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.common.EpisodesHelper;
import fm.player.data.common.QueryHelper;
import fm.player.data.common.SelectionsHelper;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.downloads.downloadmanager.DownloadServiceHelper;
import fm.player.eventsbus.Events;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;
import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.utils.Alog;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;

import unnamed.LogUtils;

/**
 * Helper service to manage manual episode downloads
 */
public class ManualDownloadsIntentService extends Worker {

    private static final String TAG = "ManualDownloadsIntentService";

    /**
     * Action names matched in doWork; a missing or unmatched action does nothing and still returns
     * a success Result.
     */
    public static final String ACTION_ADD_MANUAL_DOWNLOAD = "ACTION_ADD_MANUAL_DOWNLOAD";
    public static final String ACTION_REMOVE_MANUAL_DOWNLOAD = "ACTION_REMOVE_MANUAL_DOWNLOAD";
    public static final String ACTION_DELETE_ALL_EPISODES_WITH_ERROR = "ACTION_DELETE_ALL_EPISODES_WITH_ERROR";
    public static final String ACTION_DELETE_DOWNLOADED_EPISODES = "ACTION_DELETE_DOWNLOADED_EPISODES";

    /**
     * Key for the array of episode ids used by the ACTION_DELETE_DOWNLOADED_EPISODES branch; if no
     * array is found, that branch does nothing.
     */
    public static final String EXTRA_EPISODES_ID_LIST = "EXTRA_EPISODES_ID_LIST";

    public static final int JOB_ID = 101;

    public ManualDownloadsIntentService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();

        // The episode, series and view keys read in the branches below match the extras put by
        // ManualDownloadsHelper.
        String action = data.getString("action");
        if (ACTION_ADD_MANUAL_DOWNLOAD.equals(action)) {
            String episodeId = data.getString("fm.player.EXTRAS_EPISODE_ID");
            String seriesId = data.getString("fm.player.EXTRAS_SERIES_ID");

            // Set state Downloading to Queued
            new DownloadEpisodesHelper(getApplicationContext()).resetDownloadingToQueued();
            // With isDownload true, this records the selection, clears the retry count and unmarks
            // played state before the downloads pass runs.
            manualDownload(episodeId, true);
            SubscriptionsEngineHelper.actionManualDownload();
            FA.manualDownload(getApplicationContext(), episodeId, data.getString("EXTRAS_VIEW"), seriesId);
        } else if (ACTION_REMOVE_MANUAL_DOWNLOAD.equals(action)) {
            String episodeId = data.getString("fm.player.EXTRAS_EPISODE_ID");
            String seriesId = data.getString("fm.player.EXTRAS_SERIES_ID");
            EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getApplicationContext());
            // Runs before the selection rows change, so a playing episode is flagged as
            // manual-delete-requested before it is removed.
            handleActiveEpisodeDeletition(episodeHelper, episodeId);
            manualDownload(episodeId, false);
            FA.manualDelete(getApplicationContext(), episodeId, data.getString("EXTRAS_VIEW"), seriesId);
        } else if (ACTION_DELETE_ALL_EPISODES_WITH_ERROR.equals(action)) {
            // State 5 is the one this branch deletes. If the result is null or empty, both the
            // deletes and the snackbar message are skipped.
            ArrayList<String> erroredEpisodes = DownloadServiceHelper.getEpisodesIdsByState(this.getApplicationContext(), 5);

            if (erroredEpisodes != null && !erroredEpisodes.isEmpty()) {
                final String[] episodeIds = erroredEpisodes.toArray(new String[0]);

                deleteEpisodes(episodeIds);
                String message = getApplicationContext().getString(R.string.downloads_deleting_all_episodes_with_error);
                EventBus.getDefault().post(new Events.ShowSnackBar(message, true));
            }
        } else if (ACTION_DELETE_DOWNLOADED_EPISODES.equals(action)) {
            final String[] episodeIds = data.getStringArray(EXTRA_EPISODES_ID_LIST);
            if (episodeIds != null) {
                deleteEpisodes(episodeIds);
            }
        }
        // The same success result is returned whatever the branch did and whether or not the action
        // matched.
        return Result.success();
    }


    /**
     * Returns at once for a null or empty id. A download makes sure the episode row exists, adds a
     * "-4" selection stamped now and drops any "-5" one. A delete drops "-4" and "-9" and adds
     * "-5". The episode is fetched before its selection is created.
     */
    private void manualDownload(String id, boolean isDownload) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean uploadList = false;
        boolean wasPlayed = false;
        if (isDownload) {
            // START MANUAL DOWNLOAD
            LogUtils.log("Download Now - episode id: ", id, TAG);

            // make sure episode is stored in db before downloading
            ensureEpisodeStored(id);

            SelectionsHelper.createSelection(getApplicationContext(), id, "-4", now, null);

            // remove from deleted
            SelectionsHelper.deleteSelection(getApplicationContext(), id, "-5");
        } else {
            // START MANUAL DELETE
            Alog.addLogMessage(TAG, "Delete episode - episode id: " + id);
            SelectionsHelper.deleteSelection(getApplicationContext(), id, "-4");
            SelectionsHelper.deleteSelection(getApplicationContext(), id, "-9");
            // After a delete, the episode carries the "-5" selection in place of "-4".
            SelectionsHelper.createSelection(getApplicationContext(), id, "-5", now, null);
        }


        if (isDownload) {

            ContentValues values = new ContentValues();
            // Only on download: writing 0 means earlier failed attempts do not count against this
            // new request.
            values.put("episode_download_retry_count", 0);// update download retry count to zero
            getApplicationContext().getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), values, null, null);

            // episode was marked as played, unmark it before downloading
            if (QueryHelper.isPlayed(getApplicationContext(), id)) {
                wasPlayed = true;
                uploadList = MarkPlayedUnplayedIntentService.markUnPlayed(getApplicationContext(), id);
            }
        }

        // update data
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        EventBus.getDefault().post(new Events.ReloadEpisodes());

        // update downloads
        ServiceHelper.getInstance(getApplicationContext()).downloadEpisodes("Manual Download intent service. Episode added or removed from Manual Download");

        // A second ReloadEpisodes post through the EventBus happens only when the played state was cleared
        // above.
        if (wasPlayed) {
            EventBus.getDefault().post(new Events.ReloadEpisodes());
        }

        // upload new item list if necessary
        if (uploadList) {
            new PlayerFmApiImpl(getApplicationContext()).uploadBatch(true);
        }
    }

    /**
     * Acts only when episodeId equals the id held by the playback EpisodeHelper and no manual
     * delete was requested yet. Because deleteEpisodes passes the same helper object for every id,
     * a duplicated id toasts only once. The flagged helper is stored back through
     * PlaybackService.setEpisodeHelper.
     */
    private void handleActiveEpisodeDeletition(EpisodeHelper episodeHelper, String episodeId) {
        if (episodeHelper != null && episodeId != null && episodeId.equals(episodeHelper.getEpisodeId()) && !episodeHelper.isManualDeleteRequested()) {
            episodeHelper.setManualDeleteRequested(true);
            PlaybackService.setEpisodeHelper(episodeHelper);
            App.getApp().showToast(getApplicationContext().getResources().getString(R.string.deleted_active_episode_info), false);
            EventBus.getDefault().post(new Events.ShowPlayingDownloaded(episodeId, false));
        }
    }

    /**
     * Returns early when the row already exists. Otherwise the episode is fetched from the API and
     * saved. A null result or any exception is only logged, so manualDownload still goes on to
     * create the selection.
     */
    private void ensureEpisodeStored(String id) {
        if (EpisodesHelper.existsEpisodeOnThread(getApplicationContext(), id)) {
            return;
        }
        LogUtils.log("Episode is not stored locally, fetching it before download. Episode id: ", id, TAG);
        // episode is not in db, fetch and add it
        try {
            Episode episode = new PlayerFmApiImpl(getApplicationContext()).getEpisode(id);
            if (episode != null) {
                EpisodesHelper.saveEpisode(getApplicationContext(), episode);
            } else {
                Alog.addLogMessage(TAG, "Episode was not returned by the api, download will start after the next sync. Episode id: " + id);
            }
        } catch (Exception e) {
            Alog.e(TAG, "Fetching episode failed, download will start after the next sync. Episode id: " + id, e, false);
        }
    }


    /**
     * Each non-empty id gets the same selection and retry-count changes as a single manual delete;
     * null or empty ids are skipped. Notifications, the ReloadEpisodes post and the downloads pass
     * run once after the loop, even if every id was skipped.
     */
    private void deleteEpisodes(String[] episodeIds) {
        EpisodeHelper episodeHelper = PlaybackService.getEpisodeHelper(getApplicationContext());
        // A single ContentValues is reused for every id; it only ever holds a retry count of 0, so
        // each update writes the same value.
        ContentValues values = new ContentValues();

        for (String id : episodeIds) {
            if (!TextUtils.isEmpty(id)) {
                // now is taken per id, so each "-5" selection gets its own timestamp.
                long now = System.currentTimeMillis();
                LogUtils.log("Delete episode - episode id: ", id, TAG);

                handleActiveEpisodeDeletition(episodeHelper, id);
                // remove item from download/downloaded channel
                SelectionsHelper.deleteSelection(getApplicationContext(), id, "-4");
                SelectionsHelper.deleteSelection(getApplicationContext(), id, "-9");
                SelectionsHelper.createSelection(getApplicationContext(), id, "-5", now, null);
                // update episode
                values.put("episode_download_retry_count", 0);// reset download retry count
                getApplicationContext().getContentResolver().update(ApiContract.Episodes.getEpisodeUri(id), values, null, null);
            }
        }
        // update data
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Plays.getPlaysUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        getApplicationContext().getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        EventBus.getDefault().post(new Events.ReloadEpisodes());
        // update downloads
        ServiceHelper.getInstance(getApplicationContext()).downloadEpisodes("Delete Downloads intent service. Episode removed from Download");
    }

    /**
     * Converts the intent into input data with DataUtils.dataFromIntent, builds a request for this
     * worker class with OneTimeWorkRequest.Builder, attaches the data and submits it through WorkManager.getInstance(context). doWork
     * dispatches on the "action" key, so the conversion must carry the intent's action there.
     */
    public static void enqueueWork(Context context, Intent workRequest) {

        Data data = DataUtils.dataFromIntent(workRequest);

        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ManualDownloadsIntentService.class);
        builder.setInputData(data);

        workManager.enqueue(builder.build());
    }
}
