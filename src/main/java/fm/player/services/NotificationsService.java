/*
 * Shows or schedules app notifications from background work. The static builders create Intents
 * addressed to NotificationsReceiver, each carrying one action, and the onboarding reminder also
 * carries an interval extra. enqueueWork converts an Intent with DataUtils.dataFromIntent into an
 * OneTimeWorkRequest for this class and passes it to WorkManager. doWork reads the "action" key and calls the
 * matching NotificationsUtils method; any other value fires the whole test set.
 */
package fm.player.services;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.data.common.DataUtils;
import fm.player.receivers.NotificationsReceiver;
import fm.player.utils.Alog;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;

public class NotificationsService extends Worker {

    private static final String TAG = "NotificationsService";

    public static final int JOB_ID = 107;
    public static final String ACTION_REMIND_ONBOARDING = "ACTION_REMIND_ONBOARDING";
    public static final String ACTION_PODCAST_OF_THE_DAY = "ACTION_PODCAST_OF_THE_DAY";
    public static final String ACTION_REMIND_ONBOARDING_SETUP_DONE = "ACTION_REMIND_ONBOARDING_SETUP_DONE";

    /**
     * The same key is used for the extra in remindOnboardingIntent and for the lookup in doWork.
     */
    private static final String ARG_INTERVAL = "ARG_INTERVAL";

    public NotificationsService(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    public static void enqueueWork(Context context, Intent work) {
        Data data = DataUtils.dataFromIntent(work);
        final WorkManager workManager = WorkManager.getInstance(context);
        final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(NotificationsService.class);
        requestBuilder.setInputData(data);
        workManager.enqueue(requestBuilder.build());
    }

    /**
     * setClass replaces the NotificationsService component set by the constructor, so the returned
     * Intent addresses NotificationsReceiver. The same holds for the two builders below.
     */
    public static Intent podcastOfTheDayIntent(Context context) {
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setClass(context, NotificationsReceiver.class);
        intent.setAction(ACTION_PODCAST_OF_THE_DAY);
        return intent;
    }

    public static Intent remindOnboardingIntent(Context context, long interval) {
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setClass(context, NotificationsReceiver.class);
        intent.setAction(ACTION_REMIND_ONBOARDING);
        intent.putExtra(ARG_INTERVAL, interval);
        return intent;
    }

    public static Intent remindOnboardingSetupDoneIntent(Context context) {
        Intent intent = new Intent(context, NotificationsService.class);
        intent.setClass(context, NotificationsReceiver.class);
        intent.setAction(ACTION_REMIND_ONBOARDING_SETUP_DONE);
        return intent;
    }

    @Override
    public Result doWork() {
        final Data inputData = getInputData();
        String action = inputData.getString("action");
        if (ACTION_REMIND_ONBOARDING.equals(action)) {
            long interval = 0;
            // Reads the raw value from the data's key-value map. Only a Long is accepted, so a missing
            // value or a value of another type leaves interval at 0.
            Object intervalObj = inputData.getKeyValueMap().get(ARG_INTERVAL);
            if (intervalObj instanceof Long) {
                interval = (long) intervalObj;
            }
            NotificationsUtils.remindCompleteOnboarding(getApplicationContext(), false, interval);
        } else if (ACTION_REMIND_ONBOARDING_SETUP_DONE.equals(action)) {
            NotificationsUtils.remindOnboardingSetupDone(getApplicationContext());
        } else if (ACTION_PODCAST_OF_THE_DAY.equals(action)) {
            Alog.addLogMessage(TAG,"ACTION_PODCAST_OF_THE_DAY, passed onboarding: " + PrefUtils.isPassedOnboard(getApplicationContext()));
            // The daily notification is posted only when onboarding has not been passed, but the
            // next one is scheduled either way.
            if (!PrefUtils.isPassedOnboard(getApplicationContext())) {
                NotificationsUtils.podcastOfDayNotification(getApplicationContext(), false);
            }
            NotificationsUtils.schedulePodcastOfTheDayNotification(getApplicationContext());
        } else {
            Alog.addLogMessage(TAG, "NotificationsTest started");
            NotificationsUtils.newEpisodeNotifications(getApplicationContext(), true);
            NotificationsUtils.podcastOfDayNotification(getApplicationContext(), true);
            NotificationsUtils.remindCompleteOnboarding(getApplicationContext(), true, 60 * 1000);
        }

        // Every branch waits one second before returning. An interrupt only prints the stack
        // trace, and the same success result is still returned.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return Result.success();
    }
}
