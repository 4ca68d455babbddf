/*
 * Works out the device language and stores the app's chosen locale. getDefaultSystemLocale reads
 * Android system properties through reflection, falls back to "en" and keeps only the first two
 * characters as the language. getLanguage reads the JVM default locale instead. Both replace older
 * codes with newer ones: nb becomes no and iw becomes he, and getLanguage also maps in to id.
 * updateAppLocaleSettingAutoDetectCountry combines a supported language with its dialect country
 * and saves the resulting locale string to preferences.
 */
package fm.player.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import fm.player.ui.screenshots.TakeScreenshots;
import fm.player.utils.PrefUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import unnamed.LogUtils;

public class LocaleHelper {

    public static String getDefaultSystemLanguage() {
        Locale defaultSystemLocale = getDefaultSystemLocale();
        String systemLanguage = defaultSystemLocale.getLanguage();
        return systemLanguage.toLowerCase();
    }

    public static Locale getDefaultSystemLocale() {
        // persist.sys.language is tried first, and persist.sys.locale only when it is empty.
        String systemLocale = getSystemPropertyValue("persist.sys.language");
        if (TextUtils.isEmpty(systemLocale)) {
            systemLocale = getSystemPropertyValue("persist.sys.locale");
        }
        // The prefix check takes the first two characters, so the value is expected to be at least
        // two characters long.
        if (!TextUtils.isEmpty(systemLocale) && "nb".equalsIgnoreCase(systemLocale.substring(0, 2))) {
            systemLocale = "no"; // let's use no instead of nb
        } else if (!TextUtils.isEmpty(systemLocale) && "iw".equalsIgnoreCase(systemLocale.substring(0, 2))) {
            systemLocale = "he"; // let's use he instead of iw
        }
        // Fallback to English if system doesn't return anything..
        systemLocale = TextUtils.isEmpty(systemLocale) ? "en" : systemLocale;
        // Only the first two characters are kept as the language, so "en-US" yields a Locale with
        // language "en" and no country.
        return new Locale(systemLocale.substring(0, 2));
    }

    public static String getLanguage() {
        // Differs from getDefaultSystemLanguage: this reads the process default locale, which can
        // differ from the system property.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        if ("in".equals(language)) {
            return "id"; // let's use id instead of in
        } else if ("nb".equals(language)) {
            return "no"; // let's use no instead of nb
        } else if ("iw".equals(language)) {
            return "he"; // let's use he instead of iw
        }
        return language;
    }

    /**
     * Calls android.os.SystemProperties.get(key, "") by reflection, so an unset property returns
     * an empty string. On any reflection failure it returns a descriptive message instead of
     * throwing, so callers receive a non-empty string in those cases too.
     */
    private static String getSystemPropertyValue(String name) {
        String ret;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            try {
                Method get = SystemProperties.getMethod("get", String.class, String.class);
                if (get == null) {
                    ret = "Failure!?";
                } else {
                    try {
                        ret = (String) get.invoke(SystemProperties, name, "");
                    } catch (IllegalAccessException e) {
                        ret = "IllegalAccessException";
                    } catch (IllegalArgumentException e) {
                        ret = "IllegalArgumentException";
                    } catch (InvocationTargetException e) {
                        ret = "InvocationTargetException";
                    }
                }
            } catch (NoSuchMethodException e) {
                ret = "SystemProperties.get(String key, String def) method is not found";
            }
        } catch (ClassNotFoundException e) {
            ret = "SystemProperties class is not found";
        }
        return ret;
    }

    public static void updateAppLocaleSettingAutoDetectCountry(Context context, String language) {
        // While screenshots are being taken, the stored locale is left untouched.
        if (TakeScreenshots.isScreenshotsTakingRunning()) {
            return;
        }

        String languageString;
        String country;
        if (LanguagesHelper.isLanguageSupported(language)) {
            // The country comes from LanguagesHelper. If it returns country C for language L, the
            // result is Locale(L, C); an empty C gives Locale(L).
            country = LanguagesHelper.getLanguageDialect(language);
            // For Chinese, a TW system country overrides the dialect country.
            if ("zh".equalsIgnoreCase(language) && "TW".equalsIgnoreCase(Resources.getSystem().getConfiguration().locale.getCountry())) {
                country = "TW";
            }
            if (TextUtils.isEmpty(country)) {
                languageString = language;
            } else {
                languageString = LogUtils.concat(language, "_", country);
            }
        } else {
            // If language unknown fall-back to en_US
            language = "en";
            country = "US";
            languageString = "en_US";
        }

        Locale locale;
        // The underscore only marks that a country was chosen. The Locale is built from language
        // and country separately, and toString gives "en_US" or just "en".
        if (languageString.contains("_")) {
            locale = new Locale(language, country);
        } else {
            locale = new Locale(language);
        }
        // The locale is saved through the application context rather than the caller's context.
        PrefUtils.setCustomLocale(context.getApplicationContext(), locale.toString());
    }
}
