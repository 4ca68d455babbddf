/*
 * Maps short language codes, plus the regional codes zh_TW and zh_CN, to display names, and looks
 * them up in both directions over one static table. getLanguageName turns a code into a name,
 * falling back to a resource label for "mu" and to the code itself otherwise. getLanguageCode does
 * the reverse with a linear scan of the same table.
 */
package fm.player.common;

import android.content.Context;

import fm.player.R;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

public class Languages {

    /**
     * Written only by the static block below. Several codes share one name (iw and he, nb and no,
     * id and in, zh and zh_CN), which matters for the reverse lookup.
     */
    private static final HashMap<String, String> sLanguages = new HashMap<>();

    static {
        sLanguages.put("en", "English");
        sLanguages.put("fr", "Français");
        sLanguages.put("de", "Deutsch");
        sLanguages.put("es", "Español");
        sLanguages.put("pt", "Português");
        sLanguages.put("ru", "Pycĸий");
        sLanguages.put("zh", "中文");
        sLanguages.put("it", "Italiano");
        sLanguages.put("pl", "Polski");
        sLanguages.put("ja", "日本語");
        sLanguages.put("ar", "العربية");
        sLanguages.put("iw", "עברית");
        sLanguages.put("he", "עברית");
        sLanguages.put("nb", "Norsk");
        sLanguages.put("no", "Norsk");
        sLanguages.put("id", "Indonesia");
        sLanguages.put("in", "Indonesia");
        sLanguages.put("sk", "Slovenčina");
        sLanguages.put("da", "Dansk");
        sLanguages.put("lt", "Lietuvių");
        sLanguages.put("bg", "Български");
        sLanguages.put("hr", "Hrvatski");
        sLanguages.put("sl", "Slovenščina");
        sLanguages.put("et", "Eesti");
        sLanguages.put("kk", "Қазақша");
        sLanguages.put("tr", "Türkçe");
        sLanguages.put("ko", "한국어");
        sLanguages.put("cs", "Čeština");
        sLanguages.put("fi", "Suomi");
        sLanguages.put("fa", "فارسی");
        sLanguages.put("uk", "Український");
        sLanguages.put("sr", "Српски");
        sLanguages.put("sv", "Svenska");
        sLanguages.put("gr", "Ελληνικά");
        sLanguages.put("th", "ไทย");
        sLanguages.put("hy", "Հայերեն");
        sLanguages.put("lv", "Latviešu");
        sLanguages.put("is", "Íslenska");
        sLanguages.put("hi", "हिन्दी");
        sLanguages.put("nl", "Nederlands");
        sLanguages.put("af", "Afrikaans");
        sLanguages.put("ca", "Català");
        sLanguages.put("cy", "Cymraeg");
        sLanguages.put("el", "Ελληνικά");
        sLanguages.put("ga", "Gaeilge");
        sLanguages.put("gd", "Gàidhlig");
        sLanguages.put("hu", "Magyar");
        sLanguages.put("ms", "Malay");
        sLanguages.put("rm", "Rumantsch");
        sLanguages.put("vi", "Tiếng Việt");
        sLanguages.put("ro", "Română");
        sLanguages.put("zh_TW", "中文 (台灣)");
        sLanguages.put("zh_CN", "中文");
        sLanguages.put("km", "Khmer");
        sLanguages.put("eo", "Esperanto");
        sLanguages.put("uz", "Oʻzbekcha");
        sLanguages.put("sq", "Shqip");
        sLanguages.put("tt", "Tatar");
        sLanguages.put("be", "беларуская");
        sLanguages.put("ur", "اردو");
        sLanguages.put("bn", "বাংলা");
        sLanguages.put("ka", "ქართული");
    }

    /**
     * Returns the key of the first entry whose value equals the given value, or null when none
     * matches. Objects.equals lets a null value match a null entry. HashMap iteration order is not
     * fixed, so a name held by two codes, such as "Norsk" for nb and no, may yield either code.
     */
    private static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The Context is not used here. A name absent from the table gives null.
     */
    public static String getLanguageCode(Context c, String name) {
        return getKeyByValue(sLanguages, name);
    }

    public static String getLanguageName(Context c, String code) {
        // Null here means the code is not listed.
        String language = sLanguages.get(code);
        if (language == null) {
            // The code is dereferenced here, so a null code throws NullPointerException. "mu" is
            // not in the table, so it gets a localized label from resources. Any other unknown
            // code comes back unchanged, e.g. "xx" returns "xx".
            if (code.equals("mu")) {
                return c.getResources().getString(R.string.languages_option_all_languages);
            } else {
                return code;
            }
        }
        return language;
    }

}
