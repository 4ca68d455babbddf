/*
 * Schedules and cancels signup retries as one-shot wall-clock alarms that broadcast to
 * SignupRetryReceiver, using intents from SignupRetryJobIntentService's factories so that each
 * alarm carries the action naming its retry kind. Each schedule call first cancels any matching
 * alarm, so at most one alarm of each kind is pending. The file also decides from the device
 * language whether onboarding should be skipped.
 */
package fm.player.onboarding.helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fm.player.receivers.SignupRetryReceiver;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

import unnamed.Lazies;

public class OnboardingUtils {

    private static final String TAG = "OnboardingUtils";

    public static void scheduleGoogleSignupRetry(Context context){

        // The factory intent names the worker class; setClass replaces that component with the
        // receiver while keeping the action, so the alarm's broadcast reaches SignupRetryReceiver.
        Intent i = SignupRetryJobIntentService.newIntentGoogleSignupRetry(context);
        i.setClass(context, SignupRetryReceiver.class);
        i.setPackage(context.getPackageName());

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        // Both retry kinds use request code 0, but PendingIntents are matched on the intent's
        // action, so the two kinds stay separate while repeated calls for the same kind resolve to
        // the same one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, i, Lazies.pendingIntentFlags(flag, true));

        // cancel previous retries
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(operation);

        // The stored value is a count of hours; 0 means no count has been set and selects the
        // 30-minute default.
        int hours = PrefUtils.getGoogleSignupBackgroundRetries(context);

        long initialDelay;
        if (hours==0) {
            // default, try again in 0.5h
            initialDelay = 30 * 60 * 1000L;
        } else {
            // For example 2 hours gives 2 * 3,600,000 = 7,200,000 ms.
            initialDelay = hours * 3600000L;
        }

        long time = System.currentTimeMillis() + initialDelay;
        Alog.addLogMessage(TAG, "scheduleGoogleSignupRetry at: " + time);
        // An RTC alarm uses wall-clock time and does not wake the device, so it fires once the
        // device is next awake.
        if (am != null) am.set(AlarmManager.RTC, time, operation);

    }

    public static void scheduleOnboardingAbandonedSignupRetry(Context context){

        Intent i = SignupRetryJobIntentService.newIntentOnboardingAbandonedSignupRetry(context);
        i.setClass(context, SignupRetryReceiver.class);
        i.setPackage(context.getPackageName());

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent operation = PendingIntent.getBroadcast(context, 0, i, Lazies.pendingIntentFlags(flag, true));

        // cancel previous retries
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(operation);

        // Five minutes (300,000 ms), a fixed delay with no backoff; a retry that finds the device
        // offline calls this again.
        long initialDelay = 5 * 60 * 1000;

        long time = System.currentTimeMillis() + initialDelay;
        Alog.addLogMessage(TAG, "scheduleOnboardingAbandonedSignupRetry: at: " + time);
        if (am != null) am.set(AlarmManager.RTC, time, operation);

    }

    public static void cancelOnboardingAbandonedSignupRetry(Context context){
        Intent i = SignupRetryJobIntentService.newIntentOnboardingAbandonedSignupRetry(context);
        i.setClass(context, SignupRetryReceiver.class);
        i.setPackage(context.getPackageName());

        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // this never creates one just to cancel it.
        int flag = PendingIntent.FLAG_NO_CREATE;

        // cancel previous retries
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, i, Lazies.pendingIntentFlags(flag, true));
        // Cancelling the PendingIntent itself voids the pending alarm, so no AlarmManager call is
        // needed here.
        if (operation != null) operation.cancel();
    }

    public static boolean shouldSkipOnboarding(Context context) {
        // With no context or resources the language cannot be read, so onboarding is not skipped.
        if(context == null || context.getResources() == null) return false;

        String locale;
        // On API 24 and up the first locale in the configured list is used; older versions expose
        // a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else{
            //noinspection deprecation
            locale = context.getResources().getConfiguration().locale.getLanguage();
        }

        // Only the language codes "hi" and "fa" skip onboarding, matched regardless of case; the
        // country part of the locale is ignored.
        return locale.equalsIgnoreCase("hi") || locale.equalsIgnoreCase("fa");
    }
}
