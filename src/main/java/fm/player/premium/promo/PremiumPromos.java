/*
 * Decides when premium upsells may appear and opens them. The per-feature checks combine the
 * upsell feature flag, billing availability and the user's premium membership or feature access,
 * and showPromo maps a promo name to an UpgradePromoDialogFragment factory. The automatic upgrade
 * screen on app open and app resume uses an AppOpenPromoConfig parsed from remote config with
 * Gson. That config is cached statically and refreshed by remoteConfigFetched. Both placements
 * share one persisted display count limited by displayCap, and the static session fields live only
 * as long as the process.
 */
package fm.player.premium.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.analytics.RemoteConfigManager;
import fm.player.config.Features;
import fm.player.onboarding.OnboardingActivity;
import fm.player.onboarding.helpers.OnboardingUtils;
import fm.player.premium.BillingActivity;
import fm.player.premium.BillingProcessorHelper;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.ui.ParseDeepLinkActivity;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.PromoPrefUtils;

public class PremiumPromos {

    /**
     * Promo name strings. Only SPACE_SAVER, PLAYLISTS, PERSONAL_SEARCH, BOOKMARKS and PREMIUM have
     * a case in showPromo; any other name, these first two included, makes showPromo do nothing.
     */
    public static final String SETTINGS = "settings";
    public static final String FULL_PLAYER_BANNER = "full-player-banner";

    public static final String SPACE_SAVER = "space-saver";
    public static final String BOOKMARKS = "bookmarks";
    public static final String THEMES = "themes";
    public static final String PLAYLISTS = "playlists";
    public static final String PERSONAL_SEARCH = "personal-search";
    public static final String PREMIUM = "premium";

    private static final String TAG = "PremiumPromos";

    public static final int SETTINGS_PROMO_PAGE_LIMIT = 1;

    /**
     * A lazily filled cache of the remote app-open config. It is replaced whenever
     * remoteConfigFetched runs.
     */
    private static AppOpenPromoConfig sAppOpenPromoConfig;

    /**
     * Any field not filled from the JSON stays at Java's default of 0. That disables the matching
     * placement, and a displayCap of 0 blocks both placements, since a count of 0 already reaches
     * the cap.
     */
    public static class AppOpenPromoConfig {

        // Show subscription prompt on every n-th app open
        // Zero or negative number means it should not be shown
        @SerializedName("app_open_show_subscription_frequency")
        public int appOpenFrequency;

        // Show subscription prompt on every n-th app resume
        // Zero or negative number means it should not be shown
        @SerializedName("app_resume_show_subscription_frequency")
        public int appResumeFrequency;

        // Display cap
        // Up to n times across appOpen and appResume placements
        @SerializedName("display_cap")
        public int displayCap;
    }

