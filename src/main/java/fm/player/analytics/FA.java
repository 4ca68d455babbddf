/*
 * Gathers the app's analytics calls into static methods, each of which fills an Android Bundle and
 * hands it to logEvent with a fixed or composed event name. logEvent sends every event to the
 * Ivory SDK analytics helper under the "Firebase" module. Most events carry the current hour from
 * hourOfDay, and some free-text values are first clipped by checkValueLenght or
 * checkKeyNameAppendValueLength. A second group pushes user properties (login state, lifecycle and
 * onboarding phase, purchase status, language, country, listening totals) read from Settings,
 * PrefUtils, MembershipUtils and StatsCache. The only state kept here is a SharedPreferences
 * handle set by init, which onboardingDisplayed needs to send its event just once.
 */
package fm.player.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.common.LanguagesHelper;
import fm.player.common.LocaleHelper;
import fm.player.data.providers.StatsCache;
import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.util.Calendar;
import java.util.Set;

import unnamed.MiscUtils;

/**
 * Wrap all events into this class.
 */
public class FA {

    /**
     * Every call to logEvent passes this module name, so every event built in this class is routed
     * to the same analytics module of the Ivory SDK.
     */
    private static final String MODULE_FIREBASE = "Firebase";

    private static final String TAG = "FirebaseAnalytics";

    /**
     * Parameter keys used only by premiumDowngraded. The plan strings stored under them are sent
     * as given, with no length clipping.
     */
    private static final String PARAM_DOWNGRADE_FROM_PLAN = "downgrade_from";
    private static final String PARAM_DOWNGRADE_TO_PLAN = "downgrade_to";

    /**
     * Key for the series id in the two-entry bundles of the first-play, download, playback, like
     * and single play-later events. The batch play-later events leave it out.
     */
    private static final String PARAM_SERIES_ID = "series_id";

    /**
     * Yearly plan prices passed as the eur argument of the three estimated-revenue helpers near
     * the end of the class. No other method reads them.
     */
    private static final double PRICE_PRO_YEARLY = 47.88;
    private static final double PRICE_PATRON_YEARLY = 119.88;
    private static final double PRICE_GOLD_YEARLY = 11.88;

    /**
     * Key of the boolean flag in the private preferences file that marks onboarding_displayed as
     * already sent.
     */
    private static final String PREF_ONBOARDING_DISPLAYED = "PREF_ONBOARDING_DISPLAYED";
    /**
     * Stays null until init runs. When it is null, onboardingDisplayed neither reads nor writes
     * its flag, so that event is logged on every call.
     */
    private static SharedPreferences sSharedPreferences;

    public FA() {
    }

