/*
 * Turns play-time reports into PlaysEvent records stamped with the logged-in user id and passes
 * them to AnalyticsUtils for storage in the events database. One lazily built instance holds the
 * application context and the user id.
 */
package fm.player.analytics;

import android.content.Context;
import android.text.TextUtils;

import fm.player.analytics.models.Event;
import fm.player.analytics.models.PlaysEvent;
import fm.player.data.settings.Settings;

public class PlayerFmAnalytics {

    private static final String TAG = "PlayerFmAnalytics";

    private static PlayerFmAnalytics sInstance;
    private Context mAppContext;
    /**
     * Read again from the settings before each event is logged, so it follows the current login.
     */
    private String mUserId;

    private PlayerFmAnalytics(Context context) {
        mAppContext = context.getApplicationContext();
        if (Settings.getInstance(context).isLoggedIn()) {
            mUserId = Settings.getInstance(context).getUserId();
        }
    }

    public static PlayerFmAnalytics getInstance(Context context) {
        // Locking on the class keeps two threads from building two instances.
        synchronized (PlayerFmAnalytics.class) {
            if (sInstance == null) {
                sInstance = new PlayerFmAnalytics(context);
            }
            return sInstance;
        }
    }

    public static void recordPlayTime(Context context, String episodeId, int playTime, boolean offline) {
        Event event = new PlaysEvent(episodeId, playTime, offline);
        getInstance(context).logEvent(event);
    }

    private void logEvent(Event event) {
        Settings settings = Settings.getInstance(mAppContext);
        mUserId = settings.isLoggedIn() ? settings.getUserId() : null;
        // Events are dropped while no user id is held, since the stored row is keyed partly on it.
        if(!TextUtils.isEmpty(mUserId)) {
            event.userId = mUserId;
            event.toString();
            AnalyticsUtils.storeAnalyticsEventInDb(mAppContext, event);
        }
    }
}
