/*
 * Creates or updates a channel and mirrors the result into the local channels content provider.
 * onPreExecute shows a progress dialog over the weakly held activity. doInBackground either builds
 * a file-system playlist channel locally or calls the API, then writes the returned channel into
 * the provider. onPostExecute dismisses the dialog and reports to the weakly held listener.
 * mChannelId is the one piece of state rewritten during the run: it takes the id of the saved
 * channel.
 */
package fm.player.channels;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.ApiResponse;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Owner;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.ParallelAsyncTask;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import unnamed.LogUtils;

public class UpdateChannelTask extends ParallelAsyncTask<Void, Void, ApiResponse> {

    private MaterialDialog mDialog;
    private WeakReference<Activity> mActivityWeakReference;
    private Context mContext;
    private WeakReference<UpdateChannelListener> mUpdateChannelListener;
    private static final String TAG = "UpdateChannelTask";

    private boolean mCreate = false;
    private String mChannelId;
    private String mCategoryName;
    private String mCategoryShortName;
    private String mCategorySummary;
    /**
     * Boxed and passed to the API unchanged; for file-system playlists it is only logged.
     */
    private Boolean mIsPublic;
    private String mChannelType;

    public interface UpdateChannelListener {
        void onFinished();
        void onSuccess(Channel channel);
        void onError(int responseCode);
    }

    public UpdateChannelTask(Context context, Activity activity, boolean createNotUpdate, String categoryId, String name, String shortName,  String summary, Boolean isPublic, UpdateChannelListener listener, String channelType) {

        mCreate = createNotUpdate;
        mChannelId = categoryId;
        mCategoryName = name;
        mCategoryShortName = shortName;
        mCategorySummary = summary;
        mIsPublic = isPublic;
        // The application context is used for the API, the provider and resources, so none of that
        // work keeps the activity alive.
        mContext = context.getApplicationContext();
        // Listener and activity are held weakly. If either is collected before the task ends, the
        // dialog dismissal or the callbacks are skipped.
        mUpdateChannelListener = new WeakReference<>(listener);
        mActivityWeakReference = new WeakReference<>(activity);
        mChannelType = channelType;
    }

