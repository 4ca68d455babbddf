/*
 * Deletes a channel in the background and removes the local data tied to it, showing a progress
 * dialog while it runs and reporting the outcome to a listener. onPreExecute shows the dialog.
 * doInBackground calls the API (skipped for local file-system playlists), removes dependent rows
 * by channel type and then the channel row. onPostExecute closes the dialog and calls the
 * listener. The activity and the listener are held weakly, so the task keeps neither alive.
 */
package fm.player.channels;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.QueryHelper;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.ui.utils.DialogUtils;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DeleteChannelTask extends ParallelAsyncTask<Void, Void, ApiResponse> {

    public interface Listener {
        void onFinished();

        void onError(int responseCode);

        void onSuccess();
    }

    /**
     * Holds the application context, so background work does not hold on to the calling activity.
     */
    private Context mContext;

    private boolean mDeleteContent;
    private String mChannelId;
    private String mChannelType;

    private WeakReference<Activity> mActivityWeakReference;
    private MaterialDialog mDialog;

    /**
     * Weak reference: the caller must keep its own strong reference to the listener, or no
     * callbacks arrive.
     */
    private WeakReference<Listener> mUpdateChannelListener;

    public DeleteChannelTask(Context context, Activity activity, String channelId, String channelType, boolean deleteContent, Listener updateChannelListener) {
        mContext = context.getApplicationContext();

        mChannelId = channelId;
        mChannelType = channelType;
        mDeleteContent = deleteContent;

        mUpdateChannelListener = new WeakReference<>(updateChannelListener);
        mActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public ApiResponse doInBackground(Void... params) {
        ApiResponse response;
        if ("file_system_playlist".equals(mChannelType)) {
            // No server call is made for file-system playlists; a 200 response is built so the
            // success branch below still runs the local cleanup.
            response = new ApiResponse(200, null);
        } else {
            response = new PlayerFmApiImpl(mContext).deleteChannel(mChannelId, mDeleteContent);
        }

        // Local rows are removed only when the delete succeeded; a null or failed response leaves
        // them untouched but still fires the change notifications below.
        if (response != null && response.isSuccess()) {

            // if is subscription, update subscriptions
            if ("subscription".equals(mChannelType)) {
                ArrayList<Series> subscribedSeriesToChange = QueryHelper.getSubscribedSeriesInChannel(mContext, mChannelId);
                for (Series s : subscribedSeriesToChange) {
                    ContentValues values = new ContentValues();
                    // A series subscribed through at most one channel is marked unsubscribed and
                    // its episode notifications are turned off; series also subscribed through
                    // other channels stay subscribed.
                    if (s.subscribedChannelsCount <= 1) {
                        values.put("series_is_subscribed", false);
                        values.put("series_is_sponsored_content_subscription", false);
                        // remove episode notifications
                        SeriesUtils.setSeriesNotificationsOnThread(mContext, s.id, false);
                    }

                    values.put("series_subscribed_count", s.subscribedChannelsCount - 1);
                    mContext.getContentResolver().update(ApiContract.Series.getSeriesUri(s.id), values, null, null);
                }

                mContext.getContentResolver().delete(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?", new String[]{mChannelId});

            } else if ("playlist".equals(mChannelType)) {
                // delete selections
                mContext.getContentResolver().delete(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=?", new String[]{mChannelId});
            } else if ("file_system_playlist".equals(mChannelType)) {
                // Episode ids are captured before and after removing this playlist's selections,
                // and the ones that disappear belonged only to this playlist. Example: before [a,
                // b, c] and after [b] leaves [a, c], so only a and c are removed.
                ArrayList<String> episodeIdsSelections = QueryHelper.getEpisodesFromFilesystemPlaylists(mContext);
                // delete selections
                mContext.getContentResolver().delete(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=?", new String[]{mChannelId});

                ArrayList<String> episodeIdsSelectionsAfter = QueryHelper.getEpisodesFromFilesystemPlaylists(mContext);

                if (!episodeIdsSelections.isEmpty() ) {
                    episodeIdsSelections.removeAll(episodeIdsSelectionsAfter);
                }

                String concatenatedEpisodeIds = StringUtils.arrayToCommaSeparetedString(episodeIdsSelections);

                // Only episodes of type local_file among those ids are deleted, together with
                // their play records.
                mContext.getContentResolver().delete(ApiContract.Episodes.getEpisodesUri(), "episode_type = ? AND episode_id IN (" + concatenatedEpisodeIds + ")  ", new String[]{"local_file"});
                mContext.getContentResolver().delete(ApiContract.Plays.getPlaysUri(), "play_episode_id IN (" + concatenatedEpisodeIds + ")  ", null);

            }

            mContext.getContentResolver().delete(ApiContract.Channels.getChannelsUri(), "channel_id=?", new String[]{mChannelId});
        }

        // These notifications fire on every path, so observers refresh whether or not anything was
        // deleted.
        mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);

        return response;
    }

    @Override
    public void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // onFinished always comes first, then onSuccess, or onError with the response code; a null
        // response gets neither, and a listener that was already collected gets nothing.
        Listener listener = mUpdateChannelListener.get();
        if (listener != null) {
            listener.onFinished();
            if (apiResponse != null) {
                if (apiResponse.isSuccess()) {
                    listener.onSuccess();
                } else {
                    listener.onError(apiResponse.getResponseCode());
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The progress dialog is shown only while the activity is still alive; otherwise mDialog
        // stays null and onPostExecute skips dismissing it.
        if (mActivityWeakReference.get() != null)
            mDialog = DialogUtils.showIndeterminateProgressDialog(mActivityWeakReference.get(), mContext.getResources().getString(R.string.deleting));
    }
}
