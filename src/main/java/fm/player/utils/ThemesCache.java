/*
 * Holds the theme lists for the app in a lazily created singleton: free system themes, premium
 * system themes and user-made custom themes. init or any getter creates the instance and starts
 * loadThemes. That method reads the bundled themes.json asset and, when premium themes are
 * enabled, the custom_themes.json file in app storage, all on the disk executor. Getters return
 * the current list objects immediately, so they may still be empty until that background load
 * finishes. Each list is sorted by localised name.
 */
package fm.player.utils;

import android.content.Context;

import fm.player.premium.PremiumFeatures;
import fm.player.ui.themes.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ThemesCache {
    private static final String TAG = "ThemesCache";

    /**
     * Created by init, either directly or through instance(). updateThemes and every getter go
     * through instance(), so the first access triggers a load.
     */
    private static ThemesCache sInstance;

    private ArrayList<Theme> mSystemThemesFree = new ArrayList<>();
    private ArrayList<Theme> mSystemThemesPremium = new ArrayList<>();
    private ArrayList<Theme> mCustomThemes = new ArrayList<>();

    private ThemesCache() {
    }

    /**
     * Replaces any existing instance with fresh empty lists, then schedules a reload. Callers may
     * briefly see empty lists.
     */
    public static void init(Context context) {
        sInstance = new ThemesCache();
        updateThemes(context);
    }

    public static void updateThemes(Context context) {
        instance(context).loadThemes(context);
    }

    public static ArrayList<Theme> getSystemThemesFree(Context context) {
        // Returns the cached list object itself, not a copy.
        if (instance(context).mSystemThemesFree != null) {
            return sInstance.mSystemThemesFree;
        } else {
            return new ArrayList<>();
        }
    }

    public static ArrayList<Theme> getSystemThemesPremium(Context context) {
        if (instance(context).mSystemThemesPremium != null) {
            return sInstance.mSystemThemesPremium;
        } else {
            return new ArrayList<>();
        }
    }

    public static ArrayList<Theme> getCustomThemes(Context context) {
        if (instance(context).mCustomThemes != null) {
            return sInstance.mCustomThemes;
        } else {
            return new ArrayList<>();
        }
    }

    private static File getCustomThemesFile(Context context) {
        return new File(context.getFilesDir(), "custom_themes.json");
    }

    /**
     * Lazy creation is not synchronized, and the first caller also starts the load.
     */
    private static ThemesCache instance(Context context) {
        if (sInstance == null) {
            init(context);
        }

        return sInstance;
    }

    private void loadThemes(Context context) {
        // Loading runs on the shared disk-IO executor, and the method returns before any list is
        // filled.
        AppExecutors.getINSTANCE().getDiskIO().execute(() -> loadThemesFromFiles(context));
    }

    private void loadThemesFromFiles(Context context) {
        if (PremiumFeatures.themes(context)) {
            try {
                // When the file does not exist, the previous custom list is kept, which is empty
                // on a fresh instance.
                if (getCustomThemesFile(context).exists()) {
                    String customThemesJson = FileUtils.getStringFromFile(getCustomThemesFile(context).getPath());
                    mCustomThemes = Theme.getThemesFromJson(customThemesJson, context);
                }

                // A null parse result is replaced with an empty list so getters never hand out
                // null.
                if (mCustomThemes == null) {
                    mCustomThemes = new ArrayList<>();
                } else {
                    Collections.sort(mCustomThemes, new Comparator<Theme>() {
                        @Override
                        public int compare(Theme t1, Theme t2) {
                            return t1.getLocalisedName(context).compareTo(t2.getLocalisedName(context));
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Alog.e(TAG, "loadThemes custom themes failed", e);
            }
        }

        try {
            // The bundled asset holds both free and premium system themes, and they are split by
            // id below.
            String systemFreeThemesJson = FileUtils.getStringFromAssetsFile(context, "themes.json");
            ArrayList<Theme> themes = Theme.getThemesFromJson(systemFreeThemesJson, context);

            // New lists are built and assigned before filling, so a reader that already holds the
            // old list reference keeps the old contents.
            if (themes != null) {
                mSystemThemesFree = new ArrayList<>();
                mSystemThemesPremium = new ArrayList<>();
                for (Theme theme : themes) {
                    // themes with ids 1 to 6 are free, all others are premium
                    if (String.valueOf(1).equals(theme.id())
                            || String.valueOf(2).equals(theme.id())
                            || String.valueOf(3).equals(theme.id())
                            || String.valueOf(4).equals(theme.id())
                            || String.valueOf(5).equals(theme.id())
                            || String.valueOf(6).equals(theme.id())) {
                        mSystemThemesFree.add(theme);
                    } else {
                        mSystemThemesPremium.add(theme);
                    }
                }

                // Both system lists are sorted alphabetically by each theme's localised name,
                // using the same comparison as the custom themes.
                Collections.sort(mSystemThemesFree, new Comparator<Theme>() {
                    @Override
                    public int compare(Theme t1, Theme t2) {
                        return t1.getLocalisedName(context).compareTo(t2.getLocalisedName(context));
                    }
                });
                Collections.sort(mSystemThemesPremium, new Comparator<Theme>() {
                    @Override
                    public int compare(Theme t1, Theme t2) {
                        return t1.getLocalisedName(context).compareTo(t2.getLocalisedName(context));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, "loadThemes system themes failed", e);
        }
    }
}
