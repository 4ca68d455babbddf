/*
 * Holds the player's playback preferences in memory and moves them to and from SharedPreferences.
 * load reads every persisted key and uses a per-key fallback when a key is absent. save writes the
 * same keys back in one editor batch, so a value changed through a setter or public field persists
 * only once save runs. The int-coded choices use the constants declared here and in the two nested
 * holder classes. toString turns them into a readable multi-line summary through the private
 * *ToString helpers.
 */
package fm.player.data.settings;

import android.content.SharedPreferences;

import fm.player.utils.Alog;

import unnamed.LogUtils;

public class PlaybackSettings implements SettingsInterface {

    /**
     * Defaults in seconds that load uses when the skip keys are missing; the millisecond getters
     * scale them, so 30 becomes 30000.
     */
    public static final int SKIP_FORWARD_DURATION_DEFAULT_VALUE = 30;
    public static final int SKIP_REWIND_DURATION_DEFAULT_VALUE = 10;
    /**
     * Codes stored under KEY_SPEED_CONTROL_ENABLED; speedToString gives each a label, and any
     * other int prints as unknown.
     */
    public static final int SPEED_CONTROL_ENABLED_ALWAYS = 0;
    public static final int SPEED_CONTROL_ENABLED_OFFLINE = 1;
    public static final int SPEED_CONTROL_ENABLED_NEVER = 2;
    public static final String KEY_SPEED_CONTROL_ENABLED = "KEY_SPEED_CONTROL_ENABLED";
    public static final String KEY_SKIP_FORWARD_DURATION = "KEY_SKIP_FORWARD_DURATION";
    public static final String KEY_SKIP_REWIND_DURATION = "KEY_SKIP_REWIND_DURATION";
    public static final String PREF_AUTONEXT_ENABLED = "PREF_AUTONEXT_ENABLED";
    /**
     * Private key under which the track-play-position flag is stored; save and load both use this
     * string value, not the constant's name.
     */
    private static final String KEY_TRACK_PLAY_POSITION = "KEY_TRACK_PLAY_POSITION_V2";
    public static final String PREF_SHOW_STREAM_WARNING = "PREF_SHOW_STREAM_WARNING";
    /**
     * When continuous play may jump to episodes that are streamed/playable only online
     */
    public static final String KEY_CONTINUOUS_PLAY_JUMP = "KEY_CONTINUOUS_PLAY_JUMP";
    /**
     * Codes stored under KEY_CONTINUOUS_PLAY_JUMP: 0 is labelled as never jumping (only offline
     * episodes), 1 as Wi-fi and 2 as always, which is also load's fallback.
     */
    public static final int CONTINUOUS_PLAY_JUMP_OFFLINE = 0;
    public static final int CONTINUOUS_PLAY_JUMP_WIFI = 1;
    public static final int CONTINUOUS_PLAY_JUMP_ALWAYS = 2;
    public static final String KEY_WIRED_HEADPHONE_ACTIONS = "KEY_WIRED_HEADPHONE_ACTIONS";
    public static final String KEY_BLUETOOTH_ACTIONS = "KEY_BLUETOOTH_ACTIONS";
    public static final String KEY_REMOTE_ACTION_PLAY_PAUSE = "KEY_REMOTE_ACTION_PLAY_PAUSE";
    public static final String KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE = "KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE";
    public static final String KEY_REMOTE_ACTION_PREV_NEXT = "KEY_REMOTE_ACTION_PREV_NEXT";
    public static final String KEY_REMOTE_ACTION_NEXT_PREV = "KEY_REMOTE_ACTION_NEXT_PREV";
    public static final String KEY_SLEEP_TIMER_SHAKE_TO_EXTEND = "KEY_SLEEP_TIMER_SHAKE_TO_EXTEND";
    public static final String KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND = "KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND";
    /**
     * Minutes; this is load's fallback for the sleep-timer extension length.
     */
    public static final int SLEEP_TIMER_HOW_LONG_TO_EXTEND_MINUTES_DEFAULT = 15;
    /**
     * Codes shared by the wired and Bluetooth action fields; 3 combines resume on connect with
     * pause on disconnect, and load uses it as the fallback for both.
     */
    public static final int WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE = 0;
    public static final int WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME = 1;
    public static final int WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE = 2;
    public static final int WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE = 3;
    public static final String KEY_PLAY_OVER_TRANSIENT = "KEY_PLAY_OVER_TRANSIENT";
    public static final String KEY_CONTROLS_FORWARD_BACK = "KEY_CONTROLS_FORWARD_BACK";
    public static final String KEY_CONTROLS_DIRECT_FORWARD_BACK = "KEY_CONTROLS_DIRECT_FORWARD_BACK";
    public static final String KEY_PAUSE_BETWEEN_EPISODES = "KEY_PAUSE_BETWEEN_EPISODES";
    /**
     * Seconds; 0 means no pause, which pauseBetweenEpisodesToString shows as Off.
     */
    public static final int DEFAULT_PAUSE_BETWEEN_EPISODES = 0;
    public static final String KEY_MARK_PLAYED_END_ZONE = "KEY_MARK_PLAYED_END_ZONE";
    /**
     * Only named end-zone value; load falls back to 0, and toString prints whatever number of
     * seconds is stored.
     */
    public static final int MARK_PLAYED_END_ZONE_END_OF_EPISODE = 0;
    public static final boolean DEFAULT_TRACK_PLAY_POSITION = true;

