/*
 * Hands every signup retry broadcast that carries an action, unchanged, to
 * SignupRetryJobIntentService as queued work after logging it; the action's value is not checked
 * here.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.player.onboarding.helpers.SignupRetryJobIntentService;
import fm.player.utils.Alog;

/** Receives the onboarding signup retry alarms and queues the retry. */
public class SignupRetryReceiver extends BroadcastReceiver {

    private static final String TAG = "SignupRetryReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Alog.addLogMessage(TAG, "onReceive: " + intent.getAction());
        SignupRetryJobIntentService.enqueueWork(context, intent);
    }
}