    /**
     * Shows the banner only when strictly more than one week has passed since it was last closed.
     * For example, a close 8 days ago gives true, while 6 days ago or exactly 7 days gives false.
     */
    public static boolean canShowDiscountPromoAboveSubscriptions(Context context) {

        if (!Features.upsellsEnabled()) {
            return false;
        }

        if (!RemoteConfigManager.showPremiumPromoSubscriptions()) {
            return false;
        }

        if (MembershipUtils.isPremiumMember(context)) {
            return false;
        }

        long hideTimestamp = PrefUtils.getPromoPremiumDiscountSubscriptionClosedTimestamp(context);
        long lastDisplayDelta = System.currentTimeMillis() - hideTimestamp;

        if (lastDisplayDelta > DateUtils.WEEK_IN_MILLIS) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean canShowPremiumPromo(Context context) {
        // Week
        long lastDisplayTime = PromoPrefUtils.getPromoPremiumLastDisplayTime(context);
        long delta = System.currentTimeMillis() - lastDisplayTime;
        // Unlike the discount banner check, exactly seven days is already enough here.
        boolean weSurpassedRequiredDeltaBetweenPromoDisplays = delta >= 7 * DateUtils.DAY_IN_MILLIS; // Week

        // All four conditions must hold, including at least 6 plays counted over the past 7 days.
        return Features.upsellsEnabled() && !MembershipUtils.isPremiumMember(context) && PrefUtils.getPlaysCountPast7Days(context) >= 6 && weSurpassedRequiredDeltaBetweenPromoDisplays;
    }

    /**
     * Shared gate for both automatic upgrade prompts. It requires the upsell feature flag,
     * available billing and a non-premium user.
     */
    private static boolean canShowPromos(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !MembershipUtils.isPremiumMember(context);
    }

    public static boolean bookmarksPromo(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !PremiumFeatures.bookmarks(context);
    }

    public static boolean settingsPromo(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !MembershipUtils.isPremiumMember(context);
    }

    public static boolean fullPlayerBanner(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !MembershipUtils.isPremiumMember(context);
    }

    public static boolean newPlaylist(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !PremiumFeatures.playlists(context);
    }

    public static boolean personalSearch(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !PremiumFeatures.search(context);
    }

    public static boolean downloadsSpaceSaver(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !PremiumFeatures.spaceSaver(context);
    }

    public static boolean themeEditor(Context context) {
        return Features.upsellsEnabled() && BillingProcessorHelper.isBillingAvailable(context) && !PremiumFeatures.themes(context);
    }

    public static void showPromo(FragmentActivity activity, String promoName) {
        // Switching on a String throws NullPointerException when promoName is null. Names without
        // a case are silently ignored.
        switch (promoName) {
            case SPACE_SAVER: {
                showPromoSpaceSaver(activity);
                break;
            }
            case PLAYLISTS: {
                showPromoPlaylists(activity);
                break;
            }
            case PERSONAL_SEARCH: {
                showPromoPersonalSearch(activity);
                break;
            }
            case BOOKMARKS: {
                showPromoBookmarks(activity);
                break;
            }
            case PREMIUM: {
                showPromoPremium(activity);
                break;
            }
        }
    }

    public static void showPromoSpaceSaver(FragmentActivity activity) {
        UpgradePromoDialogFragment fragment = UpgradePromoDialogFragment.newInstanceSpaceSaver();

        // All five show methods use this same tag string for their dialog.
        String tag = "UpgradePromoDialogFragment";

        DialogFragmentUtils.showDialog(fragment, tag, activity);
    }

    public static void showPromoPlaylists(FragmentActivity activity) {
        UpgradePromoDialogFragment fragment = UpgradePromoDialogFragment.newInstancePlaylists();

        String tag = "UpgradePromoDialogFragment";

        DialogFragmentUtils.showDialog(fragment, tag, activity);
    }

    public static void showPromoPersonalSearch(FragmentActivity activity) {
        UpgradePromoDialogFragment fragment = UpgradePromoDialogFragment.newInstancePersonalSearch();

        String tag = "UpgradePromoDialogFragment";

        DialogFragmentUtils.showDialog(fragment, tag, activity);
    }

    public static void showPromoBookmarks(FragmentActivity activity) {
        UpgradePromoDialogFragment fragment = UpgradePromoDialogFragment.newInstanceBookmarks();

        String tag = "UpgradePromoDialogFragment";

        DialogFragmentUtils.showDialog(fragment, tag, activity);
    }

    public static void showPromoPremium(FragmentActivity activity) {
        UpgradePromoDialogFragment fragment = UpgradePromoDialogFragment.newInstancePremium();

        String tag = "UpgradePromoDialogFragment";

        DialogFragmentUtils.showDialog(fragment, tag, activity);
    }

    public static void remoteConfigFetched() {
        // Replaces the cache so that the next open or resume check uses the newly fetched values.
        sAppOpenPromoConfig = parseAppOpenPromoConfig();
    }

    private static AppOpenPromoConfig getAppOpenPromoConfig() {

        // Reads the static field once into a local, parses on first use, and stores the result for
        // later calls.
        AppOpenPromoConfig config = sAppOpenPromoConfig;
        if (config == null) {
            config = parseAppOpenPromoConfig();
            sAppOpenPromoConfig = config;
        }

        return config;
    }

    private static AppOpenPromoConfig parseAppOpenPromoConfig() {

        Gson gson = new Gson();
        // Fields missing from the remote JSON keep their zero defaults, which turns the matching
        // placement off.
        return gson.fromJson(RemoteConfigManager.appOpenPremiumPromoConfiguration(), AppOpenPromoConfig.class);
    }

    /**
     * Upgrade screen is automatically shown on every n-th app open, or not at all
     */
    private static long appOpenedPromptDisplayedSession = -1;
    public static boolean appOpenedMaybeShowUpgradePrompt(Context context) {

        if (!canShowPromos(context)) {
            return false;
        }

        AppOpenPromoConfig config = getAppOpenPromoConfig();

        if (!(config.appOpenFrequency > 0)) {
            return false;
        }

        int appOpenAndResumeUpgradePromptDisplayCount = PrefUtils.getAppOpenAndResumeUpgradePromptDisplayCount(context);
        // With displayCap 2 and a stored count of 2, this returns false. The count is shared with
        // the resume prompt, so displays from either placement use up the same cap.
        if (appOpenAndResumeUpgradePromptDisplayCount >= config.displayCap) {
            return false;
        }

        // The launch count comes from Ivory metrics, and this number drives both the session guard
        // and the frequency test below.
        long appOpen = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.APPLICATION_LaunchCount);

        if (appOpenedPromptDisplayedSession == appOpen) {
            // Don't show upselling more than once per session
            return false;
        }

        // App open is shown on first open after user skips onboarding
        boolean displayFromOnboarding = (appOpen == 0) && OnboardingUtils.shouldSkipOnboarding(context);
        // This runs after the onboarding check, so launch count 1 qualifies whether or not
        // onboarding was skipped.
        if (appOpen == 1) {
            // Also display upsell on the open with launch count 1
            displayFromOnboarding = true;
        }

        // With appOpenFrequency 3, launch counts 2, 5 and 8 pass, because (count + 1) % 3 == 0.
        // Launch counts 0 and 1 can also pass through displayFromOnboarding.
        boolean shouldShowUpsell = ((appOpen + 1) % config.appOpenFrequency == 0) | displayFromOnboarding;

        if (shouldShowUpsell) {

            // The session and count are recorded before the screen opens, so a second call in the
            // same session returns false, and the display counts against the cap.
            appOpenedPromptDisplayedSession = appOpen;
            PrefUtils.increaseAppOpenAndResumeUpgradePromptDisplayCount(context);

            openUpgradeScreen(context);
            return true;
        }

        return false;
    }

