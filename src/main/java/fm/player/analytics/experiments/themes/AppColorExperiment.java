/*
 * Chooses an app color theme from a remote-config string and turns it into a theme id. getInstance
 * builds the singleton and registers the four variant classes once. getVariant then maps the
 * configured name to a registered class, builds it by reflection and caches the object until the
 * name changes. An empty or unregistered name, or a failed reflective construction, yields the
 * classic variant.
 */
package fm.player.analytics.experiments.themes;

import android.text.TextUtils;

import fm.player.analytics.RemoteConfigFirebase;
import fm.player.analytics.experiments.FirebaseExperiment;

public class AppColorExperiment extends FirebaseExperiment {

    private static final String TAG = "AppColorExperiment";

    private static AppColorExperiment sInstance;
    /**
     * Cached variant for the name held in mVariantInstanceName; it is an instance field despite
     * its s prefix.
     */
    private Variant sVariantInstance;

    public static AppColorExperiment getInstance() {
        if (sInstance == null) {
            sInstance = new AppColorExperiment();
            addVariants(
                    AppColorClassic.class,
                    AppColorJungle.class,
                    AppColorOcean.class,
                    AppColorTiger.class);
        }
        return sInstance;
    }

    public Variant getVariant() {

        String theme = RemoteConfigFirebase.themeAppColor();
        // Only a first call or a changed remote value rebuilds; otherwise the cached object is
        // returned as is.
        if (sVariantInstance == null || !theme.equals(mVariantInstanceName)) {

            if (!TextUtils.isEmpty(theme) && VARIANTS.containsKey(theme)) {

                Class cls = VARIANTS.get(theme);
                try {
                    mVariantInstanceName = theme;
                    sVariantInstance = (Variant) cls.newInstance();
                    return sVariantInstance;

                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Reached for an empty or unregistered name, or after either reflection exception;
            // mVariantInstanceName is not touched on this path.
            sVariantInstance = new AppColorClassic();
        }

        return sVariantInstance;
    }

    /**
     * Each variant maps to one fixed integer theme id.
     */
    public static abstract class Variant {
        public abstract int getThemeId();
    }

    public static class AppColorClassic extends Variant {
        @Override
        public int getThemeId() {
            return 1;
        }
    }

    public static class AppColorJungle extends Variant {
        @Override
        public int getThemeId() {
            return 5;
        }
    }

    public static class AppColorOcean extends Variant {
        @Override
        public int getThemeId() {
            return 4;
        }
    }

    public static class AppColorTiger extends Variant {
        @Override
        public int getThemeId() {
            return 6;
        }
    }
}
