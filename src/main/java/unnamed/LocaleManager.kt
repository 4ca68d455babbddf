/*
 * Exposes the runtime default locale list as AppLocale items, resolves a single item from a
 * language tag, and provides a static way to switch the app's locale. getItems and findItem answer
 * PackageLookup queries without changing any state. setAppLocale changes the JVM default locale
 * and the Resources configuration of the passed context.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects

class LocaleManager : PackageLookup {
    /**
     * Keeps the order of LocaleList.getDefault(); requireNonNull throws if an entry is null.
     */
    override fun getItems(): List<AppLocale> {
        val runtimeLocales = LocaleList.getDefault()
        val localeList = ArrayList<AppLocale>()
        for (i in 0 until runtimeLocales.size()) {
            localeList.add(AppLocale(Objects.requireNonNull(runtimeLocales[i])))
        }
        return localeList
    }

    override fun findItem(id: String): AppLocale {
        // Locale.forLanguageTag does not throw for a malformed tag, so any string still yields an
        // AppLocale.
        return AppLocale(Objects.requireNonNull(Locale.forLanguageTag(id)))
    }

    companion object {
        /**
         * Makes [locale] the default and applies it to the resources of [context],
         * keeping the system locales after it as fallbacks.
         */
        @JvmStatic
        fun setAppLocale(
            context: Context,
            locale: Locale,
        ) {
            // The default is set before the early return, so it changes even when the resources
            // already use this locale.
            Locale.setDefault(locale)
            val resources = context.resources
            val currentLocaleConfig = resources.configuration
            if (LocaleListApi24.getPrimaryLocale(currentLocaleConfig).equals(locale)) {
                return
            }
            val configuration = Configuration(resources.configuration)
            if (Build.VERSION.SDK_INT >= 24) {
                val locales: MutableSet<Locale> =
                    LinkedHashSet()
                // A LinkedHashSet keeps insertion order and drops duplicates. For example, with
                // locale de and defaults [en-US, de], the resulting list is [de, en-US].
                locales.addAll(arrayOf(locale))
                val defaultLocales = LocaleList.getDefault()
                val defaultLocaleList = ArrayList<Locale>(defaultLocales.size())
                for (i in 0 until defaultLocales.size()) {
                    defaultLocaleList.add(defaultLocales[i])
                }
                locales.addAll(defaultLocaleList)
                configuration.setLocales(LocaleList(*locales.toTypedArray<Locale>()))
            } else {
                // Before API 24, only the single locale is set, so no fallback locales are kept.
                configuration.setLocale(locale)
            }
            // Only the resources of the passed context are updated; other contexts keep their
            // configuration.
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
