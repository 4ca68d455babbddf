/*
 * Keeps the app's chosen locale and applies it. App.setupLanguage calls init with the stored
 * custom locale (or the system one) when the process starts; from then on every activity created
 * gets that locale, and a system locale change is followed while "follow_system_locale_key" is
 * true. BaseActivity and DisplaySettingsActivity turn following off and apply a chosen locale
 * through applyLocale.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public final class LingverHelper {
    private static final String KEY_LANGUAGE = "language_key";
    private static final String KEY_FOLLOW_SYSTEM_LOCALE = "follow_system_locale_key";

    /** Null until init has run. */
    public static LingverHelper instance;

    public final Store store;

    /** The locale preferences: the chosen locale and whether the system locale is followed. */
    public static final class Store {
        public final SharedPreferences prefs;

        Store(Context context) {
            prefs = context.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
        }

        Locale getLocale(Locale fallback) {
            String tag = prefs.getString(KEY_LANGUAGE, null);
            return tag == null ? fallback : Locale.forLanguageTag(tag);
        }

        void setLocale(Locale locale) {
            prefs.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        }

        boolean followsSystemLocale() {
            return prefs.getBoolean(KEY_FOLLOW_SYSTEM_LOCALE, false);
        }
    }

    private LingverHelper(Store store) {
        this.store = store;
    }

    /**
     * Creates the shared instance and applies defaultLocale to the application. Later calls
     * replace the stored locale with the one given.
     */
    public static LingverHelper init(Application application, Locale defaultLocale) {
        LingverHelper helper = instance;
        if (helper == null) {
            helper = new LingverHelper(new Store(application));
            instance = helper;
            final LingverHelper registered = helper;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    setAppLocale(activity, registered.store.getLocale(Locale.getDefault()));
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (registered.store.followsSystemLocale()) {
                        Locale systemLocale = newConfig.getLocales().get(0);
                        registered.store.setLocale(systemLocale);
                        setAppLocale(application, systemLocale);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        helper.applyLocale(application, defaultLocale);
        return helper;
    }

    /** Stores locale as the chosen one and applies it to context's resources. */
    public void applyLocale(Context context, Locale locale) {
        store.setLocale(locale);
        setAppLocale(context, locale);
    }

    /** Makes locale the default and the locale of context's resources. */
    private static void setAppLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
