/*
 * Keeps two cleanup switches for played episodes and persists them in SharedPreferences. load
 * reads them, falling back to auto-delete off and Play Later removal on. save writes both in one
 * committed editor, and toString lists them as labelled lines.
 */
package fm.player.data.settings;

import android.content.SharedPreferences;

import unnamed.LogUtils;

public class RemovalSettings implements SettingsInterface {

    public static final String KEY_AUTO_DELETE_PLAYED = "KEY_AUTO_DELETE_PLAYED";
    public static final String KEY_AUTO_REMOVE_PLAYED_PLAY_LATER = "KEY_AUTO_REMOVE_PLAYED_PLAY_LATER";

    private boolean autoDeletePlayed;
    private boolean autoRemovePlayedPlayLater;

    public RemovalSettings() {
    }

    public boolean isAutoDeletePlayed() {
        return this.autoDeletePlayed;
    }

    public void setAutoDeletePlayed(boolean autoDeletePlayed) {
        this.autoDeletePlayed = autoDeletePlayed;
    }

    public boolean isAutoRemovePlayedPlayLater() {
        return this.autoRemovePlayedPlayLater;
    }

    public void setAutoRemovePlayedPlayLater(boolean autoRemovePlayedPlayLater) {
        this.autoRemovePlayedPlayLater = autoRemovePlayedPlayLater;
    }

    @Override
    public void save(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_AUTO_DELETE_PLAYED, autoDeletePlayed);
        editor.putBoolean(KEY_AUTO_REMOVE_PLAYED_PLAY_LATER, autoRemovePlayedPlayLater);

        editor.commit();
    }

    @Override
    public void load(SharedPreferences preferences) {
        autoDeletePlayed = preferences.getBoolean(KEY_AUTO_DELETE_PLAYED, false);
        // Unlike auto-delete, a missing key here means the option is enabled.
        autoRemovePlayedPlayLater = preferences.getBoolean(KEY_AUTO_REMOVE_PLAYED_PLAY_LATER, true);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("Auto-delete played episodes: ");

        // The argument label names the second line while the boolean belongs to the first; the
        // second flag is then rendered by SettingsHelper.booleanToOnOff.
        LogUtils.append(builder, autoDeletePlayed, "\nAuto-remove Play Later episodes: ");
        builder.append(SettingsHelper.booleanToOnOff(autoRemovePlayedPlayLater));
        builder.append("\n");

        return builder.toString();
    }
}
