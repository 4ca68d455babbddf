/*
 * Applies settings received from the server to local shared preferences and then notifies the rest
 * of the app. parse maps each server key to a local key and skips any whose locally recorded
 * updatedAt is the same or newer. It writes each remaining value under the type given by
 * SettingsSyncHelper's key lists and records the server updatedAt for that key. After one commit
 * it reloads Settings, checks a sync-lock timestamp written in the same batch, stamps the user
 * settings updatedAt and saves. Only then does it run the apply methods for each changed key, so
 * listeners reading Settings already see the new values.
 */
package fm.player.data.io.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

import fm.player.App;
import fm.player.data.io.models.Setting;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsSyncHelper;
import fm.player.data.settings.SyncedSettingsMap;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;
import fm.player.widget.WidgetProvider;

import java.util.ArrayList;
import java.util.HashMap;


public class SyncedSettingsHandler {

    private final static String TAG = "SyncedSettingsHandler";

    /**
     * The application context is kept, so the handler's lifetime is not tied to whatever context
     * the caller passed in.
     */
    private Context mContext;

    public SyncedSettingsHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * All edits go through one editor and are committed together, so a failure inside the loop
     * leaves none of this call's values committed.
     */
    public void parse(ArrayList<Setting> settings) {

        SharedPreferences prefs = App.getSharedPreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        SettingsSyncHelper helper = SettingsSyncHelper.getInstance(mContext);

        // These lists decide which type a setting is parsed as; a key found in none of them is
        // neither written nor timestamped.
        ArrayList<String> keysBoolean = helper.getSyncedSettingsBooleanKeys();
        ArrayList<String> keysInteger = helper.getSyncedSettingsIntKeys();
        ArrayList<String> keysFloat = helper.getSyncedSettingsFloatKeys();
        ArrayList<String> keysString = helper.getSyncedSettingsStringKeys();

        //store values by types and handle them after all settings are saved
        HashMap<String, Boolean> hashBoolean = new HashMap<>();
        HashMap<String, Integer> hashInt = new HashMap<>();
        HashMap<String, Float> hashFloat = new HashMap<>();
        HashMap<String, String> hashString = new HashMap<>();
        HashMap<String, Long> hashUpdatedAt = new HashMap<>();


        for (Setting setting : settings) {

            String key = SyncedSettingsMap.getLocalSettingKey(setting.key);
            long updatedAtServer = setting.updatedAt;
            // The per-key timestamp stored by setSettingUpdatedAtFromThread on an earlier sync is
            // what the check below compares against.
            long updatedAtServerLocal = helper.getSettingUpdatedAt(key);

            //if updatedAt locally is bigger than or equal server updatedAt, then ignore this setting
            if (updatedAtServerLocal >= updatedAtServer) {
                Alog.addLogMessage(TAG, "parseSettings: updatedAt from api is lower compare to local: "
                        + key
                        + ", updatedAt: " + updatedAtServerLocal
                        + ", server: " + updatedAtServer);
                continue;
            }

            Object valueObj = setting.value;

            // Branches are tried in order, so a key present in several lists is handled only as
            // the first type that matches.
            if (keysBoolean.contains(key)) {
                // A value that is not a Boolean throws here, and the exception leaves parse before
                // the commit.
                boolean value = (Boolean) valueObj;
                editor.putBoolean(key, value);
                hashBoolean.put(key, value);

                // Recording the server time means a later sync carrying the same or an older
                // updatedAt for this key is skipped.
                hashUpdatedAt.put(key, updatedAtServer);
            } else if (keysInteger.contains(key)) {

                // Numbers may arrive as Double, as String or as Integer; for example 30.0 becomes
                // 30, 2.9 is truncated to 2, and "15" is parsed to 15.
                int value = valueObj instanceof Double ? ((Double) valueObj).intValue()
                        : valueObj instanceof String ? Integer.parseInt((String) valueObj)
                        : (Integer) valueObj;

                editor.putInt(key, value);
                hashInt.put(key, value);

                hashUpdatedAt.put(key, updatedAtServer);
            } else if (keysFloat.contains(key)) {
                // Same conversion as for integers, so a Double 1.5 or the string "1.5" both yield
                // 1.5f.
                float value = valueObj instanceof Double ? ((Double) valueObj).floatValue()
                        : valueObj instanceof String ? Float.parseFloat((String) valueObj)
                        : (Float) valueObj;

                editor.putFloat(key, value);
                hashFloat.put(key, value);

                hashUpdatedAt.put(key, updatedAtServer);
            } else if (keysString.contains(key)) {
                // Any value type is accepted by turning it into text; a null value becomes the
                // text "null".
                String value = String.valueOf(valueObj);

                editor.putString(key, value);
                hashString.put(key, value);

                hashUpdatedAt.put(key, updatedAtServer);
            }
        }

        // The lock timestamp goes into the same commit as the synced values, so reading it back
        // after the reload shows whether Settings picked up this commit.
        long settingSyncLockTimestamp = System.currentTimeMillis();
        editor.putLong("KEY_SETTINGS_SYNC_LOCK_TIMESTAMP", settingSyncLockTimestamp);

        editor.commit();

        for (HashMap.Entry<String, Long> entry : hashUpdatedAt.entrySet()) {
            helper.setSettingUpdatedAtFromThread(entry.getKey(), entry.getValue());
        }

        Settings localSettings = Settings.getInstance(mContext);
        localSettings.load();

        localSettings.getSettingsSyncLockTimestamp();
        localSettings.playback().getPauseBetweenEpisodes();

        // When the reloaded value differs, the handler waits 100 ms and reloads Settings; in both
        // cases the lock is then cleared to 0.
        if (settingSyncLockTimestamp != localSettings.getSettingsSyncLockTimestamp()) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            localSettings.load();
        }
        //reset lock
        localSettings.setSettingsSyncLockTimestamp(0);

