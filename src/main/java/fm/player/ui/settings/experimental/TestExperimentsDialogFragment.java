/*
 * A debug dialog that lets a tester force one A/B experiment and then resets the app to a
 * logged-out state. onCreateDialog inflates and binds the radio buttons, and onResume checks the
 * button that matches the stored experiment. Each button handler records its number, clears the
 * app-intro flag, saves the number through ABTesting and runs logoutExperimentsTest. That method
 * rewrites the login settings on the calling thread. LogoutAsyncTask then wipes user data in the
 * background and restarts MainActivity once it finishes.
 */
package fm.player.ui.settings.experimental;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.ABTesting;
import fm.player.data.settings.Settings;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.login.LoginUtils;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.ui.MainActivity;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

public class TestExperimentsDialogFragment extends DialogFragment {

    private static final String TAG = "TestExperimentsDialogFragment";

    private Context mContext;

    @Bind(R.id.experiment_base)
    RadioButton mExperimentBase;
    @Bind(R.id.experiment_intro_tour_dragon)
    RadioButton mExperimentIntroTourDragon;
    @Bind(R.id.experiment_advanced_audio_tooltip)
    RadioButton mExperimentAdvancedAudioTooltip;

    /**
     * Holds the experiment number last loaded or chosen. Only 0, 4 and 12 have buttons;
     * loadSettings shows any other stored value as the base option without changing what is
     * stored.
     */
    private int mSelection;

    public static TestExperimentsDialogFragment newInstance() {
        TestExperimentsDialogFragment fragment = new TestExperimentsDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cached for loadSettings and the click handlers. onResume runs after onCreateDialog, so
        // the field is set before loadSettings reads it.
        mContext = getActivity();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_test_experiments, null);
        builder.customView(v, false);
        ButterKnife.bind(this, v);

        builder.cancelable(true);
        builder.title("Choose experiment to test");
        // The only button is labelled Cancel but is wired as the positive action. It has no
        // callback and only closes the dialog, while picking a radio button acts immediately.
        builder.positiveText("Cancel");

        afterViews();

        return builder.build();
    }

    private void afterViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the checked button each time the dialog resumes, so it reflects the value
        // ABTesting currently holds.
        loadSettings();
    }

    private void loadSettings() {
        mSelection = ABTesting.loadExperimentToTest(mContext);
        // Example: a stored 4 checks the intro-tour button, while a stored 7 falls to the default
        // branch and checks the base button.
        switch (mSelection) {
            case 0:
                mExperimentBase.setChecked(true);
                break;
            case 4:
                mExperimentIntroTourDragon.setChecked(true);
                break;
            case 12:
                mExperimentAdvancedAudioTooltip.setChecked(true);
                break;
            default:
                mExperimentBase.setChecked(true);
                break;
        }
    }

    private void saveSettings() {
        ABTesting.saveExperimentToTest(mContext, mSelection);
    }

    /**
     * The three handlers differ only in the number stored. The number is saved before
     * logoutExperimentsTest runs, and that method receives it as an argument rather than reading
     * mSelection.
     */
    @OnClick(R.id.experiment_base)
    void base() {
        mSelection = 0;

        // For testing purpose we will reset onboarding pass here
        PrefUtils.setPassedAppintro(mContext, false);

        saveSettings();
        logoutExperimentsTest(getActivity(), mSelection);
    }

    @OnClick(R.id.experiment_intro_tour_dragon)
    void introTourDragon() {
        mSelection = 4;

        // For testing purpose we will reset onboarding pass here
        PrefUtils.setPassedAppintro(mContext, false);

        saveSettings();
        logoutExperimentsTest(getActivity(), mSelection);
    }

    @OnClick(R.id.experiment_advanced_audio_tooltip)
    void experiment_advanced_audio_tooltip() {
        mSelection = 12;

        // For testing purpose we will reset onboarding pass here
        PrefUtils.setPassedAppintro(mContext, false);

        saveSettings();
        logoutExperimentsTest(getActivity(), mSelection);
    }

    /**
     * Order matters here: the current user id is copied to the previous-user preference before
     * setUserId overwrites it, and Settings are saved before the background task is launched.
     */
    private void logoutExperimentsTest(Context context, int abTestingExperiment) {
        // Login type 2 also needs the Google sign-in signed out, or that session would stay live.
        if (Settings.getInstance(context).getLoggedInType() == Settings.LOGGED_IN_TYPE_GOOGLE) {
            LoginUtils.googleLogout(context);
        }

        PrefUtils.setPreviousUserId(context, Settings.getInstance(context).getUserId());

        Settings.getInstance(context).setLoginType(Settings.LOGGED_OUT);
        // Replaces the account with a fixed user name and id and clears both session values before
        // the save call.
        Settings.getInstance(context).setUserName("demo_listener");
        Settings.getInstance(context).setLoggedInSessionValue(null, null);
        Settings.getInstance(context).setUserId("682");
        Settings.getInstance(context).save();

        // When forced offline mode is on and a stream is playing, playback is stopped and a toast
        // explains the forced-offline setting.
        if (Settings.getInstance(context).isForceOffline() && PlaybackService.isStreaming()) {
            PlaybackHelper.getInstance(context).stop();
            App.getApp().showToast(getResources().getString(R.string.settings_force_offline_enabled_message));
        }

        PrefUtils.resetPassedOnboard(context);

        // The remaining cleanup runs in doInBackground, off the main thread, and the experiment
        // number is handed to the task.
        new LogoutAsyncTask(context, abTestingExperiment).execute();
    }

    /**
     * This is an inner class, not a static one, so onPostExecute can call the fragment's
     * getActivity and startActivity.
     */
    class LogoutAsyncTask extends ParallelAsyncTask<Void, Void, Void> {

        private Context mContext;

        private int mABTestingExperiment;

        public LogoutAsyncTask(Context context, int abTestingExperiment) {
            // The application context outlives the activity, so the background calls still have a
            // valid context if the dialog's activity goes away while the task runs.
            mContext = context.getApplicationContext();
            mABTestingExperiment = abTestingExperiment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            deleteAllPersonalData(mContext, mABTestingExperiment);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips the restart when the fragment is no longer attached, because the fragment's
            // startActivity needs a host activity.
            if (getActivity() != null) {
                Intent intent = MainActivity.newInstanceRestart(mContext);
                startActivity(intent);
            }
        }

        /**
         * Services are stopped before the dismiss flags, the stored user data, the initialized
         * flag and pending downloads are cleared. The PREF_IS_INITIALIZED write uses apply(),
         * which changes the in-memory value at once and writes it to disk asynchronously.
         */
        private void deleteAllPersonalData(Context context, int abTestingExperiment) {

            ServiceHelper.getInstance(context).stopServices();

            PrefUtils.resetDismissKeepSubscriptions(context);
            PrefUtils.resetDismissAllowDownloading(context);

            Settings.getInstance(context).deleteUserData();

            SharedPreferences preferences = App.getSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("PREF_IS_INITIALIZED", false);
            editor.apply();

            new DownloadEpisodesHelper(context).cancelDownloads();
        }

    }

}
