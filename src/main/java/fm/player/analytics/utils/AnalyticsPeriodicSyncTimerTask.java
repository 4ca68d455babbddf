package fm.player.analytics.utils;

import android.content.Context;

import java.util.TimerTask;

import fm.player.analytics.AnalyticsUtils;

/**
 * Timer task that queues an upload of the stored analytics events each time it runs; the
 * playback service schedules it every five minutes while it lives.
 */
public class AnalyticsPeriodicSyncTimerTask extends TimerTask {

    private final Context mAppContext;

    public AnalyticsPeriodicSyncTimerTask(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        AnalyticsUtils.syncAnalyticsToServer(mAppContext);
    }
}
