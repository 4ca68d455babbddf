/*
 * Wraps a locale list behind a backend chosen by API level. Equality, hashing and text are all
 * delegated to that backend.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class AppLocaleList {
    /**
     * Built from no locales, and returned by forLanguageTags for null or empty input.
     */
    public static final AppLocaleList EMPTY_LIST = forLocales();
    public final LocaleListBackend impl;

    public AppLocaleList(LocaleListBackend backend) {
        this.impl = backend;
    }

    public static AppLocaleList forLocales(Locale... localeArr) {
        // API 24 and above uses the platform-backed list; older versions use the legacy one.
        if (Build.VERSION.SDK_INT >= 24) {
            return new AppLocaleList(new PlatformLocaleList(ApiHelper.createLocaleList(localeArr)));
        }
        return new AppLocaleList(new LegacyLocaleList(localeArr));
    }

    public static AppLocaleList forLanguageTags(String str) {
        if (str != null && !str.isEmpty()) {
            // The -1 limit keeps trailing empty pieces, so "en,fr," gives three entries, not two.
            String[] split = str.split(",", -1);
            Locale[] localeArr = new Locale[split.length];
            for (int i = 0; i < localeArr.length; i++) {
                int level = LocaleSupport.level;
                localeArr[i] = Locale.forLanguageTag(split[i]);
            }
            return forLocales(localeArr);
        }
        return EMPTY_LIST;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two lists are equal exactly when their backends are equal.
        if (obj instanceof AppLocaleList) {
            return this.impl.equals(((AppLocaleList) obj).impl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
