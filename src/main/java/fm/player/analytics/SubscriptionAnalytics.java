/*
 * Builds a description of the context in which a subscription happens, for use in analytics
 * requests. create() walks the app's activity history to choose a situation and a direct flag,
 * reads the user country and the locale, and splits the locale into language and dialect. These
 * values are stored together with fixed OS and browser fields. The result can be written as JSON
 * wrapped under a "metadata" key or as a chain of "&metadata[...]" query parameters.
 * calculateSituation and calculateDirect both read App.getActivitiesHistory and treat its last
 * entry as the newest screen.
 */
package fm.player.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import fm.player.App;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.settings.Settings;
import fm.player.importing.ImportActivity;
import fm.player.importing.ImportYourFeedsActivity;
import fm.player.onboarding.OnboardingActivity;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.utils.PrefUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class SubscriptionAnalytics {

    private static final String TAG = SubscriptionAnalytics.class.getSimpleName();

    public String country; // us
    public String locale; // en
    public String dialect; // gb
    public String situation; // shows
    public boolean direct; // true/false
    public String os = "android";
    public String osVersionNumber = Build.VERSION.RELEASE;
    public String browser = "android app";

    /**
     * Values sent as the situation field; calculateSituation also uses UNKNOWN to mean that no
     * screen has decided the situation yet.
     */
    public class Situation {
        static final String UNKNOWN = "";
        static final String DISCOVER = "discover";
        static final String SHOWS = "shows";
        static final String CATALOGUE = "catalogue";
        static final String IMPORT = "import";
        static final String SEARCH = "search";
        static final String SERIES = "series";
        static final String EPISODE = "episode";
        static final String PLAYLIST = "playlist";
        static final String DOWNLOADS = "downloads";
        static final String RELATED = "related";
        static final String ONBOARDING = "onboarding";
    }

    public SubscriptionAnalytics() {
    }

    /**
     * Derives the situation from the activity history, scanning from newest to oldest and stopping
     * at the first screen that maps to a known situation. An empty history returns UNKNOWN before
     * direct is even computed.
     */
    private static String calculateSituation(Context context) {
        String situationResult = Situation.UNKNOWN;
        boolean direct;

        // detect activities history
        ArrayList<Activity> activitiesHistory = App.getActivitiesHistory();
        if (activitiesHistory.isEmpty()) {
            return situationResult;
        }

        // detect direct
        direct = calculateDirect();

        // detect case based on activities
        int prevTabIndex;
        Activity activity;
        // Iterating backwards means the most recent matching screen wins, so an older onboarding
        // or search screen only counts if nothing newer matched.
        for (int i = activitiesHistory.size() - 1; i >= 0; i--) {
            activity = activitiesHistory.get(i);

            if (activity instanceof OnboardingActivity) {
                situationResult = Situation.ONBOARDING;
                break;
            } else if (activity instanceof MainActivity) {
                // last selected bottom navigation tab
                prevTabIndex = PrefUtils.getLastSelectedNavigationIndex(context);
                // MainActivity hosts several bottom tabs, so the stored tab index picks the
                // situation: 0 is discover, 1 downloads, 2 shows and 3 playlist. Any other index
                // leaves the result UNKNOWN.
                switch (prevTabIndex) {
                    case 0:
                        situationResult = Situation.DISCOVER;
                        break;
                    case 1:
                        situationResult = Situation.DOWNLOADS;
                        break;
                    case 2:
                        situationResult = Situation.SHOWS;
                        break;
                    case 3:
                        situationResult = Situation.PLAYLIST;
                        break;
                    default:
                        situationResult = Situation.UNKNOWN;
                }
                // Only a recognised tab ends the scan; with an unknown index the loop goes on to
                // older activities.
                if (!Situation.UNKNOWN.equals(situationResult)) {
                    break;
                }
            } else if (activity instanceof SearchActivity) {
                situationResult = Situation.SEARCH;
                break;
            } else if (activity instanceof CatalogueNewActivity) {
                situationResult = Situation.CATALOGUE;
                break;
            } else if (activity instanceof ImportActivity
                    || activity instanceof ImportYourFeedsActivity) {
                situationResult = Situation.IMPORT;
                break;
            } else if (activity instanceof SeriesDetailActivity && direct && ((SeriesDetailActivity) activity).isRelatedViewVisible()) {
                situationResult = Situation.RELATED;
                break;
            }
        }

        // create default result
        if (Situation.UNKNOWN.equals(situationResult)) {
            // Fallback when no screen matched. If direct is false the result is series. If direct
            // is true and the only activity is an EpisodeDetailActivity, the result is episode;
            // otherwise it stays UNKNOWN. For example, a history holding just a series screen with
            // no related view gives direct false, and so series.
            if (!direct) {
                situationResult = Situation.SERIES;
            } else if (activitiesHistory.size() == 1 && activitiesHistory.get(0) instanceof EpisodeDetailActivity) {
                situationResult = Situation.EPISODE;
            }
        }
        return situationResult;
    }

    public static SubscriptionAnalytics create(final Context context) {

        final String situationResult = calculateSituation(context);
        // Computed again from the same history, so it matches the value calculateSituation used
        // unless the history changed in between.
        final boolean direct = calculateDirect();

        // user country
        final String country;
        String firstTransactionLanguage;
        String firstTransactionDialect;

        country = Settings.getInstance(context).getUserCountry();

        // A custom locale set in preferences takes priority; otherwise the system default is used
        // with hyphens turned into underscores so that the split below works.
        String locale = PrefUtils.getCustomLocale(context);
        if (TextUtils.isEmpty(locale)) {
            Locale defaultLocale = Locale.getDefault();
            if (defaultLocale != null) {
                locale = defaultLocale.toString().replaceAll("-", "_");
            }
        }

        String[] localeSplit;
        String language = locale;
        String dialect = "";
        // Only the first two parts are used: "en_GB" gives language "en" and dialect "gb", while
        // "en" alone keeps the whole string as the language and an empty dialect.
        localeSplit = locale.split("_");
        if (localeSplit.length > 1) {
            language = localeSplit[0];
            dialect = localeSplit[1].toLowerCase();
        }

        firstTransactionLanguage = language;
        firstTransactionDialect = dialect;

        SubscriptionAnalytics analytics = new SubscriptionAnalytics(country, firstTransactionLanguage, firstTransactionDialect, situationResult, direct);

        analytics.toJson();
        return analytics;
    }

    /**
     * Returns false only when the newest activity is a series detail screen whose related view is
     * hidden. An empty history, any other newest screen, or a series screen showing related items
     * all give true.
     */
    private static boolean calculateDirect() {
        ArrayList<Activity> activitiesHistory = App.getActivitiesHistory();
        if (activitiesHistory.isEmpty()) {
            return true;
        }

        Activity activity;

        activity = activitiesHistory.get(activitiesHistory.size() - 1);

        return !(activity instanceof SeriesDetailActivity) || ((SeriesDetailActivity) activity).isRelatedViewVisible();
    }

    /**
     * URL-encodes a value as UTF-8. If that charset is reported unsupported, the stack trace is
     * printed and the raw value is returned instead.
     */
    private String encodeParamValue(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Gson serialises every public field of this instance, and the output is wrapped so the result
     * has the form {"metadata":{...}}.
     */
    public String toJson() {

        StringBuilder jsonBuilder = new StringBuilder();

        Gson gson = new Gson();
        jsonBuilder.append("{");
        jsonBuilder.append("\"metadata\":");

        jsonBuilder.append(gson.toJson(this, SubscriptionAnalytics.class));
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Each non-empty field is appended as "&metadata[name]=value", so the string starts with "&"
     * and can be added to an existing query. direct is always included. Only osVersionNumber and
     * browser pass through encodeParamValue; for example, "android app" becomes "android+app".
     */
    public String toUrlParams() {

        String result = "";

        if (!TextUtils.isEmpty(country)) {
            result = result + "&metadata[country]=" + country;
        }
        if (!TextUtils.isEmpty(locale)) {
            result = result + "&metadata[locale]=" + locale;
        }
        if (!TextUtils.isEmpty(dialect)) {
            result = result + "&metadata[dialect]=" + dialect;
        }
        if (!TextUtils.isEmpty(situation)) {
            result = result + "&metadata[situation]=" + situation;
        }
        result = result + "&metadata[direct]=" + direct;

        if (!TextUtils.isEmpty(os)) {
            result = result + "&metadata[os]=" + os;
        }

        if (!TextUtils.isEmpty(osVersionNumber)) {
            result = result + "&metadata[osVersionNumber]=" + encodeParamValue(osVersionNumber);
        }

        if (!TextUtils.isEmpty(browser)) {
            result = result + "&metadata[browser]=" + encodeParamValue(browser);
        }

        return result;
    }

    /**
     * os, osVersionNumber and browser are not parameters and keep their field initializer values.
     */
    public SubscriptionAnalytics(String country, String locale, String dialect, String situation, boolean direct) {
        this();
        this.country = country;
        this.locale = locale;
        this.dialect = dialect;
        this.situation = situation;
        this.direct = direct;
    }
}
