/*
 * Routes by action only: each known action hands the received intent, extras included, to the
 * service owning that action through enqueueWork, so the work runs outside onReceive. The
 * log-viewing action is the one that starts an activity directly, and unrecognised actions are
 * only logged.
 */
package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.player.services.MarkPlayedUnplayedIntentService;
import fm.player.services.NotificationsService;
import fm.player.services.SupportLogsIntentService;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.utils.Alog;

/**
 * Receives the notification alarms and actions: reminders and the podcast of the day
 * (NotificationsService), mark as played from a new-episodes notification, share or clear logs,
 * and view logs, which opens the report-problem screen.
 */
public class NotificationsReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action cannot be routed, so it is dropped before logging.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Alog.addLogMessage(TAG, "onReceive: " + action);
        switch (action) {
            case NotificationsService.ACTION_REMIND_ONBOARDING:
            case NotificationsService.ACTION_PODCAST_OF_THE_DAY:
            case NotificationsService.ACTION_REMIND_ONBOARDING_SETUP_DONE:
                NotificationsService.enqueueWork(context, intent);
                break;
            case MarkPlayedUnplayedIntentService.ACTION_MARK_PLAYED:
                MarkPlayedUnplayedIntentService.enqueueWork(context, intent);
                break;
            case SupportLogsIntentService.ACTION_SHARE_LOGS:
            case SupportLogsIntentService.ACTION_CLEAR_LOGS:
                SupportLogsIntentService.enqueueWork(context, intent);
                break;
            case ReportProblemActivity.ACTION_SHOW_LOGS:
                // Copying the intent keeps its action and extras, while setClass makes it explicit
                // for the report-problem screen.
                Intent showLogs = new Intent(intent);
                showLogs.setClass(context, ReportProblemActivity.class);
                // A receiver's context is not an activity, so Android requires
                // FLAG_ACTIVITY_NEW_TASK to start one from it.
                showLogs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(showLogs);
                break;
            default:
                Alog.addLogMessage(TAG, "onReceive: unknown action " + action);
        }
    }
}
