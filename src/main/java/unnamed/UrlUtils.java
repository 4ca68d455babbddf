/*
 * The languages the inbox documents are published in (the maker's languages, as DocsHelper lists
 * them); any other language is asked for in English.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static final List SUPPORTED_LANGUAGES = Arrays.asList("ar", "de", "el", "en", "es", "fa", "fr",
            "id", "it", "ja", "ko", "ms", "nl", "pl", "pt", "ro", "ru", "sv", "tr", "uk", "vi", "zh", "hu",
            "th", "fi", "no", "hi");

    public static String resolveLanguage(String lang) {
        String language = lang.toLowerCase(Locale.ROOT);
        return SUPPORTED_LANGUAGES.contains(language) ? language : "en";
    }
}