    @Override
    public ApiResponse doInBackground(Void... params) {

        LogUtils.log(new StringBuilder((mCreate ? " create " : " update ") + "channel -  id: " + mChannelId + " name: " + mCategoryName + " shortname: " + mCategoryShortName + " public: " + mIsPublic + " summary: "), mCategorySummary, TAG);

        ApiResponse response;

        // create file system channel locally
        if("file_system_playlist".equals(mChannelType)) {

            // On create a fresh local id is generated. On update the caller's id is reused, so the
            // provider update below matches the existing row.
            String channelId = mCreate ? Channel.generateFileSystemPlaylistId() : mChannelId;
            Channel channel = new Channel(channelId);
            channel.title = mCategoryName;
            channel.shortTitle = mCategoryShortName;
            if(mCreate) {
                // Stored in whole seconds, so 5250 ms becomes 5. On update createdAt is left as
                // the new Channel holds it.
                channel.createdAt = System.currentTimeMillis()/1000;
            }
            channel.channelType = "file_system_playlist";

            // The local channel is wrapped as an HTTP 200 response, so the save step and
            // onPostExecute treat both paths alike.
            response = new ApiResponse(HttpURLConnection.HTTP_OK, channel, null);
        } else {
            // create or update channel on api
            response = mCreate ? new PlayerFmApiImpl(mContext).createChannel(mCategoryName, mCategoryShortName, mIsPublic, mChannelType)
                    : new PlayerFmApiImpl(mContext).updateChannel(mChannelId, mCategoryName, mCategoryShortName, mCategorySummary, mIsPublic, mChannelType);
        }

        Channel updateChannel = null;
        // The API path may give a null response or one without a channel. Both leave updateChannel
        // null and skip the save.
        if(response != null && response.getResponseObject() != null) {
            updateChannel = ((Channel) response.getResponseObject());
        }

        if(updateChannel != null) {
            // Picks up the saved channel's id, which on create is the newly assigned one, so the
            // success log shows it.
            mChannelId = updateChannel.id;

            // Assigns the current user as owner so that reading owner.id for channel_owner_id
            // below never dereferences null.
            if (updateChannel.owner == null) {
                updateChannel.owner = new Owner();
                updateChannel.owner.id = Settings.getInstance(mContext).getUserId();
            }

            // save channel in database
            ContentValues values = new ContentValues();
            values.put("channel_id", updateChannel.id);
            values.put("channel_access", updateChannel.access);
            values.put("channel_title", updateChannel.title);
            values.put("channel_short_title", updateChannel.shortTitle);
            values.put("channel_summary", updateChannel.summary);
            values.put("channel_slug", updateChannel.slug);
            values.put("channel_created_at", updateChannel.createdAt);
            values.put("channel_updated_at", updateChannel.updatedAt);
            values.put("channel_is_custom_subscription", updateChannel.isSubscriptionsChannel());
            values.put("channel_lookup", updateChannel.lookup);
            values.put("channel_type", updateChannel.channelType);
            values.put("channel_latest_lookup", updateChannel.latestLookup);
            values.put("channel_share_url", updateChannel.share);
            values.put("channel_owner_id", updateChannel.owner.id);

            // Create inserts a new row. Update rewrites only the row whose channel_id matches, so
            // that id must already be stored.
            if (mCreate) {
                mContext.getContentResolver().insert(ApiContract.Channels.getChannelsUri(), values);
            } else {
                // A local playlist update only carries the names, so the other stored fields stay.
                if ("file_system_playlist".equals(mChannelType)) {
                    values = new ContentValues();
                    values.put("channel_title", updateChannel.title);
                    values.put("channel_short_title", updateChannel.shortTitle);
                }
                mContext.getContentResolver().update(ApiContract.Channels.getChannelsUri(), values, "channel_id=?", new String[]{updateChannel.id});
            }

            // Tells observers of the channels URI to reload after the write.
            mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);

            LogUtils.log(new StringBuilder("Success - " + (mCreate ? " created " : " updated ") + "channel -  id: " + mChannelId + " name: " + mCategoryName + " shortname: " + mCategoryShortName + " public: " + mIsPublic + " summary: "), mCategorySummary, TAG);
        } else {
            LogUtils.log(new StringBuilder("Error - " + (mCreate ? " created " : " updated ") + "channel -  id: " + mChannelId + " name: " + mCategoryName + " shortname: " + mCategoryShortName + " public: " + mIsPublic + " summary: "), mCategorySummary, TAG);
        }

        // Returned even when nothing was saved, so onPostExecute can pass the response code to
        // onError.
        return response;
    }

    @Override
    public void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);

        // The dialog is dismissed only while the activity is still referenced.
        if(mActivityWeakReference.get() != null) {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        UpdateChannelListener listener = mUpdateChannelListener.get();
        if(listener != null) {
            // onFinished always fires first. A null response gives neither onSuccess nor onError.
            listener.onFinished();
            if(apiResponse != null) {
                // Success is judged by the presence of a channel object, not by the response code.
                if (apiResponse.getResponseObject() != null) {
                    listener.onSuccess(((Channel) apiResponse.getResponseObject()));
                } else {
                    listener.onError(apiResponse.getResponseCode());
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(mActivityWeakReference.get() != null ) {
            // Shown only while the activity is alive, with the creating or updating text chosen by
            // mCreate. Otherwise mDialog stays null, which onPostExecute checks.
            mDialog = DialogUtils.showIndeterminateProgressDialog(
                    mActivityWeakReference.get(), mContext.getResources().getString(mCreate ? R.string.creating : R.string.common_updating));
        }
    }
}
