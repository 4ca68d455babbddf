/*
 * Sends the edited profile fields (user name, public flag, email, mail digest flag and language)
 * to the server off the UI path and turns the returned code into on-screen feedback. onPreExecute
 * shows an indeterminate progress dialog over the settings activity. doInBackground makes the
 * single updateUserProfile call. onPostExecute dismisses the dialog, shows a toast or notifies the
 * listener, and in every branch ends by passing a new Events.ReloadSettings to EventBus.getDefault().post. The
 * activity and the listener are held only weakly, so either may be gone by the time a step runs,
 * and that step is then skipped.
 */
package fm.player.ui.settings.connection;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.R;
import fm.player.data.api.PlayerFmApi;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.ParallelAsyncTask;

import java.lang.ref.WeakReference;

public class UpdateUserProfileTask extends ParallelAsyncTask<Void, Void, Integer> {

    /**
     * Result codes expected from PlayerFmApi.updateUserProfile; onPostExecute handles any other
     * value like a generic failure.
     */
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USERNAME_TAKEN = 1;
    public static final int RESPONSE_EMAIL_TAKEN = 2;
    public static final int RESPONSE_USERNAME_EMAIL_TAKEN = 3;

    public interface UpdateUserProfileListener {
        void onFinished();
        void onUsernameTaken();
        void onEmailTaken();
    }

    private Context mContext;
    /**
     * Set only when the activity was still reachable in onPreExecute, so it can stay null;
     * onPostExecute checks for that before dismissing.
     */
    private MaterialDialog mDialog;
    private PlayerFmApi mApi;
    private WeakReference<Activity> mSettingsBaseActivity;
    private WeakReference<UpdateUserProfileListener> mListener;

    private String mUserName;
    private boolean mProfilePublic;
    private String mEmail;
    private boolean mMailDigest;
    private String mLanguage;

    public UpdateUserProfileTask(
            Context context,
            Activity base,
            String userName,
            boolean profilePublic,
            String email,
            boolean mailDigest,
            String language,
            UpdateUserProfileListener listener) {
        // Keeps the application context rather than the caller's, so the pending task does not
        // hold a screen alive while still being able to load strings and build the API client.
        mContext = context.getApplicationContext();
        mSettingsBaseActivity = new WeakReference<>(base);
        mListener = new WeakReference<>(listener);

        mApi = new PlayerFmApiImpl(mContext);

        mUserName = userName;
        mProfilePublic = profilePublic;
        mEmail = email;
        mMailDigest = mailDigest;
        mLanguage = language;
    }

    @Override
    public Integer doInBackground(Void... params) {
        return mApi.updateUserProfile(mUserName, mProfilePublic, mEmail, mMailDigest, mLanguage);
    }

    @Override
    public void onPostExecute(Integer resultCode) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // Code 3 (both taken) shares the default branch, so it gets the generic error toast and
        // onFinished rather than either per-field callback.
        switch (resultCode) {
            case RESPONSE_OK:
                App.getApp().showToast(mContext.getString(R.string.settings_account_profile_update_success));
                if (mListener.get() != null) {
                    mListener.get().onFinished();
                }
                break;
            case RESPONSE_USERNAME_TAKEN:
                if (mListener.get() != null) {
                    mListener.get().onUsernameTaken();
                }
                break;
            case RESPONSE_EMAIL_TAKEN:
                if (mListener.get() != null) {
                    mListener.get().onEmailTaken();
                }
                break;
            case RESPONSE_USERNAME_EMAIL_TAKEN:
            default:
                App.getApp().showToast(mContext.getString(R.string.common_error));
                if (mListener.get() != null) {
                    mListener.get().onFinished();
                }
                break;
        }

        EventBus.getDefault().post(new Events.ReloadSettings());
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (mSettingsBaseActivity.get() != null) {
            mDialog = DialogUtils.showIndeterminateProgressDialog(mSettingsBaseActivity.get(), mContext.getResources().getString(R.string.onboard_profile_updating));
        }
    }
}
