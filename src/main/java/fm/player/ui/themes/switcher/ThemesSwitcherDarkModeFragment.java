/*
 * Dark Mode tab of the theme switcher, reusing the Light Mode fragment and overriding its hooks:
 * it reports itself as the dark-mode fragment, supplies the dark-mode active theme, and orders
 * themes darkest background first. afterViews adds a warning when device dark mode is available
 * but off.
 */
package fm.player.ui.themes.switcher;

import android.view.View;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.ui.themes.ThemeUtils;
import fm.player.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows themes for Dark Mode.
 * Same as the Light Mode tab, but themes are sorted by background darkness - darkest first.
 */
public class ThemesSwitcherDarkModeFragment extends ThemesSwitcherLightModeFragment {

    private int compareThemesByDarkness(Theme f1, Theme f2) {
        // The arguments are reversed so higher darkness sorts first; with f1 at 0.9 and f2 at 0.3,
        // compare(0.3, 0.9) is -1, so f1 comes first. Equal darkness falls back to alphabetical
        // order by localised name.
        int comp = Double.compare(ColorUtils.darkness(f2.getBackgroundColor()), ColorUtils.darkness(f1.getBackgroundColor()));
        if (comp == 0) {
            return  f1.getLocalisedName(getContext()).compareTo(f2.getLocalisedName(getContext()));
        } else {
            return comp;
        }
    }

    @Override
    public void afterViews() {
        // Runs the base setup first, so the dark-mode warning text and visibility below are
        // applied after it.
        super.afterViews();

        // Show warning about switching app to Dark Mode if available
        if (ThemeUtils.darkModeAvailable()) {
            mCurrentDeviceThemeWarning.setText(R.string.themes_switcher_tab_dark_device_theme_warning);
            // The warning is hidden once device dark mode is already on.
            mCurrentDeviceThemeWarningContainer.setVisibility(ThemeUtils.isDarkModeEnabled(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isDarkModeThemeFragment() {
        return true;
    }

    @Override
    public void sortThemesByBackgroundDarkness(ArrayList<Theme> themes) {
        // order by darkness - the darkest first
        Collections.sort(themes, (f1, f2) -> compareThemesByDarkness(f1, f2));
    }

    @Override
    public Theme getCurrentModeTheme() {
        return ActiveTheme.instanceDarkMode(getContext());
    }
}
