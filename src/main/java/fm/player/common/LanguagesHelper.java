package fm.player.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The languages the app is offered in, the country (dialect) each is shown with, and which of
 * them are written right to left.
 */
public class LanguagesHelper {

    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "en", "fr", "de", "es", "pt", "ru", "zh", "it", "pl", "ja", "ar", "he", "iw", "no", "nb",
            "id", "in", "sk", "da", "lt", "bg", "hr", "sl", "et", "kk", "tr", "ko", "cs", "fi", "fa",
            "uk", "sr", "sv", "el", "th", "hy", "lv", "is", "hi", "nl", "af", "ca", "cy", "ga", "gd",
            "hu", "ms", "rm", "vi", "ro", "km", "eo", "uz", "sq", "tt", "be", "ur", "bn", "ka"));

    private static final Set<String> RTL = new HashSet<>(Arrays.asList("ar", "he", "iw", "fa", "ur"));

    private static final Map<String, String> DIALECTS = new HashMap<>();

    static {
        DIALECTS.put("en", "US");
        DIALECTS.put("pt", "BR");
        DIALECTS.put("es", "ES");
        DIALECTS.put("zh", "CN");
        DIALECTS.put("fr", "FR");
        DIALECTS.put("de", "DE");
        DIALECTS.put("it", "IT");
        DIALECTS.put("nl", "NL");
        DIALECTS.put("sv", "SE");
        DIALECTS.put("da", "DK");
        DIALECTS.put("no", "NO");
        DIALECTS.put("nb", "NO");
        DIALECTS.put("ko", "KR");
        DIALECTS.put("ja", "JP");
    }

    private static String normalize(String language) {
        return language == null ? null : language.trim().toLowerCase();
    }

    public static boolean isLanguageSupported(String language) {
        return !TextUtils.isEmpty(language) && SUPPORTED.contains(normalize(language));
    }

    public static boolean isCurrentLanguageSupported() {
        return isLanguageSupported(LocaleHelper.getLanguage());
    }

    public static boolean isCurrentLanguageRtlAndSupported(Context context) {
        String language = LocaleHelper.getLanguage();
        return isLanguageSupported(language) && RTL.contains(normalize(language));
    }

    /** The country the language is shown for ("en" gives "US"); empty when it has no set dialect. */
    public static String getLanguageDialect(String language) {
        String dialect = DIALECTS.get(normalize(language));
        return dialect != null ? dialect : "";
    }
}
