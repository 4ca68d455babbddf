/*
 * Deletes the user's listening history behind a blocking progress dialog shown over the launching
 * Activity. The background step removes all local plays and asks the server to clear history when
 * PremiumFeatures.plays allows it. It then drops the selections of the user plays channel and
 * notifies episode, series and selection observers so that lists reload. The dialog is shown and
 * dismissed only while the Activity can still be reached through the weak reference.
 */
package fm.player.ui.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import fm.player.R;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.Alog;
import fm.player.utils.ParallelAsyncTask;

import java.lang.ref.WeakReference;

public class ClearHistory extends ParallelAsyncTask<Void, Void, Void> {

    private static final String TAG = "ClearHistory";

    private Context mContext;

    private ProgressDialog mProgressDialog;

    private WeakReference<Activity> mContextWeakReference;

    public ClearHistory(Activity context) {
        mContextWeakReference = new WeakReference<>(context);
        // All background work uses the application context, so it stays valid if the Activity is
        // destroyed during the task.
        mContext = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... params) {

        Alog.addLogMessage(TAG, "Deleting history");

        Thread.currentThread().setName("clear history");

        // A null selection and null arguments remove every row under the plays URI.
        mContext.getContentResolver().delete(ApiContract.Plays.getPlaysUri(), null, null);

        if (PremiumFeatures.plays(mContext)) {
            Alog.addLogMessage(TAG, "Deleting history, clear on server");
            new PlayerFmApiImpl(mContext).clearHistory();
        }

        // Also remove the selections of the user plays channel
        mContext.getContentResolver().delete(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=?",
                new String[]{Settings.getInstance(mContext).getUserPlaysChannelId()});

        // Notify change to refresh UI
        mContext.getContentResolver().notifyChange(ApiContract.Episodes.getEpisodesUri(), null);
        mContext.getContentResolver().notifyChange(ApiContract.Series.getSeriesUri(), null);
        // The notifications are sent only after all deletes have run, so observers reload the
        // final state.
        mContext.getContentResolver().notifyChange(ApiContract.Selections.getSelectionsUri(), null);

        // Logs are saved last, so the messages added above are included.
        Alog.saveLogs(mContext);

        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mContextWeakReference.get() != null) {
                // If the Activity is gone, the dialog is left as it is and not dismissed.
                mProgressDialog.dismiss();
            }
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mContextWeakReference.get() != null) {
            mProgressDialog = ProgressDialog.show(mContextWeakReference.get(), "", mContextWeakReference.get().getString(R.string.deleting_history), true);
        }
    }
}