    /**
     * Field initializers hold only until load runs, and several differ from load's fallbacks.
     * Speed control starts here as NEVER (2) but a missing key loads as ALWAYS (0). Likewise, the
     * remote play/pause actions start at 1 and 2 but load as HeadsetActions.NONE.
     */
    private int mSpeedControlEnabled = SPEED_CONTROL_ENABLED_NEVER;
    /**
     * Duration in seconds
     */
    public int mJumpForwardDuration;
    /**
     * Duration in seconds
     */
    public int mJumpBackDuration;
    private boolean mTrackPlayPosition = DEFAULT_TRACK_PLAY_POSITION;
    public boolean isAutoNext;
    public int continuousPlayJump = CONTINUOUS_PLAY_JUMP_ALWAYS;
    private boolean mShowStreamWarning;
    private int mRemotePlayPauseAction = 1;
    private int mRemotePlayPauseTripleAction = 2;
    private int mRemotePrevNextAction = 0;
    private int mRemoteNextPrevAction = 0;
    /**
     * Starts as BIG_SHAKE, which equals SleepTimerShakeToExtend.DEFAULT, so the initializer and
     * load's fallback agree for this field.
     */
    private int mSleepTimerShakeToExtend = SleepTimerShakeToExtend.BIG_SHAKE;
    private int mSleepTimerHowLongToExtend;
    /**
     * Public fields, so callers can change them without the setters; the values are
     * WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_* codes.
     */
    public int mWiredHeadphoneActions;
    public int mBluetoothActions;
    public boolean mPlayOverTransient;
    private boolean mControlForwardBack;
    private boolean mControlForwardBackSystem;
    private int mPauseBetweenEpisodes = DEFAULT_PAUSE_BETWEEN_EPISODES;
    private int mMarkPlayedEndZoneSeconds = MARK_PLAYED_END_ZONE_END_OF_EPISODE;

    public PlaybackSettings() {
    }

    /**
     * Goes through speedToString, so an out-of-range stored code returns unknown instead of
     * failing.
     */
    public String getCurrentSpeedSettingText() {
        return this.speedToString(mSpeedControlEnabled);
    }

    public int getSpeedControlEnabled() {
        return mSpeedControlEnabled;
    }

    public void setSpeedControlEnabled(int value) {
        mSpeedControlEnabled = value;
    }

    /**
     * The stored value is in seconds and is multiplied by 1000 in int arithmetic. The default 30
     * yields 30000, and values above 2147483 would overflow.
     */
    public int getSkipForwardDurationMilliseconds() {
        return mJumpForwardDuration * 1000;
    }

    /**
     * Same conversion for the back jump: the default of 10 seconds yields 10000.
     */
    public int getSkipRewindDurationMilliseconds() {
        return mJumpBackDuration * 1000;
    }

    public int getJumpForwardDuration() {
        return mJumpForwardDuration;
    }

    public int getJumpBackDuration() {
        return mJumpBackDuration;
    }

    public boolean isTrackPlayPosition() {
        return mTrackPlayPosition;
    }

    public void setTrackPlayPosition(boolean bool) {
        mTrackPlayPosition = bool;
    }

    /**
     * Reads the public isAutoNext field, which shares this method's name; load sets it to true
     * when the key is absent.
     */
    public boolean isAutoNext() {
        return this.isAutoNext;
    }

