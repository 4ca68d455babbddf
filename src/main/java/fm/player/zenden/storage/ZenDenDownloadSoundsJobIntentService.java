/*
 * Background androidx Worker that downloads Zen Den sound files into the local sounds folder.
 * enqueueWork turns an Intent from one of the newIntent factories into input data and schedules
 * this worker. doWork then takes one of two paths. It either downloads every known sound, taken
 * from storage or fetched from the API when storage is empty, or it downloads one sound by id and
 * URL. Each handled sound posts EpisodeDownloaded, and a download-all run that fetched at least
 * one new file also posts ZenDenDownloadsUpdated.
 */
package fm.player.zenden.storage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.greenrobot.event.EventBus;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApi;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.Episode;
import fm.player.eventsbus.Events;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.zenden.ZenDenEpisodeWrapper;
import fm.player.zenden.models.ZenDenSound;

import java.io.File;
import java.util.ArrayList;

public class ZenDenDownloadSoundsJobIntentService extends Worker {

    public static final int JOB_ID = 115;
    private static final String ACTION_DOWNLOAD = "ACTION_DOWNLOAD";
    private static final String ACTION_DOWNLOAD_ALL = "ACTION_DOWNLOAD_ALL";

    private static final String ARG_ZEN_DEN_EPISODE_ID = "ARG_ZEN_DEN_EPISODE_ID";
    private static final String ARG_ZEN_DEN_EPISODE_URL = "ARG_ZEN_DEN_EPISODE_URL";

    private static final String TAG = ZenDenDownloadSoundsJobIntentService.class.getSimpleName();

    /**
     * Per-instance list of local paths being fetched. A path present here is skipped by
     * downloadSoundIfDoesNotExist.
     */
    private ArrayList<String> mDownloadsInProgress = new ArrayList<>();

    public ZenDenDownloadSoundsJobIntentService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Data inputData = getInputData();

        // A missing action ends the work successfully without doing anything.
        String action = inputData.getString("action");
        if(TextUtils.isEmpty(action)) {
            return Result.success();
        }

        boolean zedDenEventsUpdated = false;

        boolean downloadAll = ACTION_DOWNLOAD_ALL.equals(action);
        if (downloadAll) {
            ArrayList<ZenDenSound> zenDenSounds = new ArrayList<>();
            // Prefers the list already in storage; only a missing or empty list triggers an API
            // fetch. If that fetch is also empty, the loop runs zero times and no event is posted.
            ArrayList<ZenDenSound> loadedZenDenSounds = ZenDenStorage.getInstance(getApplicationContext()).getZenDenSounds();
            if (loadedZenDenSounds != null && !loadedZenDenSounds.isEmpty()) {
                zenDenSounds = new ArrayList<>(loadedZenDenSounds);
            } else {
                PlayerFmApiImpl restApi = new PlayerFmApiImpl(getApplicationContext());
                ArrayList<ZenDenSound> fetchedZenDenSounds = restApi.getZenDenSounds();
                if (fetchedZenDenSounds != null && !fetchedZenDenSounds.isEmpty()) {
                    zenDenSounds = new ArrayList<>(fetchedZenDenSounds);
                }
            }
            for (ZenDenSound item : zenDenSounds) {
                // The id and URL passed to the download come from the Episode built by
                // ZenDenEpisodeWrapper, not directly from the sound.
                Episode episode = new ZenDenEpisodeWrapper(getApplicationContext(), item);
                boolean didDownload = downloadSoundIfDoesNotExist(getApplicationContext(), episode.id, episode.url);
                // Latches to true after the first sound that is newly downloaded, and later false
                // results do not reset it.
                if(!zedDenEventsUpdated) {
                    zedDenEventsUpdated = didDownload;
                }
            }
        } else {
            boolean download = ACTION_DOWNLOAD.equals(action);
            if (download) {
                String id = inputData.getString(ARG_ZEN_DEN_EPISODE_ID);
                String url = inputData.getString(ARG_ZEN_DEN_EPISODE_URL);
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
                    // This single-sound path never sets the flag, so it never posts
                    // ZenDenDownloadsUpdated.
                    downloadSoundIfDoesNotExist(context, id, url);
                }
            }
        }

        if (zedDenEventsUpdated) {
            EventBus.getDefault().post(new Events.ZenDenDownloadsUpdated());
        }

        return Result.success();
    }

    /**
     * Returns true only when the file was absent and a download was run. An empty path, a path
     * already in progress, or being offline returns false and posts no event. An existing file
     * posts EpisodeDownloaded and returns false.
     */
    private boolean downloadSoundIfDoesNotExist(Context context, String id, String url) {
        String uri = ZenDenStorage.zenDenSoundLocalUri(context, url);
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (mDownloadsInProgress.contains(uri)) {
            return false;
        }
        if (!DeviceAndNetworkUtils.isOnline(context)) {
            return false;
        }
        // check if sound wave file already exists, if no, start downloading it
        if (!new File(uri).exists()) {
            mDownloadsInProgress.add(uri);
            RestApi restApi = new RestApi(context);
            restApi.downloadFile(url, uri);
            mDownloadsInProgress.remove(uri);

            EventBus.getDefault().post(new Events.EpisodeDownloaded(id, uri));
            return true;
        } else {
            EventBus.getDefault().post(new Events.EpisodeDownloaded(id, uri));
        }
        return false;
    }

    public static void enqueueWork(Context context, Intent work) {
        // doWork expects the resulting data to hold the action under "action" and the arguments
        // under the ARG_ keys.
        Data data = DataUtils.dataFromIntent(work);
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ZenDenDownloadSoundsJobIntentService.class);
        requestBuilder.setInputData(data);
        workManager.enqueue(requestBuilder.build());
    }

    /**
     * Builds a single-sound request. doWork does nothing with it if either the id or the URL is
     * empty.
     */
    public static Intent newIntent(Context context, String episodeId, String episodeUrl) {
        Intent intent = new Intent(context, ZenDenDownloadSoundsJobIntentService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(ARG_ZEN_DEN_EPISODE_ID, episodeId);
        intent.putExtra(ARG_ZEN_DEN_EPISODE_URL, episodeUrl);
        return intent;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ZenDenDownloadSoundsJobIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_ALL);
        return intent;
    }
}
