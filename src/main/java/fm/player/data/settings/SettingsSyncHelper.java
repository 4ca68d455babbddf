/*
 * Keeps the setting keys that may be synced, split by value type, plus a separate
 * SharedPreferences store of per-key last-update timestamps. One instance, built on the
 * application context, is shared through getInstance until reset clears it. In uploadSetting, when
 * PremiumFeatures.settings allows it, listed keys are queued for upload on the network executor.
 * Otherwise only the key's local timestamp is refreshed.
 */
package fm.player.data.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import fm.player.App;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Setting;
import fm.player.premium.PremiumFeatures;
import fm.player.utils.AppExecutors;

import java.util.Objects;

import java.util.ArrayList;

import unnamed.BookmarkRunnable;

public class SettingsSyncHelper {

    private final static String TAG = "SettingsSyncHelper";

    private static SettingsSyncHelper sInstance;

    /**
     * Maps each setting key to its last update time in seconds, through the updated-at methods.
     */
    private SharedPreferences mSharedPreferencesSettingsSync;
    private Context mContext;

    /**
     * uploadSetting accepts a key if it appears in any of the four type lists.
     */
    private ArrayList<String> mSyncedSettingsKeysBool;
    private ArrayList<String> mSyncedSettingsKeysInt;
    private ArrayList<String> mSyncedSettingsKeysFloat;
    private ArrayList<String> mSyncedSettingsKeysString;

    private SettingsSyncHelper(Context context) {
        mContext = context;
        mSharedPreferencesSettingsSync = App.getSharedPreferencesSettingsSync(context.getApplicationContext());

        mSyncedSettingsKeysBool = new ArrayList<>();
        mSyncedSettingsKeysBool.add("KEY_AUTO_DELETE_PLAYED");
        mSyncedSettingsKeysBool.add("KEY_AUTO_REMOVE_PLAYED_PLAY_LATER");
        mSyncedSettingsKeysBool.add("KEY_DOWNLOAD_EPISODES_ADD_TO_MEDIA_STORE");
        mSyncedSettingsKeysBool.add("PREF_VOLUME_BOOST_V2");
        mSyncedSettingsKeysBool.add("PREF_SILENCE_SKIP_V2");
        mSyncedSettingsKeysBool.add("PREF_NOISE_REDUCTION_V2");
        mSyncedSettingsKeysBool.add("PREF_AUTONEXT_ENABLED");
        mSyncedSettingsKeysBool.add("KEY_PLAY_OVER_TRANSIENT");
        mSyncedSettingsKeysBool.add("PREF_SHOW_STREAM_WARNING");
        mSyncedSettingsKeysBool.add("KEY_CONTROLS_FORWARD_BACK");
        mSyncedSettingsKeysBool.add("KEY_CONTROLS_DIRECT_FORWARD_BACK");
        mSyncedSettingsKeysBool.add("KEY_SHOW_WHATS_NEW");
        mSyncedSettingsKeysBool.add("KEY_KEEP_PLAYBACK_CONTROL_NOTIFICATION");
        mSyncedSettingsKeysBool.add("KEY_NOTIFICATION_SHOW_MARK_AS_PLAYED");
        mSyncedSettingsKeysBool.add("KEY_PODCAST_OF_DAY_NOTIFICATIONS");
        mSyncedSettingsKeysBool.add("KEY_NEW_EPISODES_NOTIFICATIONS_DEFAULT_V2");
        mSyncedSettingsKeysBool.add("KEY_SHOW_LOCKSCREEN_ART");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER");
        mSyncedSettingsKeysBool.add("KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE");
        mSyncedSettingsKeysBool.add("KEY_SHOW_DOWNLOADED_ONLY_ON_3G");
        mSyncedSettingsKeysBool.add("KEY_SHOW_SERIES_SETTINGS_DIALOG_V2");
        mSyncedSettingsKeysBool.add("PREF_SHOW_PLAYED_EPISODES");
        mSyncedSettingsKeysBool.add("KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE");

        mSyncedSettingsKeysInt = new ArrayList<>();
        mSyncedSettingsKeysInt.add("KEY_SPEED_CONTROL_ENABLED");
        mSyncedSettingsKeysInt.add("KEY_PAUSE_BETWEEN_EPISODES");
        mSyncedSettingsKeysInt.add("KEY_WIRED_HEADPHONE_ACTIONS");
        mSyncedSettingsKeysInt.add("KEY_BLUETOOTH_ACTIONS");
        mSyncedSettingsKeysInt.add("KEY_SKIP_FORWARD_DURATION");
        mSyncedSettingsKeysInt.add("KEY_SKIP_REWIND_DURATION");
        mSyncedSettingsKeysInt.add("KEY_REMOTE_ACTION_PLAY_PAUSE");
        mSyncedSettingsKeysInt.add("KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE");
        mSyncedSettingsKeysInt.add("KEY_REMOTE_ACTION_NEXT_PREV");
        mSyncedSettingsKeysInt.add("KEY_REMOTE_ACTION_PREV_NEXT");
        mSyncedSettingsKeysInt.add("KEY_SLEEP_TIMER_SHAKE_TO_EXTEND");
        mSyncedSettingsKeysInt.add("KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND");
        mSyncedSettingsKeysInt.add("KEY_MARK_PLAYED_END_ZONE");
        mSyncedSettingsKeysInt.add("KEY_OPEN_FULLSCREEN_PLAYER_V2");
        mSyncedSettingsKeysInt.add("KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS");
        mSyncedSettingsKeysInt.add("KEY_PLAYER_DISPLAY_TIME");
        mSyncedSettingsKeysInt.add("KEY_SWIPE_ACTION_LEFT");
        mSyncedSettingsKeysInt.add("KEY_SWIPE_ACTION_RIGHT");
        mSyncedSettingsKeysInt.add("KEY_SERIES_TILES_STYLE");
        mSyncedSettingsKeysInt.add("KEY_SERIES_GRID_ITEM_STYLE");
        mSyncedSettingsKeysInt.add("KEY_FONT");

        mSyncedSettingsKeysFloat = new ArrayList<>();
        mSyncedSettingsKeysFloat.add("VALUE_PLAY_SPEED_USER_PREFERRED");

        // The string list starts empty, so no string key passes the check in uploadSetting unless
        // one is added here.
        mSyncedSettingsKeysString = new ArrayList<>();

    }

