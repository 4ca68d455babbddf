/*
 * Builds locations of feature description HTML pages. A language-prefixed copy in the app's files
 * directory is preferred, and the page bundled under the app's assets docs directory is the
 * fallback. Both file names come from the feature name with every hyphen turned into an
 * underscore.
 */
package fm.player.ui.settings.about;

import android.content.Context;

import fm.player.common.LocaleHelper;

import java.io.File;

public class HelpUtils {

    public static final String HELP_CENTER_URL = "https://helpcenter.example/hc/en-us";
    public static final String HELP_CENTER_URL_PODCAST_PLAYER = "https://helpcenter-alt.example/hc/en-us";
    public static final String OPML_HELP = "https://support.example/hc/en-us/articles/21059615535003-Welcome-to-Your-New-Podcasting-Home";
    public static final String FEATURES_ASSETS_DIR = "file:///android_asset/docs";
    public static final String HTML_FILE_ASSETS_PATH = "docs/" + "index.html";

    public static final String LOCAL_FILE_URL_PREFIX = "file://";

    public static String getFeatureHtmlFileUrl(String featureName) {
        // Example: feature "sleep-timer" gives "/feature_sleep_timer_index.html", which is
        // appended to the assets docs directory.
        String featureFilePath = "/" + "feature_" + featureName.replaceAll("-", "_") + "_index" + ".html";
        String assetsFilePath = FEATURES_ASSETS_DIR + featureFilePath;
        return assetsFilePath;
    }

    public static String getLocalisedSalesPageUrl(Context context, String featureName) {
        String deviceLanguage = LocaleHelper.getLanguage();
        // Java reports Indonesian with the legacy code "in"
        if ("in".equals(deviceLanguage)) {
            deviceLanguage = "id";
        }
        // Example: a language of "pt-BR" gives the prefix "pt_br", so "sleep-timer" looks for
        // "pt_br_feature_sleep_timer_index.html" directly inside getFilesDir().
        String languagePrefix = deviceLanguage.toLowerCase().replaceAll("-", "_");
        String filePath = languagePrefix + "_" + "feature_"
                + featureName.replaceAll("-", "_") + "_index" + ".html";

        File filesDir = context.getFilesDir();
        File file = new File(filesDir, filePath);
        if (file.exists()) {
            file.getAbsolutePath();
            return file.getAbsolutePath();
        } else {
            return getFeatureHtmlFileUrl(featureName);
        }
    }

    /**
     * The FAQ page for the web view: a copy downloaded for the app's language ("<language>_index.html"
     * in the files directory, Indonesian as "id") when there is one, else the bundled English page.
     */
    public static String getLocalisedFAQUrlForWebview(Context context) {
        String language = LocaleHelper.getLanguage();
        if ("in".equals(language)) {
            language = "id";
        }
        File file = new File(context.getFilesDir(), language.toLowerCase().replaceAll("-", "_") + "_index.html");
        if (!"en".equals(language) && file.exists()) {
            return LOCAL_FILE_URL_PREFIX + file.getAbsolutePath();
        }
        return FEATURES_ASSETS_DIR + "/index.html";
    }
}
