/*
 * After the device boots, schedules a one-shot broadcast to SyncReceiver ten minutes later to
 * start a sync. It also schedules the podcast-of-the-day notification and records the planned sync
 * time in the sync log.
 */
package fm.player.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import fm.player.sync.SyncService;
import fm.player.utils.Alog;
import fm.player.utils.NotificationsUtils;

import java.util.Date;

import unnamed.Lazies;

public class BootCompletedReceiver extends BroadcastReceiver {

    private void addLogMessage(Context context, String message) {
        Alog.addLogMessage("Sync", message);
        Alog.saveLogs(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            /**
             * STEP 1: Set an alarm to run the sync operation 10 minutes after boot
             */
            Bundle extras = new Bundle();
            // The extra is false, marking this sync as not triggered by a user change to sync
            // settings.
            extras.putBoolean("EXTRAS_USER_CHANGED_SYNC", false);
            Intent serviceIntent = new Intent("fm.player.ACTION_SYNCHRONIZE_APP", null, context, SyncService.class);
            serviceIntent.putExtras(extras);
            // setClass replaces the SyncService component given in the constructor, so the
            // broadcast goes to SyncReceiver with the synchronize action.
            serviceIntent.setClass(context, SyncReceiver.class);
            serviceIntent.setPackage(context.getPackageName());
            // FLAG_CANCEL_CURRENT with request code 0 drops any earlier matching pending intent
            // before this one is created.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, serviceIntent, Lazies.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true));
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long time = (System.currentTimeMillis() + 10 * DateUtils.MINUTE_IN_MILLIS);
            // RTC does not wake the device, so if it is asleep at now + 600,000 ms the broadcast
            // arrives when it next wakes.
            alarm.set(AlarmManager.RTC, time, pendingIntent);


            /**
             * STEP 2: Schedule the podcast of the day notification
             */
            NotificationsUtils.schedulePodcastOfTheDayNotification(context);


            addLogMessage(context, "Boot completed. Trigger sync at " + new Date(time).toString());
        }
    }
}
