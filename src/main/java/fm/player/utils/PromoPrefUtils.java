/*
 * Stores and reads promotion display state in the app's shared preferences: whether each of
 * several promos has been shown, and when a promo and the premium promo were last displayed.
 * Getters read through App.getSharedPreferences and setters write through TextFormatUtil using the
 * same key constants, so each constant links a getter to its setter.
 */
package fm.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import fm.player.App;

import unnamed.MiscUtils;
import unnamed.TextFormatUtil;

public class PromoPrefUtils {

    private static final String TAG = "PromoPrefUtils";

    /**
     * 1000*60*60*24*14 = 1,209,600,000 ms, computed in int arithmetic and below Integer.MAX_VALUE
     * (2,147,483,647); a period longer than about 24.8 days would overflow before widening to long
     * unless a long literal is used.
     */
    public static final long MIN_TIME_TO_DISPLAY_AGAIN_MILLIS = 1000*60*60*24*14; // 2 weeks
    /**
     * Timestamp keys, read with a default of 0 when never stored.
     */
    private static final String PROMO_LAST_SHOWN_TIME = "PROMO_LAST_SHOWN_TIME";
    private static final String PROMO_PREMIUM_LAST_DISPLAY_TIME = "PROMO_PREMIUM_LAST_DISPLAY_TIME";

    /**
     * Per-promo flags, read with a default of false, so a promo counts as not yet shown until its
     * setter has run.
     */
    private static final String PREMIUM_PLAN_PROMO_DISPLAYED = "PREMIUM_PLAN_PROMO_DISPLAYED";
    private static final String EMAIL_RECOMMENDATIONS_PROMO_DISPLAYED = "EMAIL_RECOMMENDATIONS_PROMO_DISPLAYED";
    private static final String ANDROID_AUTO_PROMO_DISPLAYED = "ANDROID_AUTO_PROMO_DISPLAYED";
    private static final String TWITTER_FOLLOW_PROMO_DISPLAYED = "TWITTER_FOLLOW_PROMO_DISPLAYED";
    private static final String LANGUAGE_TRANSLATION_PROMO_DISPLAYED = "LANGUAGE_TRANSLATION_PROMO_DISPLAYED";

    /**
     * Returns 0 when nothing has been stored, which callers can distinguish from any real stored
     * time.
     */
    public static long getPromoLastShownTime(Context c) {
        SharedPreferences prefs = App.getSharedPreferences(c);
        return prefs.getLong(PROMO_LAST_SHOWN_TIME, 0);
    }

    public static long getPromoPremiumLastDisplayTime(Context c) {
        SharedPreferences prefs = App.getSharedPreferences(c);
        return prefs.getLong(PROMO_PREMIUM_LAST_DISPLAY_TIME, 0);
    }

    public static boolean isAndroidAutoPromoDisplayed(Context context) {
        SharedPreferences prefs = App.getSharedPreferences(context);
        return prefs.getBoolean(ANDROID_AUTO_PROMO_DISPLAYED, false);
    }

    public static boolean isEmailRecommendationsPromoDisplayed(Context context) {
        SharedPreferences prefs = App.getSharedPreferences(context);
        return prefs.getBoolean(EMAIL_RECOMMENDATIONS_PROMO_DISPLAYED, false);
    }

    public static boolean isLanguageTranslationPromoDisplayed(Context c) {
        SharedPreferences prefs = App.getSharedPreferences(c);
        return prefs.getBoolean(LANGUAGE_TRANSLATION_PROMO_DISPLAYED, false);
    }

    public static boolean isPremiumPlanPromoDisplayed(Context c) {
        SharedPreferences prefs = App.getSharedPreferences(c);
        return prefs.getBoolean(PREMIUM_PLAN_PROMO_DISPLAYED, false);
    }

    public static boolean isTwitterFollowPromoDisplayed(Context context) {
        SharedPreferences prefs = App.getSharedPreferences(context);
        return prefs.getBoolean(TWITTER_FOLLOW_PROMO_DISPLAYED, false);
    }

    /**
     * Setters take the flag as a parameter, so passing false clears a promo back to not shown.
     */
    public static void setAndroidAutoPromoDisplayed(Context context, boolean isDisplayed) {
        MiscUtils.putBooleanPref(App.getSharedPreferences(context), ANDROID_AUTO_PROMO_DISPLAYED, isDisplayed);
    }

    public static void setEmailRecommendationsPromoDisplayed(Context context, boolean isDisplayed) {
        MiscUtils.putBooleanPref(App.getSharedPreferences(context), EMAIL_RECOMMENDATIONS_PROMO_DISPLAYED, isDisplayed);
    }

    public static void setLanguageTranslationPromoDisplayed(Context c, boolean isDisplayed) {
        MiscUtils.putBooleanPref(App.getSharedPreferences(c), LANGUAGE_TRANSLATION_PROMO_DISPLAYED, isDisplayed);
    }

    public static void setPremiumPlanPromoDisplayed(Context c, boolean isDisplayed) {
        MiscUtils.putBooleanPref(App.getSharedPreferences(c), PREMIUM_PLAN_PROMO_DISPLAYED, isDisplayed);
    }

    /**
     * Stores the given value unchanged; callers choose the time base, which getPromoLastShownTime
     * returns as is.
     */
    public static void setPromoLastShownTime(Context c, long time) {
        TextFormatUtil.putLong(c, PROMO_LAST_SHOWN_TIME, time);
    }

    public static void setPromoPremiumLastDisplayTime(Context c, long time) {
        TextFormatUtil.putLong(c, PROMO_PREMIUM_LAST_DISPLAY_TIME, time);
    }

    public static void setTwitterFollowPromoDisplayed(Context context, boolean isDisplayed) {
        MiscUtils.putBooleanPref(App.getSharedPreferences(context), TWITTER_FOLLOW_PROMO_DISPLAYED, isDisplayed);
    }
}
