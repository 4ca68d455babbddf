/*
 * Answers whether a language code belongs to a fixed set of two-letter codes, filled once when the
 * class loads.
 */
package fm.player.utils;

import java.util.ArrayList;

public class DocsHelper {
    /**
     * Filled only by the static block and never changed afterwards; the order of entries has no
     * meaning.
     */
    private static final ArrayList<String> SUPPORTED_LANGUAGES = new ArrayList<>();

    static {
        SUPPORTED_LANGUAGES.add("ar");
        SUPPORTED_LANGUAGES.add("de");
        SUPPORTED_LANGUAGES.add("el");
        SUPPORTED_LANGUAGES.add("en");
        SUPPORTED_LANGUAGES.add("es");
        SUPPORTED_LANGUAGES.add("fa");
        SUPPORTED_LANGUAGES.add("fr");
        SUPPORTED_LANGUAGES.add("id");
        SUPPORTED_LANGUAGES.add("it");
        SUPPORTED_LANGUAGES.add("ja");
        SUPPORTED_LANGUAGES.add("ko");
        SUPPORTED_LANGUAGES.add("ms");
        SUPPORTED_LANGUAGES.add("nl");
        SUPPORTED_LANGUAGES.add("pl");
        SUPPORTED_LANGUAGES.add("pt");
        SUPPORTED_LANGUAGES.add("ro");
        SUPPORTED_LANGUAGES.add("ru");
        SUPPORTED_LANGUAGES.add("sv");
        SUPPORTED_LANGUAGES.add("tr");
        SUPPORTED_LANGUAGES.add("uk");
        SUPPORTED_LANGUAGES.add("vi");
        SUPPORTED_LANGUAGES.add("zh");
        SUPPORTED_LANGUAGES.add("hu");
        SUPPORTED_LANGUAGES.add("th");
        SUPPORTED_LANGUAGES.add("fi");
        SUPPORTED_LANGUAGES.add("no");
        SUPPORTED_LANGUAGES.add("hi");
    }

    /**
     * Exact, case-sensitive match via ArrayList.contains, so "EN", "en-US" or null all return
     * false. The check is a linear scan over 27 entries.
     */
    public static boolean isLanguageSupported(String code) {
        return SUPPORTED_LANGUAGES.contains(code);
    }
}
