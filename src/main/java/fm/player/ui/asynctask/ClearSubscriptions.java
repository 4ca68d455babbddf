/*
 * Removes every subscription of the user's prime channel, both in the local database and through a
 * batched API upload, behind a progress dialog. doInBackground reads the distinct series IDs of
 * that channel and queues one batch entry per series. It then deletes the local subscription rows,
 * resets the subscription flags on series and notifies series, episode, channel and selection
 * observers. The series are collected before any local row is deleted, and the queued batch is
 * sent only after local state is cleared.
 */
package fm.player.ui.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import fm.player.R;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.ParallelAsyncTask;

import java.lang.ref.WeakReference;

public class ClearSubscriptions extends ParallelAsyncTask<Void, Void, Void> {

    private Context mContext;

    private ProgressDialog mProgressDialog;

    private WeakReference<Activity> mContextWeakReference;

    public ClearSubscriptions(Activity context) {
        mContextWeakReference = new WeakReference<>(context);
        mContext = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... params) {

        String channelId = Settings.getInstance(mContext).getUserPrimeChannelId();


        // The class and the "clearsubscriptions" string are passed through as given when building
        // the channel URI.
        Uri channelEpisodes = ApiContract.Channels.getChannelUri(channelId,
                ClearSubscriptions.class, "clearsubscriptions", mContext);

        Uri channelEpisodesDistinctUri = ApiContract.Channels.getEpisodesDistinctSeriesUri(channelEpisodes);

        // Only series.series_id is requested, so column 0 below holds that ID.
        Cursor channelCursor = mContext.getContentResolver().query(channelEpisodesDistinctUri,
                new String[] {"series.series_id"},
                null,
                null,
                null);

        PlayerFmApi api = new PlayerFmApiImpl(mContext);

        if (channelCursor != null) {
            if (channelCursor.moveToFirst()) {
                while (!channelCursor.isAfterLast()) {

                    // Entries are only queued here; nothing is sent until uploadBatch at the end.
                    api.addSubscriptionToBatch(channelId, channelCursor.getString(0), false);

                    channelCursor.moveToNext();
                }

            }
        }
        // The cursor is closed whether or not it held rows; an empty cursor queues nothing.
        if (channelCursor != null) {
            channelCursor.close();
        }

        // Only the subscription rows of this channel are deleted.
        mContext.getContentResolver().delete(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?  ", new String[]{channelId});

        // Clear the subscription flags of series
        ContentValues cleanValues = new ContentValues();
        cleanValues.put("series_is_subscribed", false);
        cleanValues.put("series_is_sponsored_content_subscription", false);
        // Only series flagged subscribed ("1") are updated, and the subscribed and
        // sponsored-content flags are reset together.
        mContext.getContentResolver().update(ApiContract.Series.getSeriesUri(), cleanValues, "series_is_subscribed=?", new String[]{"1"});

        mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Channels.getChannelsUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        // The queued entries are sent in one upload after all local changes and notifications.
        api.uploadBatch(false);

        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mContextWeakReference.get() != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = ProgressDialog.show(mContextWeakReference.get(), "", mContextWeakReference.get().getString(R.string.subscriptions_automatic_removing), true);
    }
}
