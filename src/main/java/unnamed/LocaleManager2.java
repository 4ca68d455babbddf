/*
 * Saves a chosen locale to preferences as JSON and applies it to a context and to that context's
 * application context. The system default locale is captured once, when the class loads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import org.json.JSONObject;

public final class LocaleManager2 {
    public static final Locale systemLocale;
    public static LocaleManager2 instance;
    public final PreferencesStore preferences;
    /**
     * Starts as the system locale captured at class load, and applyLocale never changes it.
     */
    public Locale currentLocale;

    static {
        Locale loc = Locale.getDefault();
        loc.getClass();
        systemLocale = loc;
    }

    public LocaleManager2(PreferencesStore preferencesManager, LocaleManager localeManager) {
        this.preferences = preferencesManager;
        this.currentLocale = systemLocale;
    }

    public final void applyLocale(Context context, Locale locale) {
        try {
            JSONObject js = new JSONObject();
            js.put("language", locale.getLanguage());
            js.put("country", locale.getCountry());
            js.put("variant", locale.getVariant());
            SharedPreferences sp = (SharedPreferences)this.preferences.sharedPreferences;
            // Written asynchronously through apply under language_key. French for Canada, for
            // example, stores language fr, country CA and the variant.
            sp.edit().putString("language_key", js.toString()).apply();

            context.getClass();
            LocaleManager.setAppLocale(context, locale);

            Context appContext = context.getApplicationContext();
            // The application context is updated as well, but only when it is a different object,
            // so one context is not set twice.
            if (appContext != context) {
                appContext.getClass();
                LocaleManager.setAppLocale(appContext, locale);
            }
        } catch (Throwable throwable) {
            // A checked JSONException or any other throwable is rethrown unchanged, without being
            // wrapped or declared.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any exception, checked or not, unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
