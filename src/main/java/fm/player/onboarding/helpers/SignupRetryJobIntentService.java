/*
 * Handles delayed signup retries as a WorkManager Worker, which chooses its branch from the
 * "action" value in its input data. A Google retry either deletes the onboarding backup, when a
 * full account already exists, or asks the API to retry the signup from that backup. An
 * abandoned-onboarding retry only acts when no user is logged in. If the device is online and a
 * backup exists, it marks the backup, saves it again and, once the save reports back, stores a
 * user id and starts a sync; if the device is offline, it sets the alarm in OnboardingUtils again.
 * The static factories build intents carrying these actions for both alarms and enqueueWork.
 */
package fm.player.onboarding.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.Worker;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.settings.Settings;
import fm.player.onboarding.OnboardingPresenter;
import fm.player.onboarding.models.UserOnboard;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ServiceHelper;

public class SignupRetryJobIntentService extends Worker {

    public static final String ACTION_RETRY_GOOGLE_SIGNUP = "ACTION_RETRY_GOOGLE_SIGNUP";
    public static final String ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP = "ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP";

    public static final int JOB_ID = 111;

    private static final String TAG = "SignupRetryJobIntentService";

    public SignupRetryJobIntentService(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public Result doWork() {
        // A missing or unknown action matches neither branch and ends in success with no work
        // done.
        String action = getInputData().getString("action");
        if (ACTION_RETRY_GOOGLE_SIGNUP.equals(action)) {

            // A login that is not a tourist login means the signup has already taken place, so
            // only the backup is cleaned up.
            if (fm.player.data.settings.Settings.getInstance(getApplicationContext()).isLoggedIn() &&
                    !fm.player.data.settings.Settings.getInstance(getApplicationContext()).isLoggedInAsTourist()) {
                Alog.addLogMessage(TAG, "onHandleWork: ACTION_RETRY_GOOGLE_SIGNUP: delete onboard user backup");
                OnboardingPresenter.deleteUserOnboardbackup(getApplicationContext());

            } else {
                Alog.addLogMessage(TAG, "onHandleWork: ACTION_RETRY_GOOGLE_SIGNUP: retry");
                PlayerFmApiImpl api = new PlayerFmApiImpl(getApplicationContext());
                api.retryGoogleSignupFromOnboardBackup();
            }

        } else if (ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP.equals(action)) {

            // Any login, tourist or not, ends this retry at once.
            if (fm.player.data.settings.Settings.getInstance(getApplicationContext()).isLoggedIn()) {
                return Result.success();
            }
            Alog.addLogMessage(TAG, "onHandleWork: ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP: ");

            if (DeviceAndNetworkUtils.isOnline(getApplicationContext())) {

                if (OnboardingPresenter.userOnboardBackupExist(getApplicationContext())) {
                    UserOnboard userOnboard = OnboardingPresenter.loadUserOnboardModelBackup(getApplicationContext());
                    if (userOnboard != null) {
                        // The flag is set before saving again, so the copy that is written carries
                        // it.
                        userOnboard.notifyAutoSetupComplete = true;

                        final Context context = getApplicationContext();

                        // The user id is set and the sync started only inside onUserBackedUp,
                        // after the flagged backup has been saved.
                        OnboardingPresenter.backupUserOnboardModel(getApplicationContext(), userOnboard, new OnboardingPresenter.IUserBackup() {
                            @Override
                            public void onUserBackedUp() {

                                Alog.addLogMessage(TAG, "onUserBackedUp: create user in bg and notify");

                                // now set user id so app creates it in the background
                                Settings.getInstance(context).setUserId("-2");
                                Settings.getInstance(context).save();

                                // start sync to create user
                                ServiceHelper.getInstance(context).synchronizeApp(false);
                            }

                            @Override
                            public void onUserBackupLoaded(UserOnboard userOnboard) {
                            }
                        });

                    }
                } else {
                    Alog.addLogMessage(TAG, "onHandleWork: ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP: no backup");
                }
            } else {

                Alog.addLogMessage(TAG, "onHandleWork: ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP: offline: reschedule");
                // Waiting is done by rescheduling the five-minute alarm, not by returning a retry
                // result.
                OnboardingUtils.scheduleOnboardingAbandonedSignupRetry(getApplicationContext());
            }

        }

        // The result is success on every path, so WorkManager never retries this work itself; any
        // repeat comes only from the alarms.
        return Result.success();
    }

    /**
     * Besides enqueueWork, these intents serve as templates for the alarms in OnboardingUtils,
     * which replace the target class with the receiver but keep the action.
     */
    public static Intent newIntentGoogleSignupRetry(Context context) {
        Intent i = new Intent(context, SignupRetryJobIntentService.class);
        i.setAction(ACTION_RETRY_GOOGLE_SIGNUP);
        return i;
    }

    public static Intent newIntentOnboardingAbandonedSignupRetry(Context context) {
        Intent i = new Intent(context, SignupRetryJobIntentService.class);
        i.setAction(ACTION_RETRY_ABANDONED_ONBOARDING_SIGNUP);
        return i;
    }

    public static void enqueueWork(Context context, Intent intent) {


        // doWork reads only the "action" key, so the Data built from the intent has to carry the
        // intent's action under that key.
        Data data = DataUtils.dataFromIntent(intent);

        WorkManager workManager =
                WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder request =
                new OneTimeWorkRequest.Builder(SignupRetryJobIntentService.class);
        request.setInputData(data);
        // A plain enqueue with no unique name, so each call adds its own one-time request, and
        // duplicates run separately.
        workManager.enqueue(request.build());

    }

}
