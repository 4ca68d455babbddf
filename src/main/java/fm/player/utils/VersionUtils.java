/*
 * Decides when to show the app-update dialog or a What's New dialog, and builds language-specific
 * changelog paths. showWhatsNew(activity) checks the user's setting, the app-updated flag and the
 * last version shown before it opens AppUpdateDialogFragment. showWhatsNew(activity, isSplash)
 * chooses the rate-us or share variant from the last crash time, a review preference, connectivity
 * and a closed flag, then passes that choice to forceShowWhatsNew. The two changelog methods map
 * the current language to a per-language history page or a default one.
 */
package fm.player.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import fm.player.App;
import fm.player.common.LocaleHelper;
import fm.player.data.settings.Settings;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.whatsnew.AppUpdateDialogFragment;
import fm.player.whatsnew.WhatsNewDialog;

import java.lang.reflect.Field;
import java.util.Locale;

public class VersionUtils {

    /**
     * 7 days × 24 hours × 3600 seconds = 604800.
     */
    private static final int ONE_WEEK_IN_SECONDS = 604800;
    private static final String TAG = "VersionUtils";

    /**
     * Returns true only when the update dialog was actually requested.
     */
    public static boolean showWhatsNew(FragmentActivity activity) {
        // Stops early only when premium settings apply and the user has turned What's New off.
        if (PremiumFeatures.settings(activity) && !Settings.getInstance(activity).notifications().isShowWhatsNew()) {
            return false;
        }

        // If no version is configured, there is nothing to show
        String appVersion = "5.0.0";
        if (TextUtils.isEmpty(appVersion)) return false;

        // If No Update Happened, No need to show Whats New
        if (!PrefUtils.isAppWasUpdated(activity)) return false;

        final Handler handler = new Handler();
        // The empty default means a user who has never seen the info gets the dialog once the
        // update check passes.
        String lastVersionWhatsNewInfoShowed = App.getSharedPreferences(activity).getString("PREF_LAST_VERSION_WHATS_NEW_INFO_SHOWED", "");
        PrefUtils.isAppWasUpdated(activity);
        if (!PrefUtils.isAppWasUpdated(activity) && TextUtils.isEmpty(lastVersionWhatsNewInfoShowed)) {
            return false;
        }

        // Example: a stored "5.0.0" matches and returns false, while "" or "4.9.0" shows the
        // dialog.
        if (lastVersionWhatsNewInfoShowed.equals(appVersion)) {
            return false;
        } else {
            showAppUpdate(activity);
            return true;
        }
    }

    public static void showAppUpdate(FragmentActivity activity) {
        DialogFragmentUtils.showDialog(AppUpdateDialogFragment.newInstance(), "AppUpdateDialogFragment", activity);
    }


    /**
     * True only for exactly the ru_RU locale; Russian with any other country, or none, returns
     * false.
     */
    private static boolean isDoNotShowUpgradeButtonLocale(Context context) {
        Locale currentLocale = context.getResources().getConfiguration().locale;
        if (currentLocale.equals(new Locale("ru", "RU"))) {
            return true;
        } else {
            return false;
        }
    }

    public static void showWhatsNew(FragmentActivity activity, boolean isSplash) {
        long lastAppCrash = App.getSharedPreferences(activity).getLong("PREF_LAST_APP_CRASH", 0);
        // With no stored crash the time is 0, so the difference is the full epoch time and easily
        // passes the week check. A crash 3 days ago gives about 259200 seconds, which fails it.
        long diff = System.currentTimeMillis() - lastAppCrash;
        long sec = diff / 1000;
        boolean enoughTimeSinceLastCrash = sec > ONE_WEEK_IN_SECONDS;

        long appRatedNextReviewAfter = App.getSharedPreferences(activity).getLong("PREF_APP_RATED_NEXT_REVIEW_AFTER", 0);
        // Any stored review time other than 0 rules out the rate-us variant.
        boolean isAfterFirstStartAfterUpdate = appRatedNextReviewAfter == 0;

        boolean showRateUs = enoughTimeSinceLastCrash
                && isAfterFirstStartAfterUpdate
                && DeviceAndNetworkUtils.isOnline(activity)
                && !PrefUtils.isChangelogReviewClosed(activity);

        // The share flag is always the opposite of rate-us, so this path always shows either the
        // rate-us or the share variant.
        forceShowWhatsNew(activity, showRateUs, !showRateUs, isSplash);
    }