    /**
     * Upgrade screen is automatically shown on every n-th app resume, or not at all
     */

    private static int sAppResumedCounter = -1;
    public static boolean appResumedMaybeShowUpgradePrompt(Activity activity) {

        // The counter rises before any early return, so rejected calls still count. Because it
        // starts at -1, the first call brings it to 0.
        sAppResumedCounter ++;

        // Do not show upsell screen if activity is missing, finishing or destroyed
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (!canShowPromos(activity)) {
            return false;
        }

        // Do not show promo if upgrade screen is already showing
        if (activity instanceof PremiumUpgradeActivity || activity instanceof BillingActivity || activity instanceof PremiumPlanTourActivity) {
            return false;
        }

        if ((activity instanceof OnboardingActivity) || (activity instanceof ParseDeepLinkActivity)) {
            // No 'app resumed' upsell on onboarding or deep link screens
            return false;
        }

        AppOpenPromoConfig config = getAppOpenPromoConfig();

        if (!(config.appResumeFrequency > 0)) {
            return false;
        }

        int appOpenAndResumeUpgradePromptDisplayCount = PrefUtils.getAppOpenAndResumeUpgradePromptDisplayCount(activity);
        if (appOpenAndResumeUpgradePromptDisplayCount >= config.displayCap) {
            return false;
        }

        boolean showUpgradeScreen = false;
        // A counter of 0 is excluded. With appResumeFrequency 3, the screen opens when the counter
        // reaches 3, 6 and so on, which means the fourth, seventh and later calls.
        if (sAppResumedCounter > 0 && sAppResumedCounter % config.appResumeFrequency == 0) {
            showUpgradeScreen = true;
        }

        if (showUpgradeScreen) {
            // Unlike the app-open path, no per-session guard applies here; only displayCap limits
            // repeated resume prompts.
            PrefUtils.increaseAppOpenAndResumeUpgradePromptDisplayCount(activity);

            openUpgradeScreen(activity);
            return true;
        }

        return false;
    }

    /**
     * Uses the same "promo" source and flags as the banner's upgrade. NEW_TASK is needed because
     * the context may not be an Activity.
     */
    private static void openUpgradeScreen(Context context) {
        Intent intent = PremiumUpgradeActivity.newIntent(context, "promo");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
