package fm.player.chromecustomtabs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSession;

import fm.player.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens web pages in a Custom Tab of the browser installed here, and warms it up with pages the
 * user is likely to open, through the session of the app's activity.
 */
public class CustomTabsHelper {

    /**
     * The browser that offers Custom Tabs, the default browser first; null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }

    public static boolean isPackageNameSupportCustomTabs(Context context) {
        return getPackageNameToUse(context) != null;
    }

    private static CustomTabsSession getSession(Activity activity) {
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getSession() : null;
    }

    /**
     * Opens the url in a Custom Tab coloured with the given toolbar colour. sessionId names the
     * content it belongs to (for example an episode) and is passed on with the intent.
     */
    public static void launchUrlInChromeCustomTabs(Activity activity, String url, int toolbarColor, String sessionId, boolean showTitle) {
        CustomTabsSession session = getSession(activity);
        CustomTabsIntent.Builder builder = session != null ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
        builder.setToolbarColor(toolbarColor);
        builder.setShowTitle(showTitle);
        CustomTabsIntent customTabsIntent = builder.build();
        String packageName = getPackageNameToUse(activity);
        if (packageName != null) {
            customTabsIntent.intent.setPackage(packageName);
        }
        if (sessionId != null) {
            customTabsIntent.intent.putExtra(CustomTabsHelper.class.getName() + ".EXTRA_SESSION_ID", sessionId.hashCode());
        }
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    /**
     * Tells the browser which pages may be opened next, the first most likely.
     */
    public static void setChromeTabMayLaunchUrls(Activity activity, List<String> urls) {
        CustomTabsSession session = getSession(activity);
        if (session == null || urls == null || urls.isEmpty()) {
            return;
        }
        List<Bundle> others = new ArrayList<>();
        for (int i = 1; i < urls.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(CustomTabsService.KEY_URL, Uri.parse(urls.get(i)));
            others.add(bundle);
        }
        session.mayLaunchUrl(Uri.parse(urls.get(0)), null, others);
    }
}
