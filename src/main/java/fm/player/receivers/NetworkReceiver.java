/*
 * Responds to network change broadcasts at once by refreshing the image fetcher's network info and
 * posting NetworkStateChangedEvent, and defers heavier work through an alarm. The alarm fires
 * DelayedNetworkReceiver, which enqueues DelayedNetworkOnReceiveIntentService as WorkManager work.
 * That worker uploads a pending batch and then either runs a full sync, when the sync interval has
 * elapsed, or just downloads episodes. When offline it still asks for episode downloads.
 */
package fm.player.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ServiceHelper;

import java.util.Date;
import java.util.Random;

import unnamed.Lazies;

public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Delay network reconnection event to make sure only one event is received
        // if we get multiple events in short period of time

        // do something only after certain delay

        Intent downloadAfterDelayIntent = new Intent();
        downloadAfterDelayIntent.setClass(context, DelayedNetworkReceiver.class);
        downloadAfterDelayIntent.setAction(DelayedNetworkReceiver.ACTION);
        downloadAfterDelayIntent.setPackage(context.getPackageName());
        // Each event builds the same intent with request code 0, so FLAG_UPDATE_CURRENT reuses one
        // pending intent, and AlarmManager.set replaces any alarm already set for it. A burst of
        // events therefore pushes the single delayed broadcast later instead of adding more.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, downloadAfterDelayIntent, Lazies.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, true));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        /*
            Random delay of 30 to 89 seconds
         */
        int inSec = (30 + new Random().nextInt(60));
        // inSec is at most 89, so inSec * 1000 (89,000) stays well inside int range before it is
        // added to the long time.
        long downloadTime = System.currentTimeMillis() + inSec * 1000 ;
        am.set(AlarmManager.RTC, downloadTime, pendingIntent);

        Alog.addLogMessage(TAG, "NetworkLog Network event received." + "Cancel previous and start new delayed network event. Delay: " + inSec + "sec, download at: " + new Date(downloadTime).toString());
        Alog.addLogMessage(TAG, DeviceAndNetworkUtils.getNetworkInfo(TAG, context));
        Alog.saveLogs(context);

        ImageFetcher.updateNetworkInfo(context);
        // These two calls run on every event, without waiting for the delay.
        EventBus.getDefault().post(new Events.NetworkStateChangedEvent());
    }

    public static class DelayedNetworkReceiver extends BroadcastReceiver {
        public static final String ACTION = "fm.player.DELAYED_NETWORK_ACTION";
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent callingIntent = new Intent(context, DelayedNetworkOnReceiveIntentService.class);
            DelayedNetworkOnReceiveIntentService.enqueueWork(context, callingIntent);
        }
    }

    public static class DelayedNetworkOnReceiveIntentService extends Worker {

        public DelayedNetworkOnReceiveIntentService(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        public static void enqueueWork(Context context, Intent work) {
            OneTimeWorkRequest initialWork =
                    new OneTimeWorkRequest.Builder(
                            DelayedNetworkOnReceiveIntentService.class).build();
            WorkManager workManager = WorkManager.getInstance(context);
            // Enqueued under the fixed unique name DelayedNetworkOnReceiveIntentService, so
            // repeated deliveries share one work name.
            workManager.enqueueUniqueWork("DelayedNetworkOnReceiveIntentService", ExistingWorkPolicy.KEEP, initialWork);

        }

        @Override
        public ListenableWorker.Result doWork() {
            final Context context = getApplicationContext();
            ServiceHelper serviceHelper = ServiceHelper.getInstance(context);
            // The batch upload happens only when a network operation is allowed, while a download
            // request is made on both branches.
            if (DeviceAndNetworkUtils.canRunNetworkOperation(context, false)) {
                serviceHelper.uploadBatch();

                Alog.addLogMessage("DelayedNetworkReceiver", "canRunNetworkOperation");
                long interval = Settings.getInstance(context).getUpdateInterval();
                // An interval setting of 1 is replaced by the adaptive sync interval from the
                // connection settings.
                if (interval == 1L) {
                    interval = Settings.getInstance(context).connections().getAdaptiveSyncInterval();
                }
                final long lastUpdateTime = App.getSharedPreferences(context).getLong("PREF_LAST_SYNC_TIME", 0);
                // If no sync time was stored, the default of 0 makes timeSinceLastSync equal to
                // the whole current epoch time, so any positive interval counts as elapsed.
                final long timeSinceLastSync = System.currentTimeMillis() - lastUpdateTime;

                // A full sync needs auto update on, a positive interval and more time passed than
                // the interval, compared directly in milliseconds. With a one-hour interval
                // (3,600,000) and the last sync two hours ago (7,200,000) it syncs; otherwise only
                // episodes are downloaded.
                if (Settings.getInstance(context).getAutoUpdate() != ConnectionSettings.AUTO_UPDATE_NEVER && interval > 0 && interval < timeSinceLastSync) {
                    Alog.addLogMessage("DelayedNetworkReceiver", "Interval passed since last update so update now.");
                    serviceHelper.synchronizeApp(false);
                } else {
                    serviceHelper.downloadEpisodes("DelayedNetworkReceiver  CanRunNetworkOperation is true");
                }
            } else {
                serviceHelper.downloadEpisodes("DelayedNetworkReceiver. canRunNetworkOperation is false");
                Alog.addLogMessage("DelayedNetworkReceiver", "offline");
            }
            Alog.saveLogs(context);

            return Result.success();
        }
    }

}
