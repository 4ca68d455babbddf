/*
 * Keeps the two sleep modes mutually exclusive: each of the three writers stores both preference
 * values, so starting one mode clears the other. Starting a timed sleep writes the moment first
 * and then schedules the alarm. Choosing sleep after the current episode, or cancelling, removes
 * that alarm before zeroing the stored moment, and zero means no timed sleep.
 */
package fm.player.playback;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import fm.player.App;
import fm.player.utils.Alog;

/**
 * The sleep timer. A timed sleep stores its moment under SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE
 * (read by the player and by PlaybackService.hearShake) and sets an exact alarm that sends
 * PlaybackHelper.getSleepPendingIntent, the pause action with EXTRAS_IS_SLEEP_ACTION. Sleeping
 * after the current episode is a flag that PlaybackService.onCompletion reads.
 */
public class SleepTimerUtils {

    private static final String TAG = "SleepTimerUtils";

    public static final String PREF_SLEEP_AT_TIME = "SLEEP_AT_CURRENT_TIME_MILLISECONDS_VALUE";
    public static final String PREF_SLEEP_AFTER_CURRENT_EPISODE = "SLEEP_AFTER_CURRENT_EPISODE";

    public static void startSleepTimer(Context context, int seconds) {
        // Multiplying by 1000L keeps the product in long arithmetic, so 1800 seconds becomes
        // 1,800,000 ms after now, and large inputs cannot wrap as int milliseconds would past
        // about 24 days.
        long sleepAt = System.currentTimeMillis() + seconds * 1000L;
        App.getSharedPreferences(context).edit()
                .putLong(PREF_SLEEP_AT_TIME, sleepAt)
                .putBoolean(PREF_SLEEP_AFTER_CURRENT_EPISODE, false)
                .apply();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The preferences are already written at this point; only the alarm is skipped.
        if (alarmManager == null) return;
        PendingIntent pendingIntent = PlaybackHelper.getSleepPendingIntent(context);
        // Cancelling the same PendingIntent first leaves only the new moment scheduled when the
        // timer is restarted.
        alarmManager.cancel(pendingIntent);
        try {
            // RTC_WAKEUP takes wall-clock time, matching currentTimeMillis, and the idle-allowing
            // variant can fire during Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, sleepAt, pendingIntent);
        } catch (SecurityException e) {
            // exact alarms not allowed: fall back to an inexact one
            alarmManager.set(AlarmManager.RTC_WAKEUP, sleepAt, pendingIntent);
        }
        Alog.addLogMessage(TAG, "startSleepTimer in seconds: " + seconds);
    }

    public static void sleepAfterCurrentEpisode(Context context) {
        cancelAlarm(context);
        App.getSharedPreferences(context).edit()
                .putLong(PREF_SLEEP_AT_TIME, 0)
                .putBoolean(PREF_SLEEP_AFTER_CURRENT_EPISODE, true)
                .apply();
        Alog.addLogMessage(TAG, "sleepAfterCurrentEpisode");
    }

    public static boolean isSleepAfterCurrentEpisode(Context context) {
        // A null context reads as false.
        return context != null && App.getSharedPreferences(context).getBoolean(PREF_SLEEP_AFTER_CURRENT_EPISODE, false);
    }

    public static void cancelSleepTimer(Context context) {
        if (context == null) return;
        cancelAlarm(context);
        SharedPreferences.Editor editor = App.getSharedPreferences(context).edit();
        editor.putLong(PREF_SLEEP_AT_TIME, 0);
        editor.putBoolean(PREF_SLEEP_AFTER_CURRENT_EPISODE, false);
        editor.apply();
        Alog.addLogMessage(TAG, "cancelSleepTimer");
    }

    /**
     * Cancels by matching the PendingIntent that startSleepTimer schedules.
     */
    private static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(PlaybackHelper.getSleepPendingIntent(context));
        }
    }
}
