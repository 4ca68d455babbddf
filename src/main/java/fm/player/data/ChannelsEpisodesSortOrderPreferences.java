package fm.player.data;

import android.content.Context;
import android.content.SharedPreferences;

import fm.player.data.settings.Settings;
import fm.player.utils.Alog;

/**
 * Stores one episodes sort order per channel (category or playlist) in a private SharedPreferences
 * file, keyed by channel id. A channel without its own order uses the app-wide one from Settings.
 * preload reads the whole file once, so later reads do not wait on disk.
 */
public class ChannelsEpisodesSortOrderPreferences {

    private static final String TAG = "ChannelsEpisodesSortOrderPreferences";

    private static ChannelsEpisodesSortOrderPreferences sInstance;

    private final SharedPreferences mPreferences;

    private ChannelsEpisodesSortOrderPreferences(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_channels_episodes_sort_order",
                Context.MODE_PRIVATE);
    }

    private static synchronized ChannelsEpisodesSortOrderPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChannelsEpisodesSortOrderPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void preload(Context context) {
        getInstance(context).mPreferences.getAll();
    }

    public static int getSortOrder(Context context, String channelId) {
        SharedPreferences preferences = getInstance(context).mPreferences;
        if (channelId == null || !preferences.contains(channelId)) {
            return Settings.getInstance(context).getSortOrder();
        }
        return preferences.getInt(channelId, 0);
    }

    public static void saveSortOrder(Context context, String channelId, int sortOrder) {
        Alog.addLogMessage(TAG, "sort order for channel: " + sortOrder + ", channelId: " + channelId);
        getInstance(context).mPreferences.edit().putInt(channelId, sortOrder).apply();
    }
}
