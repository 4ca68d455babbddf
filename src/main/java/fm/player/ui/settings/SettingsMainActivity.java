/*
 * The settings screen on its own (outside the main screen's settings tab): it shows the same main
 * settings list, MainScreenSettingsFragment, under a toolbar. A theme change that restarts the app
 * reopens it so that the user lands back where the theme was chosen.
 */
package fm.player.ui.settings;

import android.os.Bundle;

import fm.player.R;
import fm.player.ui.fragments.MainScreenSettingsFragment;

public class SettingsMainActivity extends SettingsBaseActivity {

    private static final String TAG_SETTINGS_FRAGMENT = "MainScreenSettingsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_main);
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.bottom_navigation_settings);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MainScreenSettingsFragment(), TAG_SETTINGS_FRAGMENT)
                    .commit();
        }
    }

    /** The settings list loads and refreshes its own values. */
    @Override
    public void loadSettings() {
    }
}
