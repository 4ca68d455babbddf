/*
 * Build-time switches of the app, read from BuildConfig: debug logging in debug builds, the
 * experimental options in alpha builds, and the parts that this (production, non-Amazon) build
 * ships. Premium gates are not here: they live in fm.player.premium.PremiumFeatures.
 */
package fm.player.config;

import fm.player.BuildConfig;

public class Features {

    public static boolean debug() {
        return BuildConfig.DEBUG || BuildConfig.IS_DEBUG_VERSION;
    }

    public static boolean alpha() {
        return BuildConfig.FEATURES_ALPHA;
    }

    /** Upgrade prompts, promos and the upgrade buttons; the Amazon build sells no plans. */
    public static boolean upsellsEnabled() {
        return !BuildConfig.IS_AMAZON;
    }

    public static boolean premiumTrial() {
        return upsellsEnabled();
    }

    public static boolean premiumTour() {
        return upsellsEnabled();
    }

    public static boolean upgradeToHigherPlanInfo() {
        return upsellsEnabled();
    }

    public static boolean showWebUpgradeRedirectIfPlayBillingUnavailable() {
        return upsellsEnabled();
    }

    public static boolean isMarketingPromoEnabled() {
        return upsellsEnabled();
    }

    public static boolean isEmailCollectionEnabled() {
        return true;
    }

    public static boolean isAppBundlesEnabled() {
        return !BuildConfig.IS_AMAZON;
    }

    public static boolean ratingPromptEnabled() {
        return !BuildConfig.IS_AMAZON;
    }

    public static boolean playsTracking() {
        return true;
    }

    public static boolean isWifiListFeatureAvailable() {
        return true;
    }

    public static boolean seriesRank() {
        return true;
    }

    /** Lookups built from the owner, custom lookup and filter (RestApiUrls) rather than stored. */
    public static boolean apiBuildChannelLookup() {
        return true;
    }

    public static boolean themeShareAsLink() {
        return alpha() || BuildConfig.FEATURES_BETA;
    }

    public static boolean shareThemesInternal() {
        return alpha();
    }

    public static boolean takePlayStoreScreenshotsExperimentalSetting() {
        return alpha();
    }
}
