/*
 * Applies bulk state changes to episode download rows through the content resolver: failed
 * episodes go back to the cloud state, interrupted downloads are requeued, and pending work is
 * cancelled. States are numeric values in episode_state_id (0 cloud, 1 queued, 2 downloading, 5
 * error). Each method queries or updates on its own and needs no call order. The helper holds only
 * the application context and the resolver taken from it.
 */
package fm.player.downloads;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import de.greenrobot.event.EventBus;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;

import java.util.ArrayList;


public class DownloadEpisodesHelper {

    private static final String TAG = DownloadEpisodesHelper.class.getSimpleName();

    public static final int ERROR_FILE_DOESNT_EXISTS = 1;
    public static final int ERROR_FILE_TYPE_NOT_SUPPORTED = 2;

    private Context mContext;
    private ContentResolver mContentResolver;

    public DownloadEpisodesHelper(Context context){
        // Keeping the application context means the helper does not hold a reference to an
        // activity that is passed in.
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
    }

    public void clearFailedDownloads() {

        Alog.addLogMessage(TAG, "Clear failed downloads - set state to cloud to all episodes with state error");

        // A single update clears download metadata and resets the retry count for every row in
        // error state at once, so no per-episode cursor is needed.
        ContentValues cv = new ContentValues();
        // 0 = cloud state
        cv.put("episode_state_id", 0);
        cv.putNull("episode_download_error_code");
        cv.putNull("episode_download_error_text");
        cv.putNull("episode_download_id");
        cv.putNull("episode_local_url");
        cv.putNull("episode_local_file_size");
        cv.put("episode_download_retry_count", 0);
        // 5 = error state
        mContentResolver.update(ApiContract.Episodes.getEpisodesUri(), cv, "episode_state_id=?", new String[]{String.valueOf(5)});

        // Posted only after the update returns, so anything reacting to this event reads rows that
        // are already reset.
        EventBus.getDefault().post(new Events.DownloadsReloadErrorEpisodes());
    }

    public void resetDownloadingToQueued() {

        // 2 = downloading state
        Cursor cursor = mContentResolver.query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id"}, "episode_state_id=?", new String[]{String.valueOf(2)}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexId = cursor.getColumnIndex("episode_id");

            //when Power Downloading feature enabled - leave the first episodes downloading
            int powerDownloadingFeatureOffset = 1;
            if(PremiumFeatures.downloading(mContext)){
                powerDownloadingFeatureOffset = Math.max(1, Settings.getInstance(mContext).download().getPowerDownloadingParallelCount());
            }
            // Rows are counted from 1 and requeued once the count reaches the offset, so an offset
            // of 1 requeues every row. With a parallel count of 3, rows 1 and 2 stay downloading
            // and rows 3 onward are requeued. Math.max keeps the offset at least 1 when the
            // setting is 0 or negative. The query gives no sort order, so which rows count as
            // first depends on the provider's order.
            int internalIterator = 0;
            ArrayList<ContentProviderOperation> list = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                internalIterator = internalIterator + 1;
                if(internalIterator >= powerDownloadingFeatureOffset) {
                    String episodeId = cursor.getString(columnIndexId);
                    Alog.addLogMessage(TAG, "Reset downloading - set state to queued, episode id: " + episodeId);
                    // 1 = queued state
                    ContentProviderOperation replaceOp = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodeUri(episodeId)).withValue("episode_state_id", 1).build();
                    list.add(replaceOp);
                }
                cursor.moveToNext();
            }

            // All updates go in one batch; if it throws, the failure is only logged and the method
            // returns normally.
            try {
                mContentResolver.applyBatch("fm.player", list);
            } catch (Exception e) {
                Alog.e(TAG, "doInBackground: resetDownloadingToQueued: applyBatch failed", e);
            }
        }
        // Closed outside the if, so a cursor with no downloading rows is closed too.
        if (cursor != null) {
            cursor.close();
        }
    }

    // Sets all downloading, queued and failed episodes back to the cloud state
    public void cancelDownloads() {
        Cursor cursor = mContentResolver.query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_id"}, "episode_state_id=? OR episode_state_id=? OR episode_state_id=?", new String[]{String.valueOf(2), String.valueOf(1), String.valueOf(5)}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int columnIndexId = cursor.getColumnIndex("episode_id");

            ArrayList<ContentProviderOperation> list = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                String episodeId = cursor.getString(columnIndexId);
                Alog.addLogMessage(TAG, "Cancel download - set state to cloud, episode id: " + episodeId);
                // Unlike clearFailedDownloads, this leaves episode_download_error_code and
                // episode_download_error_text untouched, even for rows that were in error state.
                ContentProviderOperation replaceOp = ContentProviderOperation.newUpdate(ApiContract.Episodes.getEpisodeUri(episodeId))
                        .withValue("episode_state_id", 0)
                        .withValue("episode_local_url", null)
                        .withValue("episode_local_file_size", null)
                        .withValue("episode_download_id", null)
                        .withValue("episode_download_retry_count", 0)
                        .build();
                list.add(replaceOp);
                cursor.moveToNext();
            }
            try {
                mContentResolver.applyBatch("fm.player", list);
            } catch (Exception e) {
                Alog.e(TAG, "doInBackground: cancelDownloads: applyBatch failed", e);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
