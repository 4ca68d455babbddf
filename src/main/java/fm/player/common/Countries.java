package fm.player.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country names and codes as the catalogue uses them: lower-case ISO codes, with "uk" for the
 * United Kingdom. Names are in English.
 */
public class Countries {

    private static final Map<String, String> MAIN_LANGUAGE = new HashMap<>();
    private static Map<String, String> sCountries;

    static {
        String[][] pairs = {{"us", "en"}, {"uk", "en"}, {"gb", "en"}, {"au", "en"}, {"ca", "en"}, {"ie", "en"},
                {"nz", "en"}, {"in", "en"}, {"za", "en"}, {"br", "pt"}, {"pt", "pt"}, {"mx", "es"}, {"ar", "es"},
                {"cl", "es"}, {"co", "es"}, {"es", "es"}, {"at", "de"}, {"ch", "de"}, {"be", "nl"}, {"cn", "zh"},
                {"tw", "zh"}, {"hk", "zh"}, {"il", "he"}, {"ir", "fa"}, {"jp", "ja"}, {"kr", "ko"}, {"se", "sv"},
                {"dk", "da"}, {"no", "no"}, {"cz", "cs"}, {"ua", "uk"}, {"gr", "el"}, {"ee", "et"}, {"vn", "vi"},
                {"pk", "ur"}, {"bd", "bn"}, {"ge", "ka"}, {"by", "be"}, {"kz", "kk"}, {"my", "ms"}, {"id", "id"},
                {"al", "sq"}, {"am", "hy"}, {"rs", "sr"}, {"si", "sl"}, {"eg", "ar"}, {"sa", "ar"}, {"ae", "ar"}};
        for (String[] pair : pairs) {
            MAIN_LANGUAGE.put(pair[0], pair[1]);
        }
    }

    /** Country name to code, for every ISO country. */
    public static synchronized Map<String, String> getCountries() {
        if (sCountries == null) {
            sCountries = new HashMap<>();
            for (String iso : Locale.getISOCountries()) {
                String code = "GB".equals(iso) ? "uk" : iso.toLowerCase(Locale.US);
                sCountries.put(new Locale("", iso).getDisplayCountry(Locale.ENGLISH), code);
            }
        }
        return sCountries;
    }

    public static String getCountryName(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        String iso = "uk".equalsIgnoreCase(countryCode) ? "GB" : countryCode.toUpperCase(Locale.US);
        return new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
    }

    public static String getCountryCode(Context context, String countryName) {
        return getCountries().get(countryName);
    }

    /** The main language of the country ("br" gives "pt"); for other countries a language spoken there, else "en". */
    public static String getCountryLanguageCode(String countryCode) {
        if (countryCode == null) {
            return "en";
        }
        String code = countryCode.toLowerCase(Locale.US);
        String language = MAIN_LANGUAGE.get(code);
        if (language != null) {
            return language;
        }
        String iso = code.toUpperCase(Locale.US);
        for (Locale locale : Locale.getAvailableLocales()) {
            if (iso.equals(locale.getCountry()) && !locale.getLanguage().isEmpty()) {
                return locale.getLanguage();
            }
        }
        return "en";
    }
}
