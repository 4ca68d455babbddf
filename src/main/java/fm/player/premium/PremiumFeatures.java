/*
 * Answers, for each premium feature, whether the user may use it. Every answer is read from the
 * membership stored in Settings (see MembershipUtils): a feature is on only when the stored
 * membership's plan lists its id among plan.features, as the server sends it. No membership, no
 * plan or no feature list means the free app.
 */
package fm.player.premium;

import android.content.Context;

import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Plan;
import fm.player.data.settings.Settings;

public class PremiumFeatures {

    // Feature ids as the server lists them in plan.features.
    private static final String PLAYBACK = "playback";
    private static final String FULL_SYNC = "full-sync";
    private static final String STATS = "stats";
    private static final String ZEN_DEN = "relax-and-sleep-sounds";
    private static final String PLAYS = "plays";
    private static final String PLAYLISTS = "playlists";
    private static final String GRANDFATHER_PLAYLISTS = "grandfather-playlists";
    private static final String BOOKMARKS = "bookmarks";
    private static final String THEMES = "themes";
    private static final String SETTINGS = "settings";
    private static final String FILE_SYSTEM = "file-system";
    private static final String DOWNLOADING = "downloading";
    private static final String SPACE_SAVER = "space-saver";
    private static final String ALARM = "alarm";
    private static final String NO_ADS = "no-ads";
    private static final String BACKUP = "backup";
    private static final String SEARCH = "search";
    private static final String FETCH = "fetch";
    private static final String SUPPORT = "support";

    private static boolean hasFeature(Context context, String feature) {
        if (context == null) return false;
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership == null) return false;
        Plan plan = membership.plan;
        return plan != null && plan.features != null && plan.features.contains(feature);
    }

    public static boolean playback(Context context) {
        return hasFeature(context, PLAYBACK);
    }

    public static boolean fullSync(Context context) {
        return hasFeature(context, FULL_SYNC);
    }

    public static boolean stats(Context context) {
        return hasFeature(context, STATS);
    }

    public static boolean zenDen(Context context) {
        return hasFeature(context, ZEN_DEN);
    }

    public static boolean plays(Context context) {
        return hasFeature(context, PLAYS);
    }

    public static boolean playlists(Context context) {
        return hasFeature(context, PLAYLISTS);
    }

    /** Playlists kept by a plan that the server marks as grandfathered. */
    public static boolean grandfatherPlaylists(Context context) {
        return hasFeature(context, GRANDFATHER_PLAYLISTS);
    }

    public static boolean bookmarks(Context context) {
        return hasFeature(context, BOOKMARKS);
    }

    public static boolean themes(Context context) {
        return hasFeature(context, THEMES);
    }

    public static boolean settings(Context context) {
        return hasFeature(context, SETTINGS);
    }

    public static boolean filesystemPlaylists(Context context) {
        return hasFeature(context, FILE_SYSTEM);
    }

    public static boolean downloading(Context context) {
        return hasFeature(context, DOWNLOADING);
    }

    public static boolean spaceSaver(Context context) {
        return hasFeature(context, SPACE_SAVER);
    }

    public static boolean syncAtSpecificTime(Context context) {
        return hasFeature(context, ALARM);
    }

    public static boolean noAds(Context context) {
        return hasFeature(context, NO_ADS);
    }

    public static boolean backup(Context context) {
        return hasFeature(context, BACKUP);
    }

    public static boolean search(Context context) {
        return hasFeature(context, SEARCH);
    }

    public static boolean fetch(Context context) {
        return hasFeature(context, FETCH);
    }

    public static boolean support(Context context) {
        return hasFeature(context, SUPPORT);
    }

    /** Recommendations come with every premium plan (MembershipUtils.isPremiumMember). */
    public static boolean recommendations(Context context) {
        return context != null && MembershipUtils.isPremiumMember(context);
    }
}