    /**
     * Rate-us takes precedence over share, and share over the plain dialog. When shown from the
     * splash, the back button may also dismiss it.
     */
    private static void forceShowWhatsNew(FragmentActivity activity, boolean showRateUs, boolean showShare, boolean isSplash) {
        WhatsNewDialog whatsNewDialog;
        if (showRateUs) {
            whatsNewDialog = WhatsNewDialog.newInstanceRateUs();
        } else if (showShare) {
            whatsNewDialog = WhatsNewDialog.newInstanceShare();
        } else {
            whatsNewDialog = WhatsNewDialog.newInstance();
        }
        if (isSplash) {
            whatsNewDialog.setAllowBackButtonToDismiss(true);
        }
        DialogFragmentUtils.showDialog(whatsNewDialog, "WhatsNewDialog", activity);
    }

    public static void forceShowWhatsNewShare(FragmentActivity activity) {
        forceShowWhatsNew(activity, false, true, false);
    }

    /**
     * Returns a path relative to the assets folder. For example, "de" gives
     * docs/history/history_de.html, and "it", which is not listed here, gives
     * docs/history/history.html.
     */
    private static String getChanelogAssetsFileUrl() {
        String changelogUrl;
        String lng = LocaleHelper.getLanguage();
        if (lng.equals("de")
            || lng.equals("es")
            || lng.equals("fr")
            || lng.equals("ja")
            || lng.equals("pt")
            || lng.equals("ru")
            || lng.equals("uk")
            || lng.equals("vi")
            || lng.equals("ar")

            || lng.equals("tr")
            || lng.equals("ro")
            || lng.equals("pl")
            || lng.equals("nl")
            || lng.equals("id")
            ) {
            if (lng.equals("zh")) {
                String country = Locale.getDefault().getCountry();
                if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
                    lng = "zh_TW";
                } else {
                    lng = "zh_CN";
                }
            }
            changelogUrl = "docs/history/history_" + lng + ".html";
        } else {
            changelogUrl = "docs/history/history.html";
        }
        return changelogUrl;
    }

    /**
     * Returns an android_asset URL for a WebView-style load. For "zh", the default locale's
     * country decides the file: TW or HK gives history_zh_TW.html, and any other country gives
     * history_zh_CN.html. Both "iw" and "he" are accepted and produce different file names.
     */
    public static String getChanelogFileUrl() {
        String changelogUrl;
        String lng = LocaleHelper.getLanguage();
        if (lng.equals("ar")
            || lng.equals("de")
            || lng.equals("el")
            || lng.equals("es")
            || lng.equals("fa")
            || lng.equals("fr")
            || lng.equals("hu")
            || lng.equals("id")
            || lng.equals("it")
            || lng.equals("ja")
            || lng.equals("ko")
            || lng.equals("ms")
            || lng.equals("nl")
            || lng.equals("pl")
            || lng.equals("pt")
            || lng.equals("ro")
            || lng.equals("ru")
            || lng.equals("sv")
            || lng.equals("th")
            || lng.equals("tr")
            || lng.equals("uk")
            || lng.equals("vi")
            || lng.equals("zh")
            || lng.equals("fi") // Finnish
            || lng.equals("nb") // Norwegian Bokmål
            || lng.equals("no") // Norwegian
            || lng.equals("hi") // Hindi
            || lng.equals("iw") // Hebrew
            || lng.equals("he") // Hebrew
            || lng.equals("da") // Danish
            ) {
            if (lng.equals("zh")) {
                String country = Locale.getDefault().getCountry();
                if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
                    lng = "zh_TW";
                } else {
                    lng = "zh_CN";
                }
            }
            changelogUrl = "file:///android_asset/docs/history/history_" + lng + ".html";
        } else {
            changelogUrl = "file:///android_asset/docs/history/history.html";
        }
        return changelogUrl;
    }

    /**
     * Reads a static int field by name through reflection. Any failure, such as a missing field or
     * a non-int type, prints the stack trace and returns -1.
     */
    private static int getResourceId(String pVariableName, Class<?> pResourcename) {
        try {
            Field idField = pResourcename.getDeclaredField(pVariableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * True only when a first-install version is stored and it equals the current version name, so
     * any later update makes this false.
     */
    public static boolean isFirstInstall(Context context) {
        String firstTimeInstallVersion = PrefUtils.getFirstTimeInstallVersion(context);
        if(firstTimeInstallVersion != null) {
            String  currentVersion = DeviceAndNetworkUtils.getVersionName(context);
            if(currentVersion.equals(firstTimeInstallVersion)) {
                return true;
            }
        }
       return false;
    }
}
