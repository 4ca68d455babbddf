/*
 * The app's side of the maker's in-app inbox (Trumpet, hosted by AdsHost): it starts the host with
 * this app's details, the ads and analytics providers, keeps the host's subscriber flag in step
 * with the stored membership, and decides from remote config (and, where the config says so, the
 * premium state) on which screens the inbox icon and carousels show.
 */
package fm.player.trumpet;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.torverel.trumpet.model.App;
import com.torverel.trumpet.model.Environment;

import java.util.Locale;

import fm.player.analytics.RemoteConfigManager;
import fm.player.premium.MembershipUtils;
import fm.player.ui.utils.UiUtils;

import unnamed.AdsHost;

public class TrumpetHelper {

    private static final int NOTIFICATION_DOT_SIZE_DP = 8;

    private static App buildApp(Context context) {
        Locale locale = Locale.getDefault();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return new App(appName, context.getPackageName(), MembershipUtils.isPremiumMember(context),
                locale.getLanguage(), locale.getCountry(), locale.getCountry());
    }

    public static void initialize(Application application) {
        AdsHost host = AdsHost.singletonHolder.getOrCreateInstance(application);
        host.init(application, buildApp(application), TrumpetAnalyticsProvider.getInstance(),
                TrumpetAdsProvider.getInstance(application), Environment.PRODUCTION);
    }

    /** The host sends the subscriber flag with its requests, so it follows membership changes. */
    public static void refreshPremiumStatus(Context context) {
        AdsHost host = AdsHost.instance;
        if (host != null) {
            host.app = buildApp(context.getApplicationContext());
        }
    }

    /** A round dot in the given colour for the inbox icon's unread badge. */
    public static Drawable getNotificationDot(Context context, int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        int size = UiUtils.dpToPx(context, NOTIFICATION_DOT_SIZE_DP);
        dot.setSize(size, size);
        return dot;
    }

    public static boolean showTrumpetButtonOnDiscoverScreen(Context context) {
        return RemoteConfigManager.showTrumpetIconOnDiscoverScreen() && !MembershipUtils.isPremiumMember(context);
    }

    public static boolean showTrumpetCarouselOnDiscoverScreen(Context context) {
        return RemoteConfigManager.showTrumpetCarouselOnDiscoverScreen() && !MembershipUtils.isPremiumMember(context);
    }

    public static boolean showTrumpetCarouselOnSettingsScreen(Context context) {
        return RemoteConfigManager.showTrumpetCarouselOnSettingsScreen();
    }

    public static boolean showTrumpetCarouselOnSearchHistoryScreen(Context context) {
        return RemoteConfigManager.showTrumpetCarouselOnSearchHistoryScreen();
    }

    public static boolean showTrumpetCarouselOnSearchResultsScreen(Context context) {
        return MembershipUtils.isPremiumMember(context)
                ? RemoteConfigManager.showTrumpetCarouselOnSearchResultsScreenPremiumUser()
                : RemoteConfigManager.showTrumpetCarouselOnSearchResultsScreenFreeUser();
    }
}