    /**
     * This one-off upload skips both the key check and the PremiumFeatures gate that uploadSetting
     * applies.
     */
    public static void sendSettingToServer(Context context, Setting setting) {
        PlayerFmApiImpl playerFmApi = new PlayerFmApiImpl(context);
        playerFmApi.uploadSetting(setting);
    }

    /**
     * Creates the instance on the first call. Later calls ignore their context and return the same
     * object until reset.
     */
    public static SettingsSyncHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SettingsSyncHelper(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * After this, the next getInstance builds a fresh instance and fetches the sync preferences
     * again.
     */
    public static void reset() {
        sInstance = null;
    }

    /**
     * Gives 0 for a key that has never been stamped.
     */
    public long getSettingUpdatedAt(String key) {
        return mSharedPreferencesSettingsSync.getLong(key, 0);
    }

    /**
     * The getters return the helper's own lists, so a caller that modifies one also changes what
     * uploadSetting accepts.
     */
    public ArrayList<String> getSyncedSettingsBooleanKeys() {
        return mSyncedSettingsKeysBool;
    }

    public ArrayList<String> getSyncedSettingsFloatKeys() {
        return mSyncedSettingsKeysFloat;
    }

    public ArrayList<String> getSyncedSettingsIntKeys() {
        return mSyncedSettingsKeysInt;
    }

    public ArrayList<String> getSyncedSettingsStringKeys() {
        return mSyncedSettingsKeysString;
    }

    /**
     * apply() queues the disk write and returns at once.
     */
    public void setSettingUpdatedAt(String key, long timestampSecs) {
        SharedPreferences.Editor editor = mSharedPreferencesSettingsSync.edit();
        editor.putLong(key, timestampSecs);
        editor.apply();
    }

    /**
     * commit() writes synchronously and blocks until done, which suits callers already off the
     * main thread.
     */
    public void setSettingUpdatedAtFromThread(String key, long timestampSecs) {
        SharedPreferences.Editor editor = mSharedPreferencesSettingsSync.edit();
        editor.putLong(key, timestampSecs);
        editor.commit();
    }

    public void uploadSetting(String key, Setting item) {
        if (PremiumFeatures.settings(mContext)) {
            // Membership is checked across all four type lists, so the same key in two lists is
            // still accepted once.
            if (mSyncedSettingsKeysBool.contains(key) || mSyncedSettingsKeysInt.contains(key) ||
                    mSyncedSettingsKeysFloat.contains(key) || mSyncedSettingsKeysString.contains(key)) {
                Objects.toString(item.value);
                Context context = mContext.getApplicationContext();
                // Runs on the network executor, so this method returns before any upload happens.
                AppExecutors.getINSTANCE().getNetworkIO().execute(new BookmarkRunnable(28, context, item));
            } else {
                // Unlisted keys are only logged; nothing is uploaded or stamped.
                Log.e(TAG, "uploadSetting: setting not listed in config: " + key, null);
            }
        } else {
            // Without the settings feature, the key's updated-at is set to now in whole seconds.
            // For example, 1,700,000,000,123 ms is stored as 1,700,000,000.
            int updatedAtSec = (int)((System.currentTimeMillis() / 1000));
            getInstance(mContext).setSettingUpdatedAt(key, updatedAtSec);
        }
    }
}
