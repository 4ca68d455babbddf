/*
 * Loads feature tour pages ahead of time into WebViews that are never attached to a layout.
 * preloadFeatureTour creates and configures a WebView on the calling thread, then
 * preloadFeatureTourHtml reads and themes the HTML on the disk executor and posts the load to the
 * main looper. Page lookup, base URL choice and theme CSS follow the same steps as
 * FeatureTourDialogFragment, and preloadOnboardingFeaturesTours runs this for a fixed list of
 * feature ids.
 */
package fm.player.premium;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fm.player.R;
import fm.player.common.LocaleHelper;
import fm.player.ui.settings.about.HelpUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FeatureTourHelper {

    private static final String TAG = "FeatureTourHelper";

    private static boolean cachedFeaturePageExist(Context context, String featureId) {
        File root = context.getFilesDir();
        String pagePath = getFeaturePagePathStartingFromCacheRoot(featureId);
        return new File(root, pagePath).exists();
    }

    /**
     * Example: language "in" with feature "super-sync" gives "id_feature_super_sync_index.html";
     * hyphens in the language and the id become underscores.
     */
    private static String getFeaturePagePathStartingFromCacheRoot(String featureId) {
        String lang = LocaleHelper.getLanguage();
        if ("in".equals(lang)) {
            lang = "id";
        }
        lang = lang.replaceAll("-", "_");
        String langPage = lang + "_feature_" + featureId.replaceAll("-", "_") + "_index.html";
        return langPage;
    }

    /**
     * Runs on the disk executor; if getLocalisedSalesPageUrl throws, localisedTourUrl stays null
     * and the WebView is destroyed without loading anything.
     */
    private static void preloadFeatureTourHtml(Context context, String featureId, final WebView webView) {
        String localisedTourUrl = null;
        String htmlData = null;
        String baseUrl = null;

        try {
            localisedTourUrl = HelpUtils.getLocalisedSalesPageUrl(context.getApplicationContext(), featureId);

            // load locally cached version of feature
            boolean cachedPageExist = cachedFeaturePageExist(context, featureId);

            // Bundled pages resolve relative resources against the asset docs folder, cached ones
            // against filesDir.
            baseUrl = "file:///android_asset/docs/";
            if (cachedPageExist) {
                baseUrl = "file://" + context.getFilesDir().getAbsolutePath() + "/";
            }

            htmlData = cachedPageExist ?
                    FileUtils.getStringFromFile(localisedTourUrl) :
                    FileUtils.getStringFromAssetsFile(context, "docs/feature_" + featureId.replaceAll("-", "_") + "_index.html");

            String themeStyle = "<style>\n" +
                    "html {\n" +
                    "  background: " + ColorUtils.colorToHex(ActiveTheme.getBackgroundColor(context)) + ";\n" +
                    "  color:" + ColorUtils.colorToHex(ActiveTheme.getBodyText1Color(context)) + ";\n" +
                    "}\n" +
                    " .article-title {\n" +
                    "  color: " + ColorUtils.colorToHex(ActiveTheme.getAccentColor(context)) + ";\n" +
                    "                }\n\n" +
                    "</style>";
            // A failure anywhere above leaves htmlData null, so the posted runnable loads the
            // localised URL instead.
            htmlData = htmlData.replaceFirst("</head>", themeStyle + "</head>");

        } catch (Exception e) {
            htmlData = null;
            Alog.e(TAG, "load html failed", e);
        }


        if (localisedTourUrl != null) {
            // Copies into effectively final locals so the anonymous Runnable can capture them.
            String finalHtmlData = htmlData;
            String finalBaseUrl = baseUrl;
            String finalLocalisedTourUrl = localisedTourUrl;
            // The WebView is driven on the main looper, since only the file reading belongs on the
            // disk thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (finalHtmlData != null) {
                        webView.loadDataWithBaseURL(finalBaseUrl, finalHtmlData, "text/html", "utf-8", null);
                    } else {
                        webView.loadUrl(finalLocalisedTourUrl);
                    }
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(webView::destroy);
        }
    }

    public static void preloadFeatureTour(Context context, String featureId) {
        final WebView internalWebView = new WebView(context);

        internalWebView.getSettings().setDefaultTextEncodingName("utf-8");
        internalWebView.getSettings().setSupportZoom(false);
        internalWebView.getSettings().setAllowFileAccess(true);
        // The id lets the render-gone handler recognise this WebView; it logs and returns true so
        // the app keeps running, with no dialog to close.
        internalWebView.setId(R.id.player_fm_webview);

        internalWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView webView , RenderProcessGoneDetail detail) {
                if (R.id.player_fm_webview == webView.getId()) {
                    Alog.e(TAG, "onRenderProcessGone", new Throwable("onRenderProcessGone, didCrash? " + detail.didCrash()), true);
                    webView.destroy();
                    return true;
                } else {
                    return super.onRenderProcessGone(webView, detail);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                new Handler(Looper.getMainLooper()).post(webView::destroy);
            }
        });

        AppExecutors.getINSTANCE().getDiskIO().execute(() -> preloadFeatureTourHtml(context, featureId, internalWebView));
    }

    /**
     * Each of the thirteen ids gets its own hidden WebView and its own disk task.
     */
    public static void preloadOnboardingFeaturesTours(Context context) {
        ArrayList<String> features = new ArrayList<>();
        features.add("more-to-come");
        features.add("vip");
        features.add("no-ads");
        features.add("space-saver");
        features.add("media-playlist");
        Collections.addAll(features, "themes", "power-playback", "power-downloading", "bookmarks");
        features.add("playlists");
        features.add("super-sync");
        features.add("turbo-fetch");
        features.add("personal-search");

        for (String featureUid : features) {
            preloadFeatureTour(context, featureUid);
        }
    }

}