    /**
     * Creates the preferences handle only on the first call. Later calls keep that first handle,
     * even when given another Context. The file name is the package name followed by
     * "_firebase_analytics", so this flag lives apart from the app's other preference files.
     */
    public static void init(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_firebase_analytics", Context.MODE_PRIVATE);
        }
    }

    ////////////////////////////////////////////////////
    ///////////// SUBSCRIBE & UNSUBSCRIBE //////////////
    ////////////////////////////////////////////////////
    public static void unSubscribe(Context context, String item_id, String item_category) {

        // item_id fills both item_id and item_name and is not clipped. Only item_category goes
        // through checkValueLenght, so a 40-character category arrives as its first 34 characters.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, "item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("un_subscribe", param);
    }

    /**
     * Builds the same bundle as unSubscribe (id doubling as name, clipped category, hour) and
     * differs only in the event name.
     */
    public static void subscribe(Context context, String item_id, String item_category) {

        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, "item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("subscribe", param);
    }

    ////////////////////////////////////////////////////
    /////////// SUBSCRIPTION PURCHASED IN ONBOARDING FLOW ONLY
    ////////////////////////////////////////////////////
    public static void subscriptionPurchasedOnboarding(Context context, String item_category, String item_id) {

        // The category is clipped once and then reused for both item_category and source, so those
        // two parameters always carry the same text.
        item_category = checkValueLenght(item_category);

        Bundle param = new Bundle();
        // Here item_id is clipped as well, unlike in subscribe and unSubscribe, where the raw id
        // is sent.
        param.putString("item_id", checkValueLenght(item_id));
        param.putString("item_category", item_category);
        param.putInt("hour_of_day", hourOfDay());

        param.putString("source", item_category); // same value as item_category

        logEvent("subscription_purchased_onb", param);
    }

    ////////////////////////////////////////////////////
    /////////// SUBSCRIPTION PURCHASED AFTER ONBOARDING
    ////////////////////////////////////////////////////
    public static void subscriptionPurchasedPostOnboarding(Context context, String item_category, String item_id, String member_for) {

        // Same clipping and source copy as the onboarding variant, plus member_for, which is sent
        // as given without clipping.
        item_category = checkValueLenght(item_category);

        Bundle param = new Bundle();
        param.putString("item_id", checkValueLenght(item_id));
        param.putString("item_category", item_category);
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);

        param.putString("source", item_category); // same value as item_category

        logEvent("subscription_purchased_post_onb", param);
    }

    ////////////////////////////////////////////////////
    ///////////// SUBSCRIPTION PURCHASED
    ////////////////////////////////////////////////////
    public static void subscriptionPurchasedV2(Context context, String item_category, String item_id, String member_for) {
        // Builds the same payload as subscriptionPurchasedPostOnboarding under its own event name.
        // The code here does not choose between the three purchase events; each caller picks one.
        item_category = checkValueLenght(item_category);

        Bundle param = new Bundle();
        param.putString("item_id", checkValueLenght(item_id));
        param.putString("item_category", item_category);
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);

        param.putString("source", item_category); // same value as item_category

        logEvent("subscription_purchased_v2", param);
    }

    ////////////////////////////////////////////////////
    /////////////// EMPTY SEARCH ///////////////////////
    ////////////////////////////////////////////////////
    public static void emptySearch(Context context, String empty_search_term) {
        // The search term that found nothing is stored under item_name, not search_term. A term
        // longer than 36 characters is cut to 34.
        Bundle param = new Bundle();
        param.putString("item_name", checkValueLenght(empty_search_term));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("empty_search", param);
    }

    ////////////////////////////////////////////////////
    ///////////// NEW INSTALL //////////////////////////
    ////////////////////////////////////////////////////
    public static void newInstall(Context context) {

        // The payload holds only the hour of day. The context argument is not read, as in most
        // methods below.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("new_install", param);
    }

    ////////////////////////////////////////////////////
    ////////////////// ACTION APP VISITED ///////////////
    ////////////////////////////////////////////////////
    public static void appVisited(Context context) {

        // Hour-only payload. The event fires on each call, because nothing here records that it
        // was already sent.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("app_visited", param);
    }

    ////////////////////////////////////////////////////
    ////////////////// PLAY FIRST TIME ////////////////
    ///////////////////////////////////////////////////
    public static void recordPlayFirstTime(Context context, String item_id, String item_name, boolean playing_stream, String series_id) {
        // The key pairs are given in a different order than in the download events. A Bundle is
        // keyed, so series id and item id still land under the same keys. The stream flag becomes
        // "stream" when true and "offline" when false, and the episode name is clipped.
        Bundle param = MiscUtils.newTwoEntryBundle(PARAM_SERIES_ID, series_id, "item_id", item_id);
        param.putString("item_name", checkValueLenght(item_name));
        param.putString("item_category", playing_stream ? "stream" : "offline");
        param.putInt("hour_of_day", hourOfDay());
        logEvent("play_episode_first_time", param);
    }

    /**
     * Returns 0 to 23 from a Calendar taken at call time in the default time zone. An event logged
     * at 23:59 reports 23, and one logged a minute later reports 0. Each event reads the clock on
     * its own, so two events from one user action can differ at an hour boundary.
     */
    private static int hourOfDay() {
        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.HOUR_OF_DAY);
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    ////////////////////////////////////////////////////
    ///////////////////// DOWNLOADS ////////////////////
    ////////////////////////////////////////////////////
    public static void downloadCompleted(Context context, String item_id, long size_MB, String item_category, String series_id) {
        // The size is sent as a long under size_mb. The category is not clipped here, unlike in
        // manualDownload and manualDelete.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putLong("size_mb", size_MB);
        param.putString("item_category", item_category);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("download_completed_MB", param);
    }

    public static void downloadStarted(String item_id, String item_category, String series_id) {
        // Same bundle as downloadCompleted without the size. This method takes no Context, so a
        // caller needs only the ids and the category.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putString("item_category", item_category);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("download_started", param);
    }

    public static void manualDownload(Context context, String item_id, String item_category, String series_id) {
        // The episode id doubles as item_name. The category is clipped to 34 characters when it is
        // longer than 36.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("manual_download", param);
    }

    public static void manualDelete(Context context, String item_id, String item_category, String series_id) {
        // Same shape as manualDownload, differing only in the event name.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("manual_delete", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// PLAYBACK /////////////////////
    ////////////////////////////////////////////////////
    public static void recordPlayTime(Context context, int playedSeconds, String item_id, String item_name, boolean playing_stream, String series_id) {
        // playedSeconds is sent exactly as passed, as an int under "seconds", so zero or negative
        // values reach the SDK unchanged. The episode name is clipped, and stream or offline comes
        // from the flag.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", checkValueLenght(item_name));
        param.putString("item_category", playing_stream ? "stream" : "offline");
        param.putInt("seconds", playedSeconds);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("played_time_in_seconds", param);
    }

    public static void episodeFinished(Context context) {
        // Carries nothing but the hour, so events for different episodes cannot be told apart.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("episode_finished", param);
    }

    public static void playVideoPodcast(Context context) {
        // Hour-only payload; the event name is the only sign of a video podcast.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_play_on_video_podcast", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// SEARCH ///////////////////////
    ////////////////////////////////////////////////////
    public static void search(Context context, String search_term, String language) {

        // The term is clipped. search_language is added only when language is non-null and
        // non-empty, so an empty language leaves the key absent rather than blank.
        Bundle param = new Bundle();
        param.putString("search_term", checkValueLenght(search_term));
        param.putInt("hour_of_day", hourOfDay());
        if (!TextUtils.isEmpty(language)) {
            param.putString("search_language", language);
        }
        logEvent("search", param);
    }

    public static void searchFeatureUsedThatDay(Context context) {
        // The method does not check whether the event was already sent today; it logs on every
        // call.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("search_used_by_user_on_that_day", param);
    }

    public static void searchSubscribe(Context context, String item_id, int position, String search_term, boolean is_autocomplete) {
        // position goes under search_results_position as given, the term is clipped, and the
        // autocomplete flag is stored as a Bundle boolean.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, "item_name", item_id);
        param.putInt("hour_of_day", hourOfDay());
        param.putInt("search_results_position", position);
        param.putString("search_term", checkValueLenght(search_term));
        param.putBoolean("search_is_autocomplete", is_autocomplete);
        logEvent("search_subscribe", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// LIKE /////////////////////////
    ////////////////////////////////////////////////////
    public static void likeAdd(Context context, String item_id, String series_id) {
        // Likes carry the episode id as both item_id and item_name plus the series id. Nothing is
        // clipped.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("like_add", param);
    }

    public static void likeRemove(Context context, String item_id, String series_id) {
        // Same payload as likeAdd, differing only in the event name.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("like_remove", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// PLAY LATER ///////////////////
    ///////////////////////////////////////////////////
    public static void playLaterAdd(Context context, String item_id, String item_category, String series_id) {
        // Single play-later add. The category is clipped, and the series id is included.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("play_later_add", param);
    }

    public static void playLaterBatchAdd(Context context, String item_id, String item_category) {
        // The batch variants carry no series id. The id doubles as item_name, and only the
        // category is clipped.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, "item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("play_later_batch_add", param);
    }

    public static void playLaterRemove(Context context, String item_id, String item_category, String series_id) {
        // Mirror of playLaterAdd under the remove event name.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, PARAM_SERIES_ID, series_id);
        param.putString("item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("play_later_remove", param);
    }

    public static void playLaterBatchRemove(Context context, String item_id, String item_category) {
        // Mirror of playLaterBatchAdd under the batch-remove event name.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", item_id, "item_name", item_id);
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        logEvent("play_later_batch_remove", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// CRASH ////////////////////////
    ///////////////////////////////////////////////////
    public static void crash(Context context) {
        // Passes a null bundle, so logEvent uses the SDK call without parameters, and no hour of
        // day is attached.
        logEvent("crash", null);
    }

    ////////////////////////////////////////////////////
    ///////////////////// ECOMMERCE ////////////////////
    ///////////////////////////////////////////////////
    // The ecommerce events are no-ops.
    public static void ecommerceAddToCart(Context context, String item_id, String item_name, String item_category, long quantity,
            double price, double value, String currency) {
    }

    /**
     * Like the other ecommerce methods, ignores every argument.
     */
    public static void ecommerceBeginCheckout(Context context, double value, String currency) {
    }

    public static void ecommercePurchase(Context context, double value, String currency) {
    }

    public static void ecommerceViewItem(Context context, String item_id, String item_name) {
    }

    public static void ecommerceViewItemList(Context context, String item_category) {
    }

    ////////////////////////////////////////////////////
    ///////////////////// BILLING //////////////////////
    ///////////////////////////////////////////////////
    public static void premiumPurchased(Context context, String plan, String member_for) {
        // The plan is not a parameter; it becomes part of the event name. member_for is sent as
        // given.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        // The plan is clipped against the 15-character prefix. A 30-character plan becomes its
        // first 24 characters, giving a 39-character event name. A null plan throws from
        // value.length() inside the helper.
        logEvent("prem_purchased_" + checkKeyNameAppendValueLength("prem_purchased_", plan), param);
    }

    public static void premiumDiscountPurchased(Context context, String plan, String member_for) {
        // With the 19-character "prem_purchased_dis_" prefix, a plan longer than 21 characters is
        // cut to 20, so the name stays at 39. A plan of exactly 21 is kept whole, and the name
        // reaches 40.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        logEvent("prem_purchased_dis_" + checkKeyNameAppendValueLength("prem_purchased_dis_", plan), param);
    }

    public static void premiumDowngraded(Context context, String plan_from, String plan_to) {
        // Both plan names are sent as parameters, unclipped, under the downgrade keys.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString(PARAM_DOWNGRADE_FROM_PLAN, plan_from);
        param.putString(PARAM_DOWNGRADE_TO_PLAN, plan_to);
        logEvent("premium_downgraded", param);
    }

    /**
     * Shortens the value so that the key name and the value together stay under 40 characters.
     */
    public static String checkKeyNameAppendValueLength(String keyName, String value) {
        // The limit is 40 minus the key length. A longer value is cut to one character less than
        // that limit. With a 15-character key, a 26-character value becomes 24 characters, while a
        // 25-character value is kept. keyName and value must be non-null.
        if (value.length() > 40 - keyName.length()) {
            return value.substring(0, 39 - keyName.length());
        } else {
            return value;
        }
    }

    public static String checkValueLenght(String value) {
        // Null is returned unchanged. Values of up to 36 characters are kept. Anything longer is
        // cut to its first 34, so a 37-character value becomes 34 characters while a 36-character
        // one stays at 36.
        return value != null && value.length() > 36 ? value.substring(0, 34) : value;
    }

    public static void premiumMembershipPassedTrial(Context context) {
        // Trial-passed and trial-entered differ only in event name; both carry the hour alone.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_membership_trial_passed", param);
    }

    public static void premiumMembershipEnteredTrial(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_membership_trial_entered", param);
    }

    /**
     * The five cancellation methods differ only in event name. This class does not work out which
     * day bucket applies; the caller chooses the method.
     */
    public static void premiumMembershipCanceledDay1(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_plan_cancel_day_1", param);
    }

    public static void premiumMembershipCanceledDay2to3(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_plan_cancel_day_2_to_3", param);
    }

    public static void premiumMembershipCanceledDay4to7(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_plan_cancel_day_4_to_7", param);
    }

    public static void premiumMembershipCanceledDay8to14(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_plan_cancel_day_8_to_14", param);
    }

    public static void premiumMembershipCanceledDay15plus(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("premium_plan_cancel_day_15_plus", param);
    }

    public static void billingScreenOpenedV2(Context context, String item_category, String member_for) {
        Bundle param = new Bundle();
        // The category is clipped, member_for is not, and the two go under separate keys with the
        // hour.
        param.putString("item_category", checkValueLenght(item_category));
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);

        logEvent("billing_screen_opened_v2", param);
    }


    public static void billingUpgradeButtonClicked(Context context, String item_category, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        // The category is appended raw, so a long value yields a long event name. With "pro", the
        // name is "upg_clc_pro", the same name that billingUpgradeButtonClickedPro(Context) logs.
        logEvent("upg_clc_" + item_category, param);
    }

    public static void billingUpgradeButtonClickedPro(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        // periodicity is joined by string concatenation. "yearly" gives "upg_clc_pro_yearly", and
        // a null periodicity gives "upg_clc_pro_null".
        logEvent("upg_clc_pro_" + periodicity, param);
    }

    public static void billingUpgradeButtonClickedPatron(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        // Patron counterpart of the Pro click, with the same naming rule.
        logEvent("upg_clc_patron_" + periodicity, param);
    }

    public static void billingSelectedPro(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        // The selection event names follow the same "prefix + periodicity" rule, with member_for
        // as a parameter.
        logEvent("bill_slc_pro_" + periodicity, param);
    }

    public static void billingSelectedPatron(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        logEvent("bill_slc_patron_" + periodicity, param);
    }

    /**
     * The overload without periodicity logs the bare name "bill_slc_pro" with the hour only.
     */
    public static void billingSelectedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_slc_pro", param);
    }

    public static void billingSelectedPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_slc_patron", param);
    }

    /**
     * The purchase name is built as "purch_pro_" plus the periodicity. member_for is sent, but no
     * price or amount is.
     */
    public static void billingPurchasedPro(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        logEvent("purch_pro_" + periodicity, param);
    }

    public static void billingPurchasedPatron(Context context, String periodicity, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        logEvent("purch_patron_" + periodicity, param);
    }

    /**
     * Bare purchase name without periodicity or member_for.
     */
    public static void billingPurchasedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("purch_pro", param);
    }

    public static void billingPurchasedPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("purch_patron", param);
    }

    /**
     * Screen-seen events for each plan carry the hour only.
     */
    public static void billingSawPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_saw_pro", param);
    }

    public static void billingSawPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_saw_patron", param);
    }

    /**
     * The names say yearly, but nothing here checks which dialog was actually shown.
     */
    public static void billingSawPurchaseDialogYearlyPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_purch_saw_pro", param);
    }

    public static void billingSawPurchaseDialogYearlyPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bill_purch_saw_patron", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// DOWNLOAD LOCATION ////////////
    ///////////////////////////////////////////////////
    public static void setFileDownloadLocation(Context context) {
        // Fires when called; the chosen location itself is not sent.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_file_download_location", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// DOWNLOAD/UPDATE/PLAY for limiting ////////
    ///////////////////////////////////////////////////
    public static void setDownloadLimitZero(Context context) {
        // Zero has its own method, so the name reads "zero" here. setDownloadLimitOther(0) would
        // log set_download_limit_0 instead.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_download_limit_zero", param);
    }

    public static void setDownloadLimitOther(Context context, int number) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // The number is appended in decimal, so 5 gives set_download_limit_5 and each limit value
        // becomes its own event name.
        logEvent("set_download_limit_" + number, param);
    }

    /**
     * The setting events below record only that a change happened, with the hour, not the new
     * value.
     */
    public static void setAutoDelete(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_auto_delete", param);
    }

    public static void setPauseAfterEpisodeFinished(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_pause_after_episode_finish", param);
    }

    /**
     * The set, clear and click sleep-timer events are separate names with the same hour-only
     * payload.
     */
    public static void setSleepTimer(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_sleep_timer", param);
    }

    public static void clearSleepTimer(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("clear_sleep_timer", param);
    }

    public static void clickSleepTimer(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_sleep_timer", param);
    }

    /**
     * auto_download_on and auto_download_off are logged by separate methods; no boolean parameter
     * is sent.
     */
    public static void autoDownloadOn(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("auto_download_on", param);
    }

    public static void autoDownloadOff(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("auto_download_off", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// CHROMECAST ////////////////////
    ///////////////////////////////////////////////////
    public static void chromecastSessionEnded(long session_length_sec) {
        // Takes no Context. The category is always "Chromecast", and the session length is sent as
        // a long under "seconds".
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("item_category", "Chromecast");
        param.putLong("seconds", session_length_sec);
        logEvent("chromecast_session_length_in_seconds", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// LANGUAGE CHANGE        //////////////////////
    ////////////////////////////////////////////////////
    public static void changeLanguage(Context context, String from, String to) {
        // No hour here. from and to are sent exactly as passed, including null.
        Bundle param = new Bundle();
        param.putString("from", from);
        param.putString("to", to);
        logEvent("change_language", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// ONBOARDING        //////////////////////
    ////////////////////////////////////////////////////
    public static void onboardingAccountCreated(Context context) {
        // Account created, skip clicked and create clicked are three hour-only events; their order
        // is left to the caller.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_created_account", param);
    }

    public static void onboardingSkipAccountClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_skipped_account", param);
    }

    public static void onboardingCreateAccountClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_create_account_clicked", param);
    }

    public static void introTourGetStarted(Context context) {
        // Null bundle, so nothing but the event name reaches the SDK.
        logEvent("intro_tour_get_started", null);
    }

    public static void onboardingPassed(Context context, String network) {
        // The caller's network label goes under item_category, with the hour added.
        Bundle param = MiscUtils.newStringBundle("item_category", network);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_passed", param);
    }

    public static void onboardingDisplayed(Context context) {
        // The label is chosen in a fixed order: "offline" when not online, then "WiFi", then "3g"
        // for mobile, and "unknown" when online but neither check passes. It is worked out on
        // every call, even when the event is then skipped.
        String network;
        if (!DeviceAndNetworkUtils.isOnline(context)) {
            network = "offline";
        } else if (DeviceAndNetworkUtils.isOnWIFI(context)) {
            network = "WiFi";
        } else if (DeviceAndNetworkUtils.isOnMobile(context)) {
            network = "3g";
        } else {
            network = "unknown";
        }

        // The event is sent when no preference handle exists or the flag is still false. Once the
        // flag is stored true, later calls log nothing, for as long as the preference file keeps
        // it.
        if(sSharedPreferences == null || !sSharedPreferences.getBoolean(PREF_ONBOARDING_DISPLAYED, false)) {
            Bundle param = MiscUtils.newStringBundle("item_category", network);
            param.putInt("hour_of_day", hourOfDay());
            logEvent("onboarding_displayed", param);

            // The flag is written only after the event is logged, and only when init has run.
            // Without the handle, each call logs the event again.
            if(sSharedPreferences != null) {
                MiscUtils.putBooleanPref(sSharedPreferences, PREF_ONBOARDING_DISPLAYED, true);
            }
        }
    }

    /**
     * The onb_visited_* methods each log one screen visit with the hour and nothing else.
     */
    public static void onboardingVisitedScreenLanding(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_landing", param);
    }

    public static void onboardingVisitedScreenTopics(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_topics", param);
    }

    public static void onboardingVisitedScreenSeries(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_series", param);
    }

    public static void onboardingVisitedScreenFinishingSetup(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_finishing_setup", param);
    }

    public static void onboardingVisitedScreenSignup(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_signup", param);
    }

    public static void onboardingVisitedScreenFinishOffline(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_finish_offline", param);
    }

    public static void onboardingVisitedScreenUpgrade(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_visited_upgrade", param);
    }

    public static void onboardingGraduatedPage(Context context, String page) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // The page is appended raw: "topics" gives onb_graduated_topics, and a null page gives
        // onb_graduated_null.
        logEvent("onb_graduated_" + page, param);
    }

    public static void onboardingPageSelected(Context context, String page) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // Same raw append for the selected-page event.
        logEvent("onb_slc_" + page, param);
    }

    /**
     * Player tooltip events: displayed, play clicked and start clicked, each hour-only.
     */
    public static void onboardingPlayerTooltipDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_player_tooltip_displayed", param);
    }

    public static void onboardingPlayerTooltipPlayClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_player_tooltip_play_clc", param);
    }

    public static void onboardingPlayerTooltipStartClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_player_tooltip_start_clc", param);
    }

    /**
     * Only the fact of a change is logged, not what was selected or how many items.
     */
    public static void onboardingSeriesSuggestionsSelectionChanged(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_series_selection_changed", param);
    }

    /**
     * Theme events separate premium themes for paying users, free themes, and premium themes
     * tapped by free users. Only the event name differs.
     */
    public static void premiumThemeSelected(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_paid_theme_premium", param);
    }

    public static void freeThemeSelected(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_free_theme_basic", param);
    }

    public static void promoAppIconDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("clc_app_icon_upgrade_displayed", param);
    }

    public static void premiumThemeSelectedFreeUser(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_paid_theme_basic", param);
    }

    /**
     * The upgrade-prompt and plain-action names for bookmarks and playlists are separate events.
     */
    public static void addBookmarkShowPremium(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_bookmark_upgrade_prompt", param);
    }

    public static void addBookmark(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_bookmark", param);
    }

    public static void createPlaylistShowPremium(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_playlist_upgrade_prompt", param);
    }

    public static void createPlaylist(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_playlist_paid_user", param);
    }

    /**
     * Promo click and promo-seen events below carry the hour only; the promo identity is in the
     * event name.
     */
    public static void premiumPromoClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("clc_premium_promo", param);
    }

    public static void sawThemeEditorPromo(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_theme_editor", param);
    }

    public static void premiumPromoSawPersonalSearch(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_search", param);
    }

    public static void premiumPromoSawNewPlaylist(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_new_playlist", param);
    }

    public static void premiumPromoSawPremiumSettings(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_prem_set", param);
    }

    public static void premiumPromoSawFullPlayerBanner(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_fp_banner", param);
    }

    public static void premiumPromoSawSpaceSaver(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("promo_saw_space_saver", param);
    }

    /**
     * Names ending in "_2" are separate events from names without the suffix, so their counts are
     * kept apart in the analytics module.
     */
    public static void onboardingSawBillingScreen(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_saw_billing_2", param);
    }

    public static void onboardingSawPurchaseDialogPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_saw_purch_pro_2", param);
    }

    public static void onboardingSawPurchaseDialogPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_saw_purch_patron_2", param);
    }

    /**
     * The Patron purchase name has no "_2" suffix, unlike the Pro one.
     */
    public static void onboardingPurchasedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_bought_pro_2", param);
    }

    public static void onboardingPurchasedPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_bought_patron", param);
    }

    /**
     * The plans-info page has its own seen, upgrade-click, dialog-seen and purchased events.
     */
    public static void onboardingSawUpgradePlansPage(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_saw_plans_info", param);
    }

    public static void onboardingUpgradePlansPageClickedUpgrade(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_plans_info_clc_upgrade", param);
    }

    public static void onboardingUpgradePlansPageSawPurchaseDialogPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_plans_info_saw_purch_pro", param);
    }

    public static void onboardingUpgradePlansPagePurchasedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_plans_info_bought_pro", param);
    }

    /**
     * Each onboarding click logs every time it is called; only onboardingClickedPremium guards
     * against repeats.
     */
    public static void onboardingClickedLearnMore(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_clc_learn_more", param);
    }

    public static void onboardingClickedFree(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_clc_free_2", param);
    }

    public static void onboardingClickedPremium(Context context) {
        // The flag is checked and then set in PrefUtils before the event is logged. A second call
        // finds it set and sends nothing, for as long as PrefUtils keeps the flag.
        if (!PrefUtils.isOnboardingClickedUpgrade(context)) {
            PrefUtils.setOnboardingClickedUpgrade(context);
            Bundle param = new Bundle();
            param.putInt("hour_of_day", hourOfDay());
            logEvent("onb_clc_premium", param);
        }
    }
    /**
     * Pro and Patron clicks during onboarding log every time, with no flag.
     */
    public static void onboardingClickedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_clc_pro_2", param);
    }

    public static void onboardingClickedPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_clc_patron_2", param);
    }

    /**
     * Seen, choose-free and choose-upgrade events for the confirm-free dialog.
     */
    public static void onboardingSawConfirmFreeModeDialog(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_confirm_free_displayed", param);
    }

    public static void onboardingConfirmFreeModeDialogClickedFreeMode(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_confirm_free_clc_free", param);
    }

    public static void onboardingConfirmFreeModeDialogClickedUpgrade(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_confirm_free_clc_upgrade", param);
    }

    ////////////////////////////////////////////////////
    ///////////////////// ASK RATE /////////////////////
    ////////////////////////////////////////////////////
    public static void askRateYes(Context context, String style, String started_from, int asked_count) {
        // Each ask-rate wrapper only names the event and forwards its arguments to askRate; the
        // context is not passed on.
        askRate("ask_rate_yes", style, started_from, asked_count);
    }

    public static void askRateNo(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_no", style, started_from, asked_count);
    }

    public static void askRateAlreadyRated(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_already_rated", style, started_from, asked_count);
    }

    public static void askRateDismiss(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_dismiss", style, started_from, asked_count);
    }

    public static void askRateBackButton(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_back_button", style, started_from, asked_count);
    }

    public static void askRateFollowUpHelp(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_follow_up_help", style, started_from, asked_count);
    }

    public static void askRateFollowUpSupport(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_follow_up_support", style, started_from, asked_count);
    }

    public static void askRateFollowUpDismiss(Context context, String style, String started_from, int asked_count) {
        askRate("ask_rate_follow_up_dismiss", style, started_from, asked_count);
    }

    private static void askRate(String event, String style, String started_from, int asked_count) {
        // Shared payload for all eight ask-rate events. style and started_from are clipped to 34
        // characters when longer than 36, asked_count is sent as given, and the hour is added.
        Bundle param = new Bundle();
        param.putString("style", checkValueLenght(style));
        param.putString("started_from", checkValueLenght(started_from));
        param.putInt("asked_count", asked_count);
        param.putInt("hour_of_day", hourOfDay());
        logEvent(event, param);
    }

    /**
     * Hour-only event.
     */
    public static void onboardingClickedContinuePro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_clc_continue_pro", param);
    }


    /**
     * The step events are numbered one to six by method. Nothing here enforces that they are
     * called in order.
     */
    public static void onboardingCompletedLoggedIn(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_logged_in", param);
    }

    public static void onboardingCompletedStep1(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step1_completed", param);
    }

    public static void onboardingCompletedStep2(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step2_completed", param);
    }

    public static void onboardingCompletedStep3(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step3_completed", param);
    }

    public static void onboardingCompletedStep4(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step4_completed", param);
    }

    public static void onboardingCompletedStep5(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step5_completed", param);
    }

    public static void onboardingCompletedStep6(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onboarding_step6_completed", param);
    }

    /**
     * Skip and restore clicks on the onboarding upgrade screen, hour-only.
     */
    public static void onboardingUpgradeSkipClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_upg_clc_skip", param);
    }

    public static void onboardingUpgradeRestoreSubscriptionClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("onb_upg_clc_restore", param);
    }

    public static void onboardingSuggestionsSubscriptionsCount(Context context, int count) {
        Bundle param = new Bundle();
        // Sends only the count, with no hour, so a count of 0 is still logged as an event.
        param.putInt("series_count", count);
        logEvent("onboard_subscriptions_count", param);
    }

    public static void onboardingSuggestionsMore(Context context) {
        // Null bundle, so no parameters.
        logEvent("onboard_subscriptions_more", null);
    }

    public static void remindOnboardingNotificationPosted(Context context) {
        // Passes an empty Bundle rather than null. logEvent then takes the path with a bundle, but
        // the event has no parameters.
        logEvent("remind_onboarding_posted", new Bundle());
    }

    public static void remindOnboardingNotificationClicked(Context context) {
        logEvent("remind_onboarding_clicked", new Bundle());
    }

    ////////////////////////////////////////////////////
    /////// TUNNELS  ///////////////////////////////////
    ///////////////////////////////////////////////////
    public static void promoBookmarkUpgradeClicked(Context context) {
        // The *_action_upgrade_clc events record upgrade clicks from each premium feature prompt.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("bookmark_action_upgrade_clc", param);
    }

    public static void promoPlaylistsUpgradeClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("playlist_action_upgrade_clc", param);
    }

    public static void promoPersonalSearchUpgradeClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("personal_search_action_upgrade_clc", param);
    }

    public static void promoSpaceSaverUpgradeClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("space_saver_action_upgrade_clc", param);
    }

    /**
     * The event name fixes the promo wording; it is not built from arguments.
     */
    public static void promoPremiumUpgradeClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("upgrade_7day_6episodes_action_clc", param);
    }

    public static void promoPremiumDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("upgrade_7day_6episodes_displayed", param);
    }

    /**
     * Logs the same name as createPlaylistShowPremium, so both calls add to one event count.
     */
    public static void promoPlaylistsDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_playlist_upgrade_prompt", param);
    }

    public static void promoPersonalSearchDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("personal_search_upgrade_displayed", param);
    }

    /**
     * Logs the same name as addBookmarkShowPremium, so both calls add to one event count.
     */
    public static void promoBookmarkDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("click_add_bookmark_upgrade_prompt", param);
    }

    public static void promoSpaceSaverDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("space_saver_upgrade_displayed", param);
    }

    /**
     * Hour-only; the feature clicked is not recorded.
     */
    public static void salesPremiumFeatureClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("sales_premium_feature_clicked", param);
    }

    ///////////////////////////////////////////////
    ///////// ZEN DEN                /////////////
    //////////////////////////////////////////////
    /**
     * ZEN DEN - Tune Settings - turn on/off
     */
    public static void zenDenDisplaySettingsTurnOnOff(Context context, boolean turnOnOrOff) {
        // The boolean only picks between the on and off event names. Both carry the same hour-only
        // payload.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        if (turnOnOrOff)
            logEvent("rlx_toggle_settings_on", param);
        else
            logEvent("rlx_toggle_settings_off", param);
    }

    /**
     * ZEN DEN - Tune Settings - clc upgrade
     */
    public static void zenDenDisplaySettingsClickUpgrade(Context context) {
        // The event name does not say where the upgrade was clicked, so it is the only record of
        // this source.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("rlx_click_settings_upgrade", param);
    }

    /**
     * ZEN DEN - clicked one item on playlist
     */
    public static void zeDenClickPlaylist(Context context) {
        // The playlist item clicked is not sent.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("rlx_click_playlist", param);
    }

    /**
     * ZEN DEN - clc play all
     */
    public static void zenDenClickPlayButton(Context context) {
        // The no-argument version logs the "_all" name. The overload below appends a section title
        // instead, so a section titled "all" would log this same name.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("rlx_click_play_button_all", param);
    }

    /**
     * ZEN DEN - clc upgrade from header
     */
    public static void zenDenClickHeaderPromoClickUpgrade(Context context) {
        // The event name differs from the method name; it logs the hero-button click.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("rlx_click_hero_button", param);
    }

    /**
     * Locked play-all event. Its section-title overload appends the title instead of "all".
     */
    public static void zenDenClickLockedPlayButton(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("rlx_click_locked_play_button_all", param);
    }

    public static void zenDenClickLockedPlayButton(Context context, String sectionTitle) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // The title is appended raw, spaces and case included, so "Sleep" gives
        // rlx_click_locked_play_button_Sleep.
        logEvent("rlx_click_locked_play_button_" + sectionTitle, param);
    }

    public static void zenDenClickPlayButton(Context context, String sectionTitle) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // Same raw append for unlocked section play buttons.
        logEvent("rlx_click_play_button_" + sectionTitle, param);
    }

    public static void premiumProSectionClicked(Context context, String cardName) {
        Bundle param = new Bundle();
        // Only the card name is sent, unclipped, with no hour.
        param.putString("item_name", cardName);
        logEvent("premium_pro_section_clicked", param);
    }

    public static void premiumPatronSectionClicked(Context context, String cardName) {
        Bundle param = new Bundle();
        // Patron counterpart with the same payload.
        param.putString("item_name", cardName);
        logEvent("premium_patron_section_clicked", param);
    }

    /**
     * Signup prompt events: displayed, email, Google, guest and cancel, each hour-only.
     */
    public static void signupPromptDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("signup_prompt_displayed", param);
    }

    public static void signupPromptClcEmail(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("signup_prompt_clc_email", param);
    }

    public static void signupPromptClcGoogle(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("signup_prompt_clc_google", param);
    }

    public static void signupPromptClcGuest(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("signup_prompt_clc_guest", param);
    }

    public static void signupPromptCancel(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("signup_prompt_cancel", param);
    }

    public static void billingSettingsSawUpgrade(Context context, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // member_for is sent as a parameter under a fixed v2 event name.
        param.putString("member_for", member_for);
        logEvent("bill_set_saw_upgrade_v2", param);
    }

    /**
     * Discover and catalogue open events carry the hour only.
     */
    public static void discoverTrendingOpened(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("discover_trending_opened", param);
    }

    public static void discoverVideosOpened(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("discover_videos_opened", param);
    }

    public static void discoverTopicsOpened(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("discover_topics_opened", param);
    }

    public static void catalogueTopicsChannelOpened(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("catalogue_topics_channel_opened", param);
    }

    public static void openBillingScreenButtonClicked(Context context, String memberFor) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // Here memberFor is appended to the event name and is not sent as a parameter, unlike the
        // other member_for methods.
        logEvent("opn_bill_clc_" + memberFor, param);
    }

    /**
     * This two-argument overload logs the fixed name upg_btn_clicked. The three-argument overload
     * builds the name from the category instead.
     */
    public static void billingUpgradeButtonClicked(Context context, String member_for) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("member_for", member_for);
        logEvent("upg_btn_clicked", param);
    }

    public static void linkOpenEpisode(String episodeTitle) {
        Bundle param = new Bundle();
        // Link-open events take no Context. The category is always "Share", and the title is sent
        // unclipped.
        param.putInt("hour_of_day", hourOfDay());
        param.putString("item_category", "Share");
        param.putString("item_name", episodeTitle);
        logEvent("link_open_episode", param);
    }

    public static void linkOpenSeries(String seriesTitle) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // Series link, same payload shape as the episode link.
        param.putString("item_category", "Share");
        param.putString("item_name", seriesTitle);
        logEvent("link_open_series", param);
    }

    public static void linkOpenChannel(String channelTitle) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        // Channel link, same payload shape.
        param.putString("item_category", "Share");
        param.putString("item_name", channelTitle);
        logEvent("link_open_channel", param);
    }

    public static void emailCollectionAccountOptIn() {
        // Opt-in and opt-out send the event name only.
        logEvent("email_collect_account_opt_in", null);
    }

    public static void emailCollectionAccountOptOut() {
        logEvent("email_collect_account_opt_out", null);
    }

    public static void newEpisodesNotificationPosted(Context context) {
        // Null bundle; the posted event carries no count or ids.
        logEvent("new_episode_notification_posted", null);
    }

    public static void newEpisodesNotificationAction(Context context, String action) {
        Bundle param = new Bundle();
        // The action string goes under item_category and is clipped.
        param.putString("item_category", checkValueLenght(action));
        logEvent("new_episode_notification_action", param);
    }

    private static void setListeningUserProperties(Context context) {
        // Reads three listening totals from the StatsCache instance for this context and sends
        // them as decimal strings, because SetUserProperty takes string values here.
        StatsCache cache = StatsCache.getInstance(context);
        Ivory_Java.Instance.Analytics.SetUserProperty("plays_duration_seconds", Long.toString(cache.getPlaysDurationSeconds()));
        Ivory_Java.Instance.Analytics.SetUserProperty("plays_episodes_count", Integer.toString(cache.getPlaysEpisodesCount()));
        Ivory_Java.Instance.Analytics.SetUserProperty("plays_episode_series_count", Integer.toString(cache.getPlaysEpisodesSeriesCount()));
    }

    public static void setUserProperties(Context context) {
        // User id, creation time and tourist flag are sent only when logged in. When logged out,
        // these calls are skipped entirely.
        if (Settings.getInstance(context).isLoggedIn()) {
            Ivory_Java.Instance.Analytics.SetUserId(Settings.getInstance(context).getUserId());
            // The creation time and the tourist flag are turned into strings with String.valueOf,
            // so a boolean becomes "true" or "false".
            Ivory_Java.Instance.Analytics.SetUserProperty("user_created_at", String.valueOf(Settings.getInstance(context).getUserCreatedAt()));
            Ivory_Java.Instance.Analytics.SetUserProperty("tourist", String.valueOf(Settings.getInstance(context).isLoggedInAsTourist()));
        }
        // Onboarding and lifecycle phases are sent first. Then come language, system language,
        // country, a fixed beta flag, translation support, the download-per-list setting, purchase
        // status and listening totals.
        setUserPropertyOnboardingPhase(context);
        setUserPropertyLifecyclePhase(context);

        ///// language property
        Ivory_Java.Instance.Analytics.SetUserProperty("language", String.valueOf(LocaleHelper.getLanguage()));
        // String.valueOf turns a null language into the text "null" instead of skipping the
        // property.
        Ivory_Java.Instance.Analytics.SetUserProperty("system_language", String.valueOf(LocaleHelper.getDefaultSystemLanguage()));
        /////// country property (as user country)
        setUserPropertyCountry(context);
        ///// is beta user
        Ivory_Java.Instance.Analytics.SetUserProperty("beta_user", String.valueOf(false));

        // Sent as "true" or "false" from the helper's check of the current language.
        boolean isTranslated = LanguagesHelper.isCurrentLanguageSupported();
        Ivory_Java.Instance.Analytics.SetUserProperty("app_is_translated", Boolean.toString(isTranslated));
        // single_download_limit mirrors Settings.isDownloadPerListEnabled as "true" or "false".
        Ivory_Java.Instance.Analytics.SetUserProperty("single_download_limit", Boolean.toString(Settings.getInstance(context).isDownloadPerListEnabled()));

        // Purchase status is recomputed on every setUserProperties call, so it follows changes in
        // membership or stored product ids.
        updateUserPropertyPurchaseStatus(context);

        setListeningUserProperties(context);
    }

    public static void setUserPropertySubscriptionsCount(Context context, int count) {
        // The count is sent as a decimal string; nothing checks it against a previous value.
        Ivory_Java.Instance.Analytics.SetUserProperty("subscriptions_count", String.valueOf(count));
    }

    public static void updateUserPropertyPurchaseStatus(Context context) {
        // Checks run in this order: premium membership gives "subscriber"; otherwise any stored
        // subscription product id gives "subscriber"; otherwise any stored in-app product id gives
        // "iap"; otherwise "free". A null set counts as empty. For example, not premium, no
        // subscription ids and one IAP id gives "iap".
        boolean isPremium = MembershipUtils.isPremiumMember(context);
        String purchaseStatus = "free";
        if (isPremium) {
            purchaseStatus = "subscriber";
        } else {
            Set<String> subscriptionsIds = PrefUtils.getPurchasedSubscriptionsProductsIds(context);
            Set<String> iapIds = PrefUtils.getPurchasedIapProductsIds(context);
            if (subscriptionsIds != null && !subscriptionsIds.isEmpty()){
                purchaseStatus = "subscriber";
            } else if (iapIds != null && !iapIds.isEmpty()){
                purchaseStatus = "iap";
            }
        }

        // Exactly one of the three values is sent on every call.
        Ivory_Java.Instance.Analytics.SetUserProperty("purchase_status", purchaseStatus);
    }

    private static void setUserPropertyCountry(Context context) {
        // Only a non-empty country is sent, lowercased with the default locale, so "DE" becomes
        // "de". A null or empty country leaves the property untouched.
        String country = Settings.getInstance(context).getUserCountry();
        if (!TextUtils.isEmpty(country)) {
            Ivory_Java.Instance.Analytics.SetUserProperty("country", country.toLowerCase());
        }
    }

    public static void setUserPropertyOnboardingPhase(Context context, int onboardingPhase) {
        // The stored phase only moves forward. With 2 stored, a call with 1 changes nothing; a
        // call with 3 stores 3 and then resends the property from storage.
        if (PrefUtils.getOnboardingPhase(context) < onboardingPhase) {
            PrefUtils.setOnboardingPhase(context, onboardingPhase);
            setUserPropertyOnboardingPhase(context);
        }
    }

    private static void setUserPropertyOnboardingPhase(Context context) {
        // A stored value of -1 is skipped. Any other value is sent as a decimal string under
        // "onboardning_phase", the key as spelled here.
        int onboardingPhase = PrefUtils.getOnboardingPhase(context);
        if (onboardingPhase != -1) {
            Ivory_Java.Instance.Analytics.SetUserProperty("onboardning_phase", String.valueOf(onboardingPhase));
        }
    }

    /**
     * 0: user is not logged in
     * 1: user logged in as tourist
     * 2: user logged in with an account
     * 3: user is a premium member.
     */
    public static void setUserPropertyLifecyclePhase(Context context) {

        // Settings is fetched once and reused for both login checks.
        Settings settings = Settings.getInstance(context);

        int lifecyclePhase = 0;
        // The checks run from the highest phase down, so premium wins even for a tourist or a
        // logged-out user. A tourist reaches 1 through the third branch, whatever isLoggedIn
        // returns.
        if (MembershipUtils.isPremiumMember(context)) {
            lifecyclePhase = 3;
        } else if (settings.isLoggedIn() && !settings.isLoggedInAsTourist()) {
            lifecyclePhase = 2;
        } else if (settings.isLoggedInAsTourist()) {
            lifecyclePhase = 1;
        } else {
            lifecyclePhase = 0;
        }

        // Sent as a single digit string, "0" to "3".
        Ivory_Java.Instance.Analytics.SetUserProperty("lifecycle_phase", String.valueOf(lifecyclePhase));
    }

    // The amount is not sent with the event; callers repeat the event to weight the revenue.
    private static void recordEstimatedRevenue(Context context, double eur) {
                    // The three helpers differ only in event name: est_total_revenue,
                    // est_total_revenue_onb and est_total_revenue_post_onb. Each call sends an
                    // empty bundle.
                    logEvent("est_total_revenue", new Bundle());
    }

    private static void recordEstimatedRevenueOnboarding(Context context, double eur) {
                    logEvent("est_total_revenue_onb", new Bundle());
    }

    private static void recordEstimatedRevenuePostOnboarding(Context context, double eur) {
                    logEvent("est_total_revenue_post_onb", new Bundle());
    }

    /**
     * Each call logs est_total_revenue four times, so one Pro yearly purchase adds four events.
     * Patron adds ten and Gold one.
     */
    public static void recordRevenueProYearly(Context context) {
        for (int i = 0; i < 4; i++) {
            recordEstimatedRevenue(context, PRICE_PRO_YEARLY);
        }
    }

    /**
     * Same four repeats, logged under the onboarding revenue name.
     */
    public static void recordRevenueProYearlyOnboarding(Context context) {
        for (int i = 0; i < 4; i++) {
            recordEstimatedRevenueOnboarding(context, PRICE_PRO_YEARLY);
        }
    }

    /**
     * Same four repeats, logged under the post-onboarding revenue name.
     */
    public static void recordRevenueProYearlyPostOnboarding(Context context) {
        for (int i = 0; i < 4; i++) {
            recordEstimatedRevenuePostOnboarding(context, PRICE_PRO_YEARLY);
        }
    }

    /**
     * Ten repeats per call, logged under the general revenue name.
     */
    public static void recordRevenuePatronYearly(Context context) {
        for (int i = 0; i < 10; i++) {
            recordEstimatedRevenue(context, PRICE_PATRON_YEARLY);
        }
    }

    /**
     * Ten repeats per call, logged under the onboarding revenue name.
     */
    public static void recordRevenuePatronYearlyOnboarding(Context context) {
        for (int i = 0; i < 10; i++) {
            recordEstimatedRevenueOnboarding(context, PRICE_PATRON_YEARLY);
        }
    }

    /**
     * Ten repeats per call, logged under the post-onboarding revenue name.
     */
    public static void recordRevenuePatronYearlyPostOnboarding(Context context) {
        for (int i = 0; i < 10; i++) {
            recordEstimatedRevenuePostOnboarding(context, PRICE_PATRON_YEARLY);
        }
    }

    public static void recordRevenueGoldYearly(Context context) {
        // Gold logs the revenue event once, with no loop.
        recordEstimatedRevenue(context, PRICE_GOLD_YEARLY);
    }

    public static void recordRevenueGoldYearlyOnboarding(Context context) {
        recordEstimatedRevenueOnboarding(context, PRICE_GOLD_YEARLY);
    }

    public static void recordRevenueGoldYearlyPostOnboarding(Context context) {
        recordEstimatedRevenuePostOnboarding(context, PRICE_GOLD_YEARLY);
    }

    public static void onboardingLoginPrompt(Context context) {
        // The login-prompt and onboarding-passed variants below send only their event names, with
        // a null bundle.
        logEvent("onboard_login_prompt", null);
    }

    public static void onboardingLoginPromptPassed(Context context) {
        logEvent("onboard_login_prompt_passed", null);
    }

    public static void onboardingPassedTourist(Context context) {
        logEvent("onboarding_passed_tourist", null);
    }

    public static void onboardingPassedLogin(Context context) {
        logEvent("onboarding_passed_login", null);
    }

    /**
     * The OPML and import tracking methods take no Context and send no parameters.
     */
    public static void trackOnboardingOpmlHelp() {
        logEvent("onboard_opml_help", null);
    }

    public static void trackOnboardingImportLibrary() {
        logEvent("onboard_import_library", null);
    }

    public static void trackOnboardingAddOpml() {
        logEvent("onboard_add_opml", null);
    }

    /**
     * Video tab and video played: name-only events.
     */
    public static void trackVideoTabClicked() {
        logEvent("video_tab_clicked", null);
    }

    public static void trackVideoPlayed() {
        logEvent("video_played", null);
    }

    /**
     * Recommendation popup shown and skipped, hour-only.
     */
    public static void subscriptionsEpisodesRecommendationsDisplayed(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("popup_subs_episodes_displayed", param);
    }

    public static void subscriptionsEpisodesRecommendationsSkipClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("popup_subs_episodes_clc_skip", param);
    }

    /**
     * Hour-only click event for the themes switcher button.
     */
    public static void themesSwitcherLauncherBtnClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("clc_themes_switcher_launcher_btn", param);
    }

    /**
     * The three push-permission events send only their names; the prompt's result is carried by
     * which method is called.
     */
    public static void notificationsPermissionNotAllowed() {
        logEvent("push_prompt_not_enabled", null);
    }

    public static void notificationsPermissionAllowed() {
        logEvent("push_prompt_allow", null);
    }

    public static void notificationsPermissionPromptDisplayed() {
        logEvent("push_prompt", null);
    }

    public static void playerInteractiveModeOpened(Context context) {
                // Hour-only event for opening interactive mode.
                Bundle param = new Bundle();
                param.putInt("hour_of_day", hourOfDay());
                logEvent("player_interactive_mode_opened", param);
    }

    public static void followFacebook(Context context) {
                // Empty, non-null bundle, so the event goes through the parameter-taking SDK call
                // with no parameters.
                logEvent("follow_facebook", new Bundle());
    }

    public static void followTwitter(Context context) {
                logEvent("follow_twitter", new Bundle());
    }

    public static void settingsTabClicked(Context context) {
        // Empty bundle, with no hour attached, unlike settingsTabUpgradeButtonClicked below.
        logEvent("settings_tab_clicked", new Bundle());
    }

    public static void settingsTabUpgradeButtonClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("settings_tab_clc_upgrade", param);
    }

    public static void settingsHelpTabClicked(Context context) {
                // Hour-only event for the help view.
                Bundle param = new Bundle();
                param.putInt("hour_of_day", hourOfDay());
                logEvent("settings_help_view", param);
    }

    public static void sleepTimerAdd(Context context) {
                // The event name is a fixed string containing a hyphen; the chosen duration is not
                // sent.
                Bundle param = new Bundle();
                param.putInt("hour_of_day", hourOfDay());
                logEvent("set_sleep_timer_5m-1h", param);
    }

    public static void powerDownloadingWifiListClicked(Context context) {
                // Hour-only click event.
                Bundle param = new Bundle();
                param.putInt("hour_of_day", hourOfDay());
                logEvent("setting_download_wifi_list_clc", param);
    }

    public static void episodeItemSwipe(Context context) {
        // Empty bundle; which episode was swiped, and in which direction, is not recorded.
        logEvent("episode_item_swipe", new Bundle());
    }

    public static void joinBetaClicked(Context context, String notification) {
        // The notification text goes under item_name unclipped, with no hour.
        Bundle param = new Bundle();
        param.putString("item_name", notification);
        logEvent("join_beta_clicked", param);
    }

    public static void settingsTrumpetButtonClicked() {
        // source_app is always "fm.player". Only the event name tells this button apart from the
        // header button.
        Bundle param = new Bundle();
        param.putString("source_app", "fm.player");
        logEvent("trumpet_settings_button", param);
    }

    public static void viewEpisodeDetail(Context context, String itemId) {
        // The id doubles as item_name and is not clipped.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", itemId, "item_name", itemId);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("view_episode_detail", param);
    }

    public static void viewSeriesDetail(Context context, String itemId) {
        // Series detail view, same payload shape as the episode detail view.
        Bundle param = MiscUtils.newTwoEntryBundle("item_id", itemId, "item_name", itemId);
        param.putInt("hour_of_day", hourOfDay());
        logEvent("view_series_detail", param);
    }

    public static void viewPromo(Context context, String promo_name) {
        // The promo name becomes part of the event name, so "winter" gives view_promo_winter. The
        // bundle is empty but non-null.
        Bundle param = new Bundle();
        logEvent("view_promo_" + promo_name, param);
    }

    public static void viewPromoPositiveAction(Context context, String promo_name) {
        Bundle param = new Bundle();
        // The positive and negative actions keep fixed event names and carry the promo name under
        // item_name instead.
        param.putString("item_name", promo_name);
        logEvent("view_promo_action_positive", param);
    }

    public static void viewPromoNegativeAction(Context context, String promo_name) {
        Bundle param = new Bundle();
        param.putString("item_name", promo_name);
        logEvent("view_promo_action_negative", param);
    }

    public static void logEvent(String eventName, Bundle param) {

        // Every event in the class ends here. A non-null bundle, even an empty one, goes to the
        // three-argument SDK call. A null bundle goes to the two-argument call, so the event
        // arrives with no parameters.
        if(param != null) {
            Ivory_Java.AnalyticsHelper.LogEvent(MODULE_FIREBASE, eventName, param);
        } else {
            Ivory_Java.AnalyticsHelper.LogEvent(MODULE_FIREBASE, eventName);
        }
    }

    public static void translationRating(Context context, String rating) {
        Bundle param = new Bundle();
        // The rating string is sent as given under item_category.
        param.putString("item_category", rating);
        logEvent("translation_rating", param);
    }


    public static void whyRecommendedPlanButtonClicked(Context context, String plan) {
        Bundle param = new Bundle();
        // The plan name goes under item_name, unclipped.
        param.putString("item_name", plan);
        logEvent("why_recommended_plan_clicked", param);
    }

    /**
     * Bare-name overload. A call to billingUpgradeButtonClicked with category "pro" logs this same
     * name, so their counts merge.
     */
    public static void billingUpgradeButtonClickedPro(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("upg_clc_pro", param);
    }

    /**
     * Patron counterpart; it also matches billingUpgradeButtonClicked with category "patron".
     */
    public static void billingUpgradeButtonClickedPatron(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("upg_clc_patron", param);
    }

    public static void touristSelectedChannelsCount(Context context, int count) {
        Bundle param = new Bundle();
        // Count-only events, without the hour. A count of 0 is still logged.
        param.putInt("channels_count", count);
        logEvent("tourist_selected_channels_count", param);
    }

    public static void touristSelectedSubchannelsCount(Context context, int count) {
        Bundle param = new Bundle();
        // The event name here lacks the "tourist_" prefix used by the channels count event.
        param.putInt("subchannels_count", count);
        logEvent("selected_subchannels_count", param);
    }

    public static void shareApp(Context context, String sharedApp) {
        Bundle param = new Bundle();
        // The chosen share target goes under item_name.
        param.putString("item_name", sharedApp);
        logEvent("share_app", param);
    }

    public static void switchToEpisodesView() {
        Bundle param = new Bundle();
        // Neither view-switch event takes a Context. Both use the fixed category "Views" and
        // differ only in the event name.
        param.putInt("hour_of_day", hourOfDay());
        param.putString("item_category", "Views");
        logEvent("switch_to_episodes_view", param);
    }

    public static void switchToSeriesView() {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        param.putString("item_category", "Views");
        logEvent("switch_to_series_view", param);
    }

    public static void discoverTrumpetButtonClicked() {
        Bundle param = new Bundle();
        // Same fixed source_app as settingsTrumpetButtonClicked, under the header event name.
        param.putString("source_app", "fm.player");
        logEvent("trumpet_header_button", param);
    }

    public static void settingShowSeriesRecommendationsUpdated(Context context, boolean isEnabled) {
        Bundle param = new Bundle();
        // The new toggle state is sent as a Bundle boolean under "enabled", with the hour.
        param.putInt("hour_of_day", hourOfDay());
        param.putBoolean("enabled", isEnabled);
        logEvent("setting_toggle_sc_series_popup", param);
    }

    public static void settingShowEpisodesRecommendationsUpdated(Context context, boolean isEnabled) {
        Bundle param = new Bundle();
        // Same payload as the series popup toggle, under the episodes popup event name.
        param.putInt("hour_of_day", hourOfDay());
        param.putBoolean("enabled", isEnabled);
        logEvent("setting_toggle_sc_episodes_popup", param);
    }

    public static void settingShowSubscriptionsEpisodesRecommendationsUpdated(Context context, boolean isEnabled) {
        Bundle param = new Bundle();
        // Same payload again, for the subscriptions-episodes popup.
        param.putInt("hour_of_day", hourOfDay());
        param.putBoolean("enabled", isEnabled);
        logEvent("setting_toggle_subs_episodes_popup", param);
    }

    public static void setSpaceSaver(Context context) {
        Bundle param = new Bundle();
        // Hour-only; the space saver setting's value is not sent.
        param.putInt("hour_of_day", hourOfDay());
        logEvent("set_space_saver", param);
    }


    public static void whatsNewDisplayed(Context context) {
        // The what's-new events log one name per dialog action, each with the hour only.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_displayed", param);
    }

    public static void whatsNewActionBtnClicked(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_btn_clc", param);
    }

    public static void whatsNewNotificationSettingsClickUpgrade(Context context) {
        // The event name says "upgrade_displayed" although the method name says click; the string
        // here is what reaches the SDK.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_settings_upgrade_displayed", param);
    }

    public static void whatsNewActionJoinBeta(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_join_beta", param);
    }

    public static void whatsNewActionViewChangelog(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_changelog", param);
    }

    public static void whatsNewActionRateUs(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_rate", param);
    }

    public static void whatsNewActionShare(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_share", param);
    }

    public static void whatsNewActionFollowFacebook(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_follow_facebook", param);
    }

    public static void whatsNewActionFollowTwitter(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_follow_twitter", param);
    }

    public static void whatsNewActionUpgrade(Context context) {
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_action_upgrade", param);
    }

    public static void whatsNewNotificationTurnedOff(Context context) {
        // Turning off the what's-new notification is logged as whats_new_settings_off, with the
        // hour only.
        Bundle param = new Bundle();
        param.putInt("hour_of_day", hourOfDay());
        logEvent("whats_new_settings_off", param);
    }

}