        // Read before the next line overwrites it, so zero or a negative value marks the first
        // sync for this user.
        boolean isFirstTimeSync = localSettings.getUserSettingsUpdatedAt() <= 0;

        // Stored as whole seconds since the epoch, cast to int.
        localSettings.setUserSettingsUpdatedAt((int)(System.currentTimeMillis() / 1000));

        localSettings.save();

        //hashMap is filled only if settings are changed remotely on server
        if (!hashBoolean.isEmpty()) {
            // HashMap order is unspecified, so the order in which keys of one type are applied is
            // not defined; keys are applied by type, booleans first and strings last.
            for (HashMap.Entry<String, Boolean> entry: hashBoolean.entrySet()){
                applyBooleanSetting(entry.getKey(), entry.getValue());
            }
        }
        if (!hashInt.isEmpty()) {
            for (HashMap.Entry<String, Integer> entry: hashInt.entrySet()){
                applyIntSetting(entry.getKey(), entry.getValue());
            }
        }
        if (!hashFloat.isEmpty()) {
            for (HashMap.Entry<String, Float> entry: hashFloat.entrySet()){
                applyFloatSetting(entry.getKey(), entry.getValue(), isFirstTimeSync);
            }
        }
        if (!hashString.isEmpty()) {
            for (HashMap.Entry<String, String> entry: hashString.entrySet()){
                applyStringSetting(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Known keys trigger their specific events; any boolean key, known or not, ends with one
     * ReloadSettings event, so three changed keys send three reload events.
     */
    private void applyBooleanSetting(String key, boolean value) {
        switch (key) {
            case "KEY_SHOW_LOCKSCREEN_ART":
            case "KEY_SHOW_DOWNLOADED_ONLY_ON_3G":
            case "KEY_SHOW_SERIES_SETTINGS_DIALOG_V2":
            case "KEY_PLAY_BTN_INDICATE_DOWNLOAD_STATE":
                EventBus.getDefault().post(new Events.DisplaySettingsChanged());
                break;
            case "PREF_SHOW_PLAYED_EPISODES":
                // The temporary show-played flag is updated as well, before the quick-toggle and
                // display events are sent.
                PrefUtils.setShowPlayedEpisodesTemp(mContext, value);
                EventBus.getDefault().post(new Events.SettingsQuickTogglesChanged());
                EventBus.getDefault().post(new Events.DisplaySettingsChanged());
                break;
            case "PREF_AUTONEXT_ENABLED":
                EventBus.getDefault().post(new Events.UpdateNextEvent());
                break;
            case "PREF_NOISE_REDUCTION_V2":
                EventBus.getDefault().post(new Events.ReduceNoiseEvent(value));
                break;
            case "PREF_SILENCE_SKIP_V2":
                EventBus.getDefault().post(new Events.SilenceSkipEvent(value));
                break;
            case "PREF_VOLUME_BOOST_V2":
                EventBus.getDefault().post(new Events.VolumeBoostEvent(value));
                break;
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_PLAYLIST":
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_BOOKMARK":
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_LIKE":
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_MARK_PLAYED":
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_SLEEP_TIMER":
            case "KEY_FULL_SCREEN_PLAYER_CONTROLS_SPEED_PLAYER":
                EventBus.getDefault().post(new Events.FullScreenControlsSettingChanged());
                EventBus.getDefault().post(new Events.DisplaySettingsChanged());
                break;
        }

        EventBus.getDefault().post(new Events.ReloadSettings());
    }

    /**
     * Display, progress and skip-duration keys get their specific events; every int key then gets
     * a ReloadSettings event.
     */
    private void applyIntSetting(String key, int value) {
        switch (key) {
            case "KEY_FULL_SCREEN_PLAYER_LOCK_OPTIONS":
            case "KEY_OPEN_FULLSCREEN_PLAYER_V2":
            case "KEY_SERIES_GRID_ITEM_STYLE":
            case "KEY_SERIES_TILES_STYLE":
            case "KEY_SWIPE_ACTION_LEFT":
            case "KEY_SWIPE_ACTION_RIGHT":
                EventBus.getDefault().post(new Events.DisplaySettingsChanged());
                break;
            case "KEY_PLAYER_DISPLAY_TIME":
                EventBus.getDefault().post(new Events.RequestProgressUpdateEvent());
                EventBus.getDefault().post(new Events.NotificationSettingsChangedEvent());
                EventBus.getDefault().post(new Events.DisplaySettingsChanged());
                break;
            case "KEY_SKIP_REWIND_DURATION":
            case "KEY_SKIP_FORWARD_DURATION":
                EventBus.getDefault().post(new Events.RewindForwardChanged());
                // The widget is refreshed with -1 because skip durations are shown on it as well
                // as in the app.
                WidgetProvider.updateWidget(mContext, -1);
                break;
        }

        EventBus.getDefault().post(new Events.ReloadSettings());
    }

    /**
     * Only the preferred play speed key has any effect; other float keys send no events at all,
     * not even ReloadSettings.
     */
    private void applyFloatSetting(String key, float value, boolean isFirstTimeSync) {
        if ("VALUE_PLAY_SPEED_USER_PREFERRED".equals(key)) {
            // On a first sync a speed such as 1.5 turns playback speed on; a speed of 1.0, or any
            // later sync, leaves that flag as it is.
            if (isFirstTimeSync && value != 1.0f) {
                PrefUtils.setPlaybackSpeedEnabled(mContext, true);
            }
            EventBus.getDefault().post(new Events.GlobalSpeedSettingChanged(value));
            EventBus.getDefault().post(new Events.ReloadSettings());
        }
    }

    private void applyStringSetting(String key, String value) {
    }

}
