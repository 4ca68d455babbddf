package fm.player.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.player.sync.SyncService;
import fm.player.sync.fetch.SeriesSyncJobIntentService;
import fm.player.utils.Alog;

/**
 * Receives the sync alarms: the scheduled and boot-time app syncs (the SyncService actions) and
 * the series refresh after a fetch request. Each is handed on as queued work.
 */
public class SyncReceiver extends BroadcastReceiver {

    private static final String TAG = "SyncReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        Alog.addLogMessage(TAG, "onReceive: " + action);
        if (SeriesSyncJobIntentService.ACTION_SYNC_SERIES_AFTER_FETCH_REQUEST.equals(action)) {
            SeriesSyncJobIntentService.enqueueWork(context, intent);
        } else {
            SyncService.enqueueWork(context, intent);
        }
    }
}