    public void setAutoNext(boolean value) {
        this.isAutoNext = value;
    }

    public boolean isShowStreamWarning() {
        return mShowStreamWarning;
    }

    public void setShowStreamWarning(boolean bool) {
        mShowStreamWarning = bool;
    }

    public int getRemotePlayPauseAction() {
        return mRemotePlayPauseAction;
    }

    public void setRemotePlayPauseAction(int realValue) {
        mRemotePlayPauseAction = realValue;
    }

    public int getRemotePlayPauseTripleAction() {
        return mRemotePlayPauseTripleAction;
    }

    public void setRemotePlayPauseTripleAction(int realValue) {
        mRemotePlayPauseTripleAction = realValue;
    }

    public int getRemotePrevNextAction() {
        return mRemotePrevNextAction;
    }

    public void setRemotePrevNextAction(int remotePrevNextAction) {
        this.mRemotePrevNextAction = remotePrevNextAction;
    }

    public int getRemoteNextPrevAction() {
        return mRemoteNextPrevAction;
    }

    public void setRemoteNextPrevAction(int remoteNextPrevAction) {
        this.mRemoteNextPrevAction = remoteNextPrevAction;
    }

    /**
     * Writes every persisted field through a single editor. Each key matches one read in load, so
     * a field added here must also be read there and vice versa.
     */
    @Override
    public void save(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_AUTONEXT_ENABLED, isAutoNext);
        editor.putBoolean(KEY_PLAY_OVER_TRANSIENT, mPlayOverTransient);
        editor.putInt(KEY_SPEED_CONTROL_ENABLED, mSpeedControlEnabled);
        editor.putInt(KEY_SKIP_FORWARD_DURATION, mJumpForwardDuration);
        editor.putInt(KEY_SKIP_REWIND_DURATION, mJumpBackDuration);
        editor.putInt(KEY_WIRED_HEADPHONE_ACTIONS, mWiredHeadphoneActions);
        editor.putInt(KEY_BLUETOOTH_ACTIONS, mBluetoothActions);
        editor.putBoolean(KEY_CONTROLS_FORWARD_BACK, mControlForwardBack);
        editor.putBoolean(KEY_CONTROLS_DIRECT_FORWARD_BACK, mControlForwardBackSystem);
        editor.putInt(KEY_CONTINUOUS_PLAY_JUMP, continuousPlayJump);
        editor.putBoolean(PREF_SHOW_STREAM_WARNING, mShowStreamWarning);
        editor.putBoolean(KEY_TRACK_PLAY_POSITION, mTrackPlayPosition);
        editor.putInt(KEY_REMOTE_ACTION_PLAY_PAUSE, mRemotePlayPauseAction);
        editor.putInt(KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE, mRemotePlayPauseTripleAction);
        editor.putInt(KEY_REMOTE_ACTION_PREV_NEXT, mRemotePrevNextAction);
        editor.putInt(KEY_REMOTE_ACTION_NEXT_PREV, mRemoteNextPrevAction);
        editor.putInt(KEY_SLEEP_TIMER_SHAKE_TO_EXTEND, mSleepTimerShakeToExtend);
        editor.putInt(KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND, mSleepTimerHowLongToExtend);
        editor.putInt(KEY_PAUSE_BETWEEN_EPISODES, mPauseBetweenEpisodes);
        editor.putInt(KEY_MARK_PLAYED_END_ZONE, mMarkPlayedEndZoneSeconds);
        // commit writes synchronously, unlike apply, so the caller waits until the values reach
        // storage.
        editor.commit();
    }

    /**
     * Overwrites each persisted field; a missing key takes the fallback given here. A fresh
     * install therefore starts with auto-next on, speed control ALWAYS, 30/10-second skips,
     * resume-and-pause for both headphone kinds, the stream warning shown, BIG_SHAKE and a
     * 15-minute extension. Stored ints are not range-checked, so an unknown code passes through
     * and later prints as unknown.
     */
    @Override
    public void load(SharedPreferences preferences) {
        isAutoNext = preferences.getBoolean(PREF_AUTONEXT_ENABLED, true);
        mPlayOverTransient = preferences.getBoolean(KEY_PLAY_OVER_TRANSIENT, false);
        mSpeedControlEnabled = preferences.getInt(KEY_SPEED_CONTROL_ENABLED, SPEED_CONTROL_ENABLED_ALWAYS);
        mJumpForwardDuration = preferences.getInt(KEY_SKIP_FORWARD_DURATION, SKIP_FORWARD_DURATION_DEFAULT_VALUE);
        mJumpBackDuration = preferences.getInt(KEY_SKIP_REWIND_DURATION, SKIP_REWIND_DURATION_DEFAULT_VALUE);
        mBluetoothActions = preferences.getInt(KEY_BLUETOOTH_ACTIONS, WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE);
        mWiredHeadphoneActions = preferences.getInt(KEY_WIRED_HEADPHONE_ACTIONS, WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE);
        mControlForwardBack = preferences.getBoolean(KEY_CONTROLS_FORWARD_BACK, false);
        mControlForwardBackSystem = preferences.getBoolean(KEY_CONTROLS_DIRECT_FORWARD_BACK, false);
        continuousPlayJump = preferences.getInt(KEY_CONTINUOUS_PLAY_JUMP, CONTINUOUS_PLAY_JUMP_ALWAYS);
        mShowStreamWarning = preferences.getBoolean(PREF_SHOW_STREAM_WARNING, true);
        mTrackPlayPosition = preferences.getBoolean(KEY_TRACK_PLAY_POSITION, DEFAULT_TRACK_PLAY_POSITION);
        // Headset actions fall back to HeadsetActions.NONE (0), which headsetActionToString shows
        // as Do nothing because DEFAULT shares the value 0.
        mRemotePlayPauseAction = preferences.getInt(KEY_REMOTE_ACTION_PLAY_PAUSE, HeadsetActions.NONE);
        mRemotePlayPauseTripleAction = preferences.getInt(KEY_REMOTE_ACTION_PLAY_PAUSE_TRIPLE, HeadsetActions.NONE);
        mRemotePrevNextAction = preferences.getInt(KEY_REMOTE_ACTION_PREV_NEXT, HeadsetActions.NONE);
        mRemoteNextPrevAction = preferences.getInt(KEY_REMOTE_ACTION_NEXT_PREV, HeadsetActions.NONE);
        mSleepTimerShakeToExtend = preferences.getInt(KEY_SLEEP_TIMER_SHAKE_TO_EXTEND, SleepTimerShakeToExtend.DEFAULT);
        mSleepTimerHowLongToExtend = preferences.getInt(KEY_SLEEP_TIMER_HOW_LONG_TO_EXTEND, SLEEP_TIMER_HOW_LONG_TO_EXTEND_MINUTES_DEFAULT);
        mPauseBetweenEpisodes = preferences.getInt(KEY_PAUSE_BETWEEN_EPISODES, DEFAULT_PAUSE_BETWEEN_EPISODES);
        mMarkPlayedEndZoneSeconds = preferences.getInt(KEY_MARK_PLAYED_END_ZONE, MARK_PLAYED_END_ZONE_END_OF_EPISODE);

    }

    public int getSleepTimerShakeToExtend() {
        return mSleepTimerShakeToExtend;
    }

    public void setSleepTimerShakeToExtend(int sleepTimerShakeToExtend) {
        this.mSleepTimerShakeToExtend = sleepTimerShakeToExtend;
    }

    public void setSleepTimerHowLongToExtend(int sleepTimerHowLongToExtend) {
        this.mSleepTimerHowLongToExtend = sleepTimerHowLongToExtend;
    }

    public int getSleepTimerHowLongToExtend() {
        return mSleepTimerHowLongToExtend;
    }

    /**
     * Maps each speed code to a label; the default branch returns unknown for any other int, the
     * same pattern the other *ToString helpers follow.
     */
    private static String speedToString(int speedEnum) {
        switch (speedEnum) {
            case SPEED_CONTROL_ENABLED_ALWAYS:
                return "Always";
            case SPEED_CONTROL_ENABLED_OFFLINE:
                return "Offline episodes only";
            case SPEED_CONTROL_ENABLED_NEVER:
                return "Never";
            default:
                return "unknown";
        }
    }

    /**
     * Labels the continuous-play jump codes for toString; code 0 reads as never, which here means
     * only offline episodes.
     */
    private static String whenContinuousPlayJumpToString(int jumpEnum) {
        switch (jumpEnum) {
            case CONTINUOUS_PLAY_JUMP_OFFLINE:
                return "Never - only jump to offline episodes";
            case CONTINUOUS_PLAY_JUMP_WIFI:
                return "Wi-fi";
            case CONTINUOUS_PLAY_JUMP_ALWAYS:
                return "Always";
            default:
                return "unknown";
        }
    }

    /**
     * NONE and DEFAULT are both 0, so a single case covers that value, and a stored NONE prints as
     * Do nothing.
     */
    private static String headsetActionToString(int headsetEnum) {
        switch (headsetEnum) {
            case HeadsetActions.DEFAULT:
                return "Do nothing";
            case HeadsetActions.JUMP_FORWARD:
                return "Jump forward";
            case HeadsetActions.JUMP_BACK:
                return "Jump back";
            case HeadsetActions.NEXT:
                return "Next";
            case HeadsetActions.PREVIOUS:
                return "Previous";
            case HeadsetActions.BOOKMARK:
                return "Bookmark";
            default:
                return "unknown";
        }
    }

    /**
     * The cases are SleepTimerShakeToExtend.DISABLED through BIG_SHAKE, so the holder's DEFAULT
     * of 3 prints as Big shake.
     */
    private static String sleepTimerShakeToExtendToString(int enumValue) {
        switch (enumValue) {
            case SleepTimerShakeToExtend.DISABLED:
                return "Disabled";
            case SleepTimerShakeToExtend.NORMAL_SHAKE:
                return "Normal shake";
            case SleepTimerShakeToExtend.SMALL_SHAKE:
                return "Small shake";
            case SleepTimerShakeToExtend.BIG_SHAKE:
                return "Big shake";
            default:
                return "unknown";
        }
    }

    /**
     * Zero prints as Off; any other value, negatives included, gets a seconds suffix, so 5 gives 5
     * seconds.
     */
    private static String pauseBetweenEpisodesToString(int pauseBetweenEpisodes) {
        if (pauseBetweenEpisodes == 0) {
            return "Off";
        }
        return String.valueOf(pauseBetweenEpisodes) + " seconds";
    }

    public boolean isControlForwardBack() {
        return mControlForwardBack;
    }

    public void setControlForwardBack(boolean bool) {
        mControlForwardBack = bool;
    }

    public boolean isControlForwardBackSystem() {
        return mControlForwardBackSystem;
    }

    public void setControlForwardBackSystem(boolean controlForwardBackSystem) {
        mControlForwardBackSystem = controlForwardBackSystem;
    }

    public int getWiredHeadphoneActions() {
        return mWiredHeadphoneActions;
    }

    public void setWiredHeadphoneActions(int headphoneActions) {
        mWiredHeadphoneActions = headphoneActions;
    }

    /**
     * Used for both the wired and the Bluetooth lines of toString, because both fields hold the
     * same codes.
     */
    private static String wiredHeadphoneOrBluetoothActionsToString(int headphoneActions) {
        switch (headphoneActions) {

            case WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_NONE:
                return "None";
            case WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME:
                return "Resume (when connected)";
            case WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_PAUSE:
                return "Pause (when disconnected)";
            case WIRED_HEADPHONE_OR_BLUETOOTH_ACTIONS_RESUME_PAUSE:
                return "Resume and Pause (when connected and disconnected)";

            default:
                return "unknown";
        }
    }

    /**
     * Stores the seconds value as given, with no range check, and logs it through Alog.
     */
    public void setJumpBackDuration(int duration) {
        mJumpBackDuration = duration;
        Alog.addLogMessage("PlaybackSettings", "set skip rewind " + mJumpBackDuration);
    }

    /**
     * Logs the same way as setJumpBackDuration; getSkipForwardDurationMilliseconds later scales
     * this value by 1000.
     */
    public void setJumpForwardDuration(int duration) {
        mJumpForwardDuration = duration;
        Alog.addLogMessage("PlaybackSettings", "set skip forward " + mJumpForwardDuration);
    }

    public int getBluetoothActions() {
        return mBluetoothActions;
    }

    public void setBluetoothActions(int bluetoothActions) {
        mBluetoothActions = bluetoothActions;
    }

    public void setPlayOverTransient(boolean playOverTransient) {
        mPlayOverTransient = playOverTransient;
    }

    public boolean isPlayOverTransient() {
        return mPlayOverTransient;
    }

    public int getPauseBetweenEpisodes() {
        return mPauseBetweenEpisodes;
    }

    public void setPauseBetweenEpisodes(int pauseBetweenEpisodes) {
        mPauseBetweenEpisodes = pauseBetweenEpisodes;
    }

    public int getMarkPlayedEndZoneSeconds() {
        return mMarkPlayedEndZoneSeconds;
    }

    public void setMarkPlayedEndZoneSeconds(int markEndZoneSeconds) {
        mMarkPlayedEndZoneSeconds = markEndZoneSeconds;
    }

    /**
     * Int codes for the remote play/pause, triple-press, previous-next and next-previous actions;
     * DEFAULT is an alias of NONE.
     */
    public static class HeadsetActions {
        public static final int NONE = 0;
        public static final int JUMP_FORWARD = 1;
        public static final int JUMP_BACK = 2;
        public static final int NEXT = 3;
        public static final int PREVIOUS = 4;
        public static final int BOOKMARK = 5;
        public static final int DEFAULT = 0;
    }

    /**
     * Shake-sensitivity codes for extending the sleep timer; DEFAULT equals BIG_SHAKE.
     */
    public static class SleepTimerShakeToExtend {
        public static final int DISABLED = 0;
        public static final int NORMAL_SHAKE = 1;
        public static final int SMALL_SHAKE = 2;
        public static final int BIG_SHAKE = 3;
        public static final int DEFAULT = 3;
    }

    /**
     * Builds a labelled multi-line summary in a fixed order. Booleans go through LogUtils.append
     * calls and the int-coded settings through the private *ToString helpers.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("Continuous-play: ");

        // Each appendBoolean call receives the label of the following line together with the
        // boolean for the label already in the builder. Here the starting text Continuous-play: is
        // paired with isAutoNext, while the argument label belongs to the wired headphone line.
        LogUtils.append(builder, isAutoNext, "\nWired headphone actions: ");
        builder.append(wiredHeadphoneOrBluetoothActionsToString(mWiredHeadphoneActions));
        builder.append("\nBluetooth actions: ");
        builder.append(wiredHeadphoneOrBluetoothActionsToString(mBluetoothActions));
        // No value follows this label directly; the next call supplies mControlForwardBack for it,
        // together with the label of the line after.
        builder.append("\nSkip forward/back on Bluetooth and remote controls(lockscreen only pre android 5): ");
        LogUtils.append(builder, mControlForwardBack, "\nSkip forward/back on Bluetooth and remote controls - system calls too: ");
        LogUtils.append(builder, mControlForwardBackSystem, "\nAllow speed control: ");
        builder.append(speedToString(mSpeedControlEnabled));
        // Each number is followed straight by the unit text of the next append, so the default 30
        // prints as 30seconds.
        builder.append("\nSkip ahead time: ").append(mJumpForwardDuration);
        builder.append("seconds\nSkip back time: ").append(mJumpBackDuration);
        builder.append("seconds\nPlay over transient sound: ");
        LogUtils.append(builder, mPlayOverTransient, "\nWhen can continuous-play jump to streamed episodes: ");
        builder.append(whenContinuousPlayJumpToString(continuousPlayJump));
        builder.append("\nShow stream warning: ");
        LogUtils.append(builder, mShowStreamWarning, "\nTrack play position: ");
        LogUtils.append(builder, mTrackPlayPosition, "\nHeadset play/pause action: ");
        builder.append(headsetActionToString(mRemotePlayPauseAction));
        builder.append("\nHeadset play/pause action triple: ").append(headsetActionToString(mRemotePlayPauseTripleAction));
        builder.append("\nHeadset previous-next action: ").append(headsetActionToString(mRemotePrevNextAction));
        builder.append("\nHeadset next-previous action: ").append(headsetActionToString(mRemoteNextPrevAction));
        builder.append("\nShake to extend sleep timer: ").append(sleepTimerShakeToExtendToString(mSleepTimerShakeToExtend));
        // With no space before the unit, the default extension prints as 15minutes.
        builder.append("\nSleep timer how long to extend: ").append(mSleepTimerHowLongToExtend);
        builder.append("minutes\nPause between episodes: ").append(pauseBetweenEpisodesToString(mPauseBetweenEpisodes));
        builder.append("\nMark played end zone: ");

        // The end-zone number and a trailing newline end the returned string.
        return LogUtils.append(builder, mMarkPlayedEndZoneSeconds, "\n").toString();
    }
}
