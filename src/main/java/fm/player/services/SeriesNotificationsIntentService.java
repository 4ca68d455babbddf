/*
 * Schedules background work that turns series notifications on or off, either for one series or
 * for every subscribed series. The two static helpers build an Intent with an action and extras
 * and pass it to enqueueWork, which turns it into work input data for this Worker. doWork reads
 * the action back and applies the setting through SeriesUtils, once per series. Calls are
 * independent requests, so two quick toggles for the same series may run in either order.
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
import fm.player.data.common.QueryHelper;
import fm.player.ui.utils.SeriesUtils;

import java.util.ArrayList;

/**
 * Turns notifications on or off for one series or for all subscribed series
 */
public class SeriesNotificationsIntentService extends Worker {

    public static final int JOB_ID = 108;

    private static final String TAG = SeriesNotificationsIntentService.class.getSimpleName();

    private static final String ACTION_SET_NOTIFICATION = "ACTION_SET_NOTIFICATION";
    private static final String ACTION_SET_NOTIFICATIONS_FOR_ALL = "ACTION_SET_NOTIFICATIONS_FOR_ALL";

    private static final String EXTRAS_SERIES_ID = "EXTRAS_SERIES_ID";
    private static final String EXTRAS_NOTIFICATION_ON = "EXTRAS_NOTIFICATION_ON";

    public SeriesNotificationsIntentService(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    /**
     * The worker class is fixed here; the intent's own component does not affect scheduling, only
     * its action and extras are carried over.
     */
    public static void enqueueWork(Context context, Intent intent) {
        Data data = DataUtils.dataFromIntent(intent);
        WorkManager scheduler = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SeriesNotificationsIntentService.class);
        requestBuilder.setInputData(data);
        scheduler.enqueue(requestBuilder.build());
    }

    /**
     * No series id check happens here; a null or empty id is passed through unchanged to doWork.
     */
    public static void setSeriesNotifications(Context context, String seriesId, boolean notificationOn) {
        Intent intent = new Intent(context, SeriesNotificationsIntentService.class);
        intent.setAction(ACTION_SET_NOTIFICATION);
        intent.putExtra(EXTRAS_SERIES_ID, seriesId);
        intent.putExtra(EXTRAS_NOTIFICATION_ON, notificationOn);

        enqueueWork(context, intent);
    }

    public static void setSeriesNotificationsForAllSubscribed(Context context, boolean notificationOn) {
        Intent intent = new Intent(context, SeriesNotificationsIntentService.class);
        intent.setAction(ACTION_SET_NOTIFICATIONS_FOR_ALL);
        intent.putExtra(EXTRAS_NOTIFICATION_ON, notificationOn);

        enqueueWork(context, intent);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String action = data.getString("action");

        // Any other action, including none, does nothing and still reports success.
        if (ACTION_SET_NOTIFICATION.equals(action)) {
            String seriesId = data.getString(EXTRAS_SERIES_ID);
            // A missing flag is read as false, so a malformed request turns notifications off.
            boolean notificationOn = data.getBoolean(EXTRAS_NOTIFICATION_ON, false);

            SeriesUtils.setSeriesNotificationsOnThread(getApplicationContext(), seriesId, notificationOn);

        } else if (ACTION_SET_NOTIFICATIONS_FOR_ALL.equals(action)) {
            boolean notificationOn = data.getBoolean(EXTRAS_NOTIFICATION_ON, false);
            // The subscribed ids are read when the work runs, not when it is scheduled, so series
            // subscribed in between are included. An empty list changes nothing.
            ArrayList<String> subscribedSeriesIds = QueryHelper.getSubscribedSeriesIds(this.getApplicationContext());
            for (String seriesId: subscribedSeriesIds) {
                SeriesUtils.setSeriesNotificationsOnThread(getApplicationContext(), seriesId, notificationOn);
            }
        }

        return Result.success();
    }
}
