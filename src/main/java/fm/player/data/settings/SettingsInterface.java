package fm.player.data.settings;

import android.content.SharedPreferences;

/** A section of the app settings that reads itself from and writes itself to the preferences. */
public interface SettingsInterface {

    void load(SharedPreferences preferences);

    void save(SharedPreferences preferences);
}
