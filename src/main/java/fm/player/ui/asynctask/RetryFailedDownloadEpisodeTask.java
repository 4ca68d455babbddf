/*
 * Retries every failed download: off the main thread, the episodes in the error state are put
 * back in the download queue with their error and retry count cleared, the downloads lists reload,
 * and the download service is asked to start.
 */
package fm.player.ui.asynctask;

import android.content.ContentValues;
import android.content.Context;

import de.greenrobot.event.EventBus;
import fm.player.data.providers.ApiContract;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.ServiceHelper;

public class RetryFailedDownloadEpisodeTask extends ParallelAsyncTask<Void, Void, Integer> {

    private static final String TAG = "RetryFailedDownload";

    private final Context mContext;

    /** The downloads screens pass their helper; putting failed episodes back in the queue needs no more of it. */
    public RetryFailedDownloadEpisodeTask(Context context, DownloadEpisodesHelper downloadEpisodesHelper) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Integer doInBackground(Void... params) {
        Alog.addLogMessage(TAG, "Retry failed downloads - set state to queued to all episodes with state error");
        ContentValues cv = new ContentValues();
        // 1 = queued state
        cv.put("episode_state_id", 1);
        cv.putNull("episode_download_error_code");
        cv.putNull("episode_download_error_text");
        cv.put("episode_download_retry_count", 0);
        // 5 = error state
        return mContext.getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), cv,
                "episode_state_id=?", new String[]{String.valueOf(5)});
    }

    @Override
    public void onPostExecute(Integer updated) {
        EventBus.getDefault().post(new Events.DownloadsReloadErrorEpisodes());
        if (updated != null && updated > 0) {
            ServiceHelper.getInstance(mContext).downloadEpisodes(TAG);
        }
    }
}
