package fm.player.data;

import android.content.Context;
import android.content.SharedPreferences;

import fm.player.data.settings.Settings;
import fm.player.utils.Alog;

/**
 * Stores one series sort order per channel (category or playlist) in a private SharedPreferences
 * file, keyed by channel id. A channel without its own order uses the app-wide one from Settings.
 * preload reads the whole file once, so later reads do not wait on disk.
 */
public class ChannelsSeriesSortOrderPreferences {

    private static final String TAG = "ChannelsSeriesSortOrderPreferences";

    private static ChannelsSeriesSortOrderPreferences sInstance;

    private final SharedPreferences mPreferences;

    private ChannelsSeriesSortOrderPreferences(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_channels_series_sort_order",
                Context.MODE_PRIVATE);
    }

    private static synchronized ChannelsSeriesSortOrderPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChannelsSeriesSortOrderPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void preload(Context context) {
        getInstance(context).mPreferences.getAll();
    }

    public static int getSortOrder(Context context, String channelId) {
        SharedPreferences preferences = getInstance(context).mPreferences;
        if (channelId == null || !preferences.contains(channelId)) {
            return Settings.getInstance(context).getSortOrderSeriesSubscriptions();
        }
        return preferences.getInt(channelId, 0);
    }

    public static void saveSortOrder(Context context, String channelId, int sortOrder) {
        Alog.addLogMessage(TAG, "sort order for channel: " + sortOrder + ", channelId: " + channelId);
        getInstance(context).mPreferences.edit().putInt(channelId, sortOrder).apply();
    }
}
