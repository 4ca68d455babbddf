/*
 * Supplies onboarding topic data from fixed tables and app assets: a list of two-letter country
 * codes, a map from topic slugs to drawable icons, and per-language JSON configs under
 * onboarding/config/. Callers can first ask onboardingTopicsConfigExist whether a language has a
 * config and then call loadOnboardingTopicsConfig, which parses it into an OnboardingTopicsConfig.
 * Both build the same lower-cased asset path, so the two always agree on which file they mean. The
 * two static tables are filled once when the class loads and are then shared through their
 * getters.
 */
package fm.player.onboarding.helpers;

import android.content.Context;
import android.content.res.AssetManager;

import fm.player.R;
import fm.player.onboarding.models.OnboardingTopicsConfig;
import fm.player.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OnboardingTopicsHelper {


    public static final String KEY_DEFAULT_LANGUAGE_COUNTRIES = "DEFAULT-LANGUAGE-COUNTRIES";

    /**
     * getDefaultLanguageCountries returns this very list rather than a copy, so a change made by
     * any caller is seen by every later caller.
     */
    private static final ArrayList<String> DEFAULT_LANGUAGE_COUNTRIES = new ArrayList<>();

    static {

        // Codes go in four at a time, with the last one appended on its own; insertion order is
        // the list order, and nothing here removes duplicates.
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "ae", "ar", "au", "at");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "be", "bg", "br", "ca");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "ch", "cl", "cn", "co");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "cr", "cz", "ec", "eg");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "es", "de", "dk", "ee");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "fi", "fr", "gb", "gr");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "gt", "hk", "hn", "hr");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "hu", "id", "ie", "in");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "il", "ir", "is", "it");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "jp", "kr", "lv", "lt");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "my", "mx", "ng", "ni");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "nl", "no", "nz", "pa");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "pe", "ph", "pk", "pl");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "pr", "pt", "py", "ro");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "rs", "ru", "sa", "se");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "sg", "si", "sk", "sv");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "th", "tr", "tw", "ua");
        Collections.addAll(DEFAULT_LANGUAGE_COUNTRIES, "us", "uy", "ve", "vn");
        DEFAULT_LANGUAGE_COUNTRIES.add("za");

    }


    /**
     * Keys are topic slugs and values are drawable resource ids; a slug not put here gives null
     * from get, so callers need their own fallback icon.
     */
    private static final Map<String, Integer> TOPICS_SLUG_ICONS_MAP;
    static
    {
        TOPICS_SLUG_ICONS_MAP = new HashMap<>();
        TOPICS_SLUG_ICONS_MAP.put("news", R.drawable.ic_topic_news);
        TOPICS_SLUG_ICONS_MAP.put("binge-worthy-documentary", R.drawable.ic_topic_binge_worth_documentary);
        TOPICS_SLUG_ICONS_MAP.put("daily-news", R.drawable.ic_topic_daily_news);
        TOPICS_SLUG_ICONS_MAP.put("sports", R.drawable.ic_topic_sports);
        TOPICS_SLUG_ICONS_MAP.put("self-improvement", R.drawable.ic_topic_self_improvement);
        TOPICS_SLUG_ICONS_MAP.put("business", R.drawable.ic_topic_business);
        TOPICS_SLUG_ICONS_MAP.put("tech", R.drawable.ic_topic_tech);
        TOPICS_SLUG_ICONS_MAP.put("history", R.drawable.ic_topic_history);
        TOPICS_SLUG_ICONS_MAP.put("facts-and-trivia", R.drawable.ic_topic_facts_trivia);
        TOPICS_SLUG_ICONS_MAP.put("storytelling", R.drawable.ic_topic_storytelling);
        TOPICS_SLUG_ICONS_MAP.put("comedy", R.drawable.ic_topic_comedy);
        TOPICS_SLUG_ICONS_MAP.put("pop-culture", R.drawable.ic_topic_pop_culture);
        TOPICS_SLUG_ICONS_MAP.put("health-and-well-being", R.drawable.ic_topic_health_wellbeing);
        TOPICS_SLUG_ICONS_MAP.put("religion", R.drawable.ic_topic_religion);
        TOPICS_SLUG_ICONS_MAP.put("alternative-spirituality", R.drawable.ic_topic_alt_spirituality);
        TOPICS_SLUG_ICONS_MAP.put("rock", R.drawable.ic_topic_rock);
        TOPICS_SLUG_ICONS_MAP.put("electronic", R.drawable.ic_topic_eletronic);
        TOPICS_SLUG_ICONS_MAP.put("classical", R.drawable.ic_topic_classical);

    }

    public static ArrayList<String> getDefaultLanguageCountries() {
        return DEFAULT_LANGUAGE_COUNTRIES;
    }

    public static  Map<String, Integer> getTopicsIconsMap() {
        return TOPICS_SLUG_ICONS_MAP;
    }


    /**
     * Returns null rather than throwing when the config cannot be read or parsed, so callers must
     * handle a null result.
     */
    public static OnboardingTopicsConfig loadOnboardingTopicsConfig(Context context, String language) {
        OnboardingTopicsConfig onboardingTopicsConfig = null;
        try {
            // The language is lower-cased, so "EN" and "en" both resolve to
            // "onboarding/config/onboarding_en.json".
            String filePath =  "onboarding/config/onboarding_" + language.toLowerCase() + ".json";
            // The application context is used for the asset read, so the caller's Context is not
            // held on to here.
            String json = FileUtils.getStringFromAssetsFile(context.getApplicationContext(), filePath);
            onboardingTopicsConfig = OnboardingTopicsConfig.fromJson(json);
        } catch (Exception e ) {
            // Any failure, whether a missing asset, bad JSON or a null language, is only printed,
            // and the method falls through to return null.
            e.printStackTrace();
        }

        return onboardingTopicsConfig;
    }

    /**
     * Tests for the asset by opening it; nothing is read or parsed, so a file that exists but
     * holds bad JSON still counts as present.
     */
    public static boolean onboardingTopicsConfigExist(Context context, String language) {
        AssetManager assetManager = context.getResources().getAssets();
        String filePath =  "onboarding/config/onboarding_" + language.toLowerCase() + ".json";
        InputStream str = null;
        try {
            str = assetManager.open(filePath);
            if(str != null) str.close();
            return true;
        }
        catch (IOException e) {
            // AssetManager.open throws IOException when no such asset exists, which is reported as
            // false.
            return false;
        } finally {
            // Closes the stream whenever the open succeeded, even if the close in the try already
            // ran.
            if(str != null) {
                try {
                    str.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
