/*
 * Brings stored light-mode and dark-mode custom themes whose id is "1" back in line with the
 * palette bundled in the themes.json asset. migrateClassicThemePaletteChange decides on the
 * caller's thread which of the two stored themes still has a primary color other than the expected
 * one. It then either marks the migration done at once or hands the work to a single background
 * thread. There, applyClassicThemePalette reads the bundled themes, overwrites the flagged stored
 * themes with the bundled id "1" theme, saves settings and sets the migrated flag.
 */
package fm.player.ui.themes;

import android.content.Context;
import android.graphics.Color;

import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

public class ThemesHelper {

    private static final String TAG = "ThemesHelper";

    public static void migrateClassicThemePaletteChange(Context context) {
        Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange");

        Theme lightTheme = Settings.getInstance(context).display().getCustomTheme();
        Theme darkTheme = Settings.getInstance(context).display().getCustomThemeDarkMode();

        // A theme is flagged only when it exists, has id "1" and its primary color differs from
        // the fixed value; a null theme or any other id is left untouched.
        boolean migrateLightTheme = lightTheme != null && String.valueOf(1).equals(lightTheme.id())
                && lightTheme.getPrimaryColor() != Color.parseColor("#FFD1213B");

        if (migrateLightTheme) {
            Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: migrate lightTheme");
        }

        boolean migrateDarkTheme = darkTheme != null && String.valueOf(1).equals(darkTheme.id())
                && darkTheme.getPrimaryColor() != Color.parseColor("#FFD1213B");

        if (migrateDarkTheme) {
            Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: migrate darkTheme");
        }

        // With nothing to change, the flag is set right away on the calling thread and no
        // background work is started.
        if (!migrateLightTheme && !migrateDarkTheme) {
            Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange - nothing to migrate");
            PrefUtils.setClassicThemePaletteChangeMigrated(context, true);
            return;
        }

        // Both flags are final locals captured by the lambda, so reading the asset and saving
        // settings happen off the calling thread.
        AppExecutors.getINSTANCE().getThreads(1).execute(() -> applyClassicThemePalette(context, migrateLightTheme, migrateDarkTheme));
    }

    private static void applyClassicThemePalette(Context context, boolean migrateLightTheme, boolean migrateDarkTheme) {
        // apply correct theme colors
        try {
            String themesJson = FileUtils.getStringFromAssetsFile(context, "themes.json");

            ArrayList<Theme> themes = Theme.getThemesFromJson(themesJson, context);
            Theme classicTheme = null;
            for (Theme theme : themes) {
                if (String.valueOf(1).equals(theme.id())) {
                    classicTheme = theme;
                    break;
                }
            }

            // A missing id "1" entry skips the update but still falls through to set the migrated
            // flag below.
            if (classicTheme == null) {
                Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: classic theme not found");
            }else {
                if (migrateLightTheme) {
                    Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: update classic theme - light mode");
                    Settings.getInstance(context).display().setCustomTheme(classicTheme);
                }
                if (migrateDarkTheme) {

                    Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: update classic theme - dark mode");
                    Settings.getInstance(context).display().setCustomThemeDarkMode(classicTheme);
                }
                Settings.getInstance(context).save();
            }

            PrefUtils.setClassicThemePaletteChangeMigrated(context, true);
            Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange - finished");
        }catch (Exception e) {
            Alog.addLogMessage(TAG, "migrateClassicThemePaletteChange: ERROR: " +
                    e.getMessage());
        }


    }
}
