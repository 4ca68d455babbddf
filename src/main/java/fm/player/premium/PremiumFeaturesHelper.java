/*
 * Maps premium feature id strings to their display resources and builds feature rows from them.
 * The static list EXISTING_TOURS, filled once in the static initializer, answers which ids have a
 * tour, while salesPremiumFeatures and onboardingProFeatures return fixed, ordered selections of
 * ids. getViewForFeature picks the icon, title and description with a switch on the id and wraps
 * them in a PremiumFeatureItem; its public overloads only supply defaults for the title and the
 * two flags. All members are static, and the only shared state is the tour list.
 */
package fm.player.premium;

import android.content.Context;

import fm.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class PremiumFeaturesHelper {

    /**
     * The ids serve both as switch labels in getViewForFeature and as list entries below, so a new
     * feature needs its constant, a case and entries in the lists where it belongs.
     */
    public static final String BACKUP = "backup";
    public static final String BOOKMARKS = "bookmarks";
    public static final String MEDIA_PLAYLIST = "media-playlist";
    public static final String NO_ADS = "no-ads";
    public static final String PERSONAL_SEARCH = "personal-search";
    public static final String PLAYLISTS = "playlists";
    public static final String POWER_DOWNLOADING = "power-downloading";
    public static final String POWER_PLAYBACK = "power-playback";
    public static final String RECOMMENDATIONS = "recommendations";
    public static final String SPACE_SAVER = "space-saver";
    public static final String SUPER_SYNC = "super-sync";
    public static final String THEMES = "themes";
    public static final String TURBO_FETCH = "turbo-fetch";
    public static final String VIP = "vip";
    public static final String RECOGNITION = "recognition";
    public static final String MORE_TO_COME = "more-to-come";
    public static final String INSIDER_ACCESS = "insider";

    /**
     * These three ids have no case in getViewForFeature and no entry in any list here, so they go
     * through its default branch.
     */
    public static final String ADVANCED_SETTINGS = "advanced-settings";
    public static final String RELAX_AND_SLEEP = "relax-and-sleep";
    public static final String DEVELOPMENT_SUPPORT = "development-support";

    /**
     * Filled once at class load, in insertion order from BOOKMARKS to INSIDER_ACCESS. BACKUP is
     * never added, so featureTourExists(BACKUP) is false.
     */
    private static final ArrayList<String> EXISTING_TOURS = new ArrayList<>();

    static {
        Collections.addAll(EXISTING_TOURS, BOOKMARKS, MEDIA_PLAYLIST, NO_ADS, PERSONAL_SEARCH);
        Collections.addAll(EXISTING_TOURS, PLAYLISTS, POWER_DOWNLOADING, POWER_PLAYBACK, RECOMMENDATIONS);
        Collections.addAll(EXISTING_TOURS, SPACE_SAVER, SUPER_SYNC, THEMES, TURBO_FETCH);
        Collections.addAll(EXISTING_TOURS, VIP, RECOGNITION, MORE_TO_COME, INSIDER_ACCESS);
    }


    /**
     * Exact, case-sensitive match through contains; null gives false because no null is ever
     * added.
     */
    public static boolean featureTourExists(String feature) {
        return EXISTING_TOURS.contains(feature);
    }

    /**
     * Returns the static list itself rather than a copy, so a caller that modifies it also changes
     * what featureTourExists reports.
     */
    public static ArrayList<String> getExistingsToursIds() {
        return EXISTING_TOURS;
    }

    /**
     * titleRes 0 means the feature's default title; a non-zero titleRes replaces only the title,
     * while the icon and description still come from the id. Example: (THEMES, 0) gets the custom
     * themes title, whereas THEMES with a caller's non-zero res keeps that res.
     */
    private static PremiumFeatureItem getViewForFeature(final Context context, final String featureId, final int id,
            int titleRes, boolean showPremium, boolean showActiveFeatureButton) {
        int icon = 0;
        int description = 0;

        // A switch on a String compares with equals, and a null featureId throws
        // NullPointerException here.
        switch (featureId) {
            case SUPER_SYNC:
                icon = R.drawable.icon_play_sync;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_turbo_sync_title;
                description = R.string.premium_feature_turbo_sync_description_v2;
                break;
            case SPACE_SAVER:
                icon = R.drawable.icon_space_saver;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_space_saver_title;
                description = R.string.premium_feature_space_saver_description;
                break;
            case THEMES:
                icon = R.drawable.icon_themes;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_custom_themes_title;
                description = R.string.premium_feature_custom_themes_description;
                break;
            case POWER_PLAYBACK:
                icon = R.drawable.icon_power_playback;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_power_playback_title;
                description = R.string.premium_feature_power_playback_description;
                break;
            case NO_ADS:
                icon = R.drawable.icon_no_ads;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_ad_settings_title;
                description = R.string.premium_feature_ad_settings_description_v2;
                break;
            case TURBO_FETCH:
                icon = R.drawable.icon_fetch;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_fetch_title_v2;
                description = R.string.premium_feature_fetch_description;
                break;
            case PERSONAL_SEARCH:
                icon = R.drawable.icon_search;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_search_title;
                description = R.string.premium_feature_search_description;
                break;
            case PLAYLISTS:
                icon = R.drawable.icon_playlists;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_play_lists_title;
                description = R.string.premium_feature_play_lists_description;
                break;
            case RECOMMENDATIONS:
                icon = R.drawable.icon_recommendations;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_recommendations_title;
                description = R.string.premium_feature_recommendations_description;
                break;
            case POWER_DOWNLOADING:
                icon = R.drawable.icon_power_downloading;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_power_downloading_title;
                description = R.string.premium_feature_power_downloading_description;
                break;
            case MEDIA_PLAYLIST:
                icon = R.drawable.icon_media_playlist;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_manage_local_media_title;
                description = R.string.premium_feature_manage_local_media_description;
                break;
            case BACKUP:
                icon = R.drawable.icon_cloud_backup;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_backup_title_v2;
                description = R.string.premium_feature_backup_description;
                break;
            case BOOKMARKS:
                icon = R.drawable.icon_bookmark;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_bookmarks_title;
                description = R.string.premium_feature_bookmarks_description;
                break;
            case VIP:
                icon = R.drawable.icon_vip;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_support_title;
                description = R.string.premium_feature_support_description;
                break;
            case RECOGNITION:
                icon = R.drawable.icon_ribbon;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_recognition_title;
                description = R.string.premium_feature_recognition_description;
                break;
            case INSIDER_ACCESS:
                icon = R.drawable.icon_insider;
                titleRes = titleRes != 0 ? titleRes : R.string.premium_feature_insider_title;
                description = R.string.premium_feature_insider_description;
                break;
            case MORE_TO_COME:
                icon = R.drawable.icon_more_to_come;
                titleRes = titleRes != 0 ? titleRes : R.string.more_to_come_title;
                description = R.string.more_to_come_description;
                break;
            // Ids without a case, such as ADVANCED_SETTINGS, end with icon, description and title
            // all 0, even when the caller passed a title; the item is still built.
            default:
                titleRes = 0;
                break;
        }

        // The numeric layout arguments are the same for every feature; only the resources, the id
        // and the two flags vary per call.
        return new PremiumFeatureItem(context, id, featureId, icon, -3, 1000, 1000,
                1000, 1000, 48, 48, titleRes, description, showPremium, showActiveFeatureButton);
    }

    /**
     * Delegates with titleRes 0, so the feature's own title is used.
     */
    public static PremiumFeatureItem getViewForFeature(final Context context, final String featureId, final int id,
            boolean showPremium, boolean showActiveFeatureButton) {
        return getViewForFeature(context, featureId, id, 0, showPremium, showActiveFeatureButton);
    }

    /**
     * Passes true for both showPremium and showActiveFeatureButton, so only the title can be
     * varied through this form.
     */
    public static PremiumFeatureItem getViewForFeature(final Context context, String featureId, int id, int titleRes) {
        return getViewForFeature(context, featureId, id, titleRes, true, true);
    }

    /**
     * Default title and both flags true, reached through the four-argument overload.
     */
    public static PremiumFeatureItem getViewForFeature(final Context context, String featureId, int id) {
        return getViewForFeature(context, featureId, id, 0);
    }

    /**
     * Builds a new list on each call, so callers may change it freely; entries keep the order
     * added. RECOMMENDATIONS, RECOGNITION, INSIDER_ACCESS and BACKUP are left out.
     */
    public static ArrayList<String> salesPremiumFeatures() {
        ArrayList<String> features = new ArrayList<>();
        features.add(SUPER_SYNC);
        features.add(SPACE_SAVER);
        features.add(THEMES);
        features.add(PERSONAL_SEARCH);
        features.add(TURBO_FETCH);
        Collections.addAll(features, PLAYLISTS, BOOKMARKS, POWER_DOWNLOADING, POWER_PLAYBACK);
        Collections.addAll(features, MEDIA_PLAYLIST, NO_ADS, VIP, MORE_TO_COME);
        return features;
    }

    /**
     * LinkedHashMap keeps insertion order, so iteration yields SUPER_SYNC, SPACE_SAVER, then
     * THEMES, each mapped to its onboarding string. The 4 is only an initial capacity for the
     * three entries.
     */
    public static LinkedHashMap<String, Integer> onboardingProFeatures() {
        final LinkedHashMap<String, Integer> proFeatures = new LinkedHashMap<>(4);
        proFeatures.put(SUPER_SYNC, R.string.onboarding_upgrade_feature_sync);
        proFeatures.put(SPACE_SAVER, R.string.onboarding_upgrade_feature_space_saver);
        proFeatures.put(THEMES, R.string.onboarding_upgrade_feature_themes_paint_your_world);
        return proFeatures;
    }
}
