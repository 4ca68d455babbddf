/*
 * Background worker that uploads locally stored analytics events and deletes them once the upload
 * succeeds. It runs only when not forced offline and either on Wi-Fi or when the auto-update
 * setting is 2. It reads every stored event, sends them as one API batch, and on success removes
 * them through a single content provider batch. Skipped runs still report success.
 */
package fm.player.analytics;

import android.content.ContentProviderOperation;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fm.player.BuildConfig;
import fm.player.analytics.models.Event;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.models.Events;
import fm.player.data.common.AnalyticsEventsDatabaseHelper;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;

import java.util.ArrayList;

public class AnalyticsSyncWorker extends Worker {

    private static final String TAG = "AnalyticsSyncWorker";

    public static final String WORK_NAME = "AnalyticsSyncWorker";

    public AnalyticsSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        // Check if auto update is off
        boolean isAutoUpdateOn = true;
        int autoUpdate = Settings.getInstance(context).getAutoUpdate();
        // Example: on mobile data with setting 2 the sync proceeds. On mobile data with any other
        // value it is skipped.
        if (!DeviceAndNetworkUtils.isOnWIFI(context) && autoUpdate != ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE) {
            isAutoUpdateOn = false;
        }

        if (!Settings.getInstance(context).isForceOffline() && isAutoUpdateOn) {
            // Load all events that should be uploaded
            ArrayList<Event> events = AnalyticsEventsDatabaseHelper.getAllEvents(context);

            // An empty event list keeps this true, so the worker reports success without calling
            // the server.
            boolean success = true;

            events.size();

            // Do we have anything to do
            if (!events.isEmpty()) {
                // Load all events from db and upload to server
                Events ev = new Events();
                ev.events = new ArrayList<>(events.size());
                for (Event e : events) {
                    ev.events.add(e.asApiModel());
                }

                // Upload to the server
                success = new PlayerFmApiImpl(context).uploadAnalyticsEvents(ev);

                // If success, clean up db
                if (success) {
                    // Each delete is keyed by event type, episode id and user id, built from the
                    // events read at the start.
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>(events.size());
                    for (Event e : events) {
                        operations.add(AnalyticsEventsDatabaseHelper.getDeleteEventOperation(
                                e.eventType, e.episodeId, e.userId));
                    }

                    // A failed delete is only logged and the worker still reports success. The
                    // events stay stored and are uploaded again on the next run.
                    try {
                        context.getContentResolver().applyBatch(BuildConfig.PROVIDER_AUTHORITY, operations);
                    } catch (Exception e) {
                        Alog.addLogMessage(TAG, "delete uploaded analytics events batch Error: " + e.getMessage());
                        e.getMessage();
                    }
                }
            }

            // A failed upload returns failure rather than retry, and the events remain stored.
            return success ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
        } else {
            return ListenableWorker.Result.success();
        }
    }
}
