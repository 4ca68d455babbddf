/*
 * Decides whether the current account counts as a real member and whether feed upload is allowed,
 * using the login flag, numeric login-type codes, the user id and an email-confirmation state. The
 * Context overloads read these values from Settings and delegate to the overloads that take plain
 * values. needsServerCheck combines both: it is true only when upload is not allowed locally, the
 * user is a real member, and the confirmation state is exactly 0.
 */
package fm.player.utils;

import android.content.Context;

import fm.player.analytics.RemoteConfigManager;
import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;

/**
 * Decision helpers for whether the current user counts as a real member and whether feed upload
 * is allowed.
 */
public class UploadValidationUtils {

    private UploadValidationUtils() {
        // utility class
    }

    /**
     * Returns {@code true} when the user is logged in, the login type is neither 3 nor 4, and the
     * user id is not a placeholder value.
     */
    public static boolean isRealMember(Context context) {
        Settings settings = Settings.getInstance(context);
        return isRealMember(
                settings.isLoggedIn(),
                settings.getLoggedInType(),
                settings.getUserId());
    }

    /**
     * Premium membership is checked first, so premium users never reach the remote-config
     * restriction.
     */
    public static boolean isUploadAllowed(Context context) {
        // If premium user, feed upload is allowed
        if (MembershipUtils.isPremiumMember(context)) return true;

        Settings settings = Settings.getInstance(context);
        return isUploadAllowed(
                RemoteConfigManager.restrictFeedUpload(),
                settings.getLoggedInType(),
                settings.getUserEmailConfirmedState());
    }

    public static boolean needsServerCheck(Context context) {
        // A locally allowed upload never needs a server check.
        if (isUploadAllowed(context)) return false;

        Settings settings = Settings.getInstance(context);
        return isRealMember(
                settings.isLoggedIn(),
                settings.getLoggedInType(),
                settings.getUserId())
                && settings.getUserEmailConfirmedState() == 0;
    }

    /** Variant of {@link #isRealMember(Context)} taking the values directly. */
    public static boolean isRealMember(boolean loggedIn, int loggedInType, String userId) {
        if (!loggedIn) return false;
        if (loggedInType == 3 || loggedInType == 4) return false;
        if (isPlaceholderUserId(userId)) return false;
        return true;
    }

    /**
     * Example: restriction on, type 1, state 1 gives true. Type 1 with state 0 gives false. Type 0
     * gives false. Type 2 or 5 gives true whatever the state.
     */
    public static boolean isUploadAllowed(boolean isRestrict, int loggedInType, int userEmailConfirmedState) {
        if (!isRestrict) return true;

        boolean social = loggedInType == 2 ||
                loggedInType == 5;
        if (social) return true;

        boolean expectedToBeLoggedIn = loggedInType != 0 &&
                loggedInType != 3 &&
                loggedInType != 4;
        // Types 0, 3 and 4 are denied here, after the social types have already returned.
        if (!expectedToBeLoggedIn) return false;

        // Only state 1 allows upload; 0 or any other value denies it.
        return userEmailConfirmedState == 1;
    }

    /**
     * Returns {@code true} when {@code userId} is empty or one of the placeholder ids {@code -1},
     * {@code -2}, {@code -3} or {@code -1000}.
     */
    public static boolean isPlaceholderUserId(String userId) {
        // A null or empty id counts as a placeholder, so such users are never real members.
        if (userId == null || userId.length() == 0) return true;
        return "-1".equals(userId)
                || "-2".equals(userId)
                || "-3".equals(userId)
                || "-1000".equals(userId);
    }
}
