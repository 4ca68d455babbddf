/*
 * Collects the app's analytics calls in one static helper that feeds three destinations. Named UI
 * and account events are checked by trackOnFirebase, packed into a Bundle and handed to
 * FA.logEvent, and a few of them also go to AppsFlyer. Purchase amounts go only to AppsFlyer.
 * Per-episode Event records are upserted into the local analytics database, off the calling thread
 * when plays tracking is on, and syncAnalyticsToServer queues a single WorkManager job with
 * AnalyticsSyncWorker to send them later. Membership trial state is kept in PrefUtils so that
 * trial and cancellation events fire once per change.
 */
package fm.player.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fm.player.analytics.models.Event;
import fm.player.config.Features;
import fm.player.data.common.AnalyticsEventsDatabaseHelper;
import fm.player.data.io.models.Membership;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;

/**
 * Holds only static members and keeps no state of its own; persistent state lives in PrefUtils and
 * the events database.
 */
public class AnalyticsUtils {

    private static final String TAG = "AnalyticsUtils";

    /**
     * Screen names such as these contain spaces, so they can only be parameter values, as in
     * expandPlayer. trackOnFirebase rejects any event name that holds a space.
     */
    public static final String WIDGET = "Widget view";
    public static final String WEARABLE = "Wearable view";
    public static final String MINI_PLAYER = "Mini player view";
    public static final String FULLSCREEN_PLAYER = "Fullscreen player view";

    public static final String MAIN = "Main screen view";

    public static final String CATALOGUE_SERIES = "Catalogue series view";

    public static final String CONNECTION_SETTINGS_VIEW = "Settings - Connection";
    public static final String PLAYBACK_SETTINGS_VIEW = "Settings - Playback";
    public static final String UPDATE_ALERTS_SETTINGS_VIEW = "Settings - Update alerts";
    public static final String DOWNLOADS_SETTINGS_VIEW = "Settings - Downloads";
    public static final String DISPLAY_SETTINGS_VIEW = "Settings - Display settings";
    public static final String EXPERIMENTAL_SETTINGS_VIEW = "Settings - Experimental";
    public static final String ABOUT_SETTINGS_VIEW = "Settings - About";
    public static final String MAIN_SETTINGS_VIEW = "Settings";

    public static final String EPISODES_LIST = "Episodes list view";
    public static final String NEW_EPISODE_NOTIFICATION = "New episode notification view";
    public static final String CATALOGUE_EPISODES = "Catalogue episodes view";
    public static final String SERIES_DETAIL = "Series detail view";

    public static final String EPISODE_DETAIL = "Episode detail view";
    public static final String MULTISELECTION_MODE = "Multiselection mode";

    public static final String SERIES_GRID = "Series grid view";
    public static final String SEARCH_SERIES = "Search series view";
    public static final String IMPORT = "Import results view";

    public static final String ONBOARDING_PAGE_LOGIN_PROMPT = "login_prompt";
    public static final String ONBOARDING_PAGE_SIGNUP = "signup";
    public static final String ONBOARDING_PAGE_UPGRADE = "upgrade";
    public static final String ONBOARDING_PAGE_TOPICS = "topics";
    public static final String ONBOARDING_PAGE_SERIES = "series";
    public static final String ONBOARDING_PAGE_EMAIL_COLLECTION = "email_collection";
    public static final String ONBOARDING_PAGE_FINISHING_SETUP = "finish_setup";
    public static final String ONBOARDING_PAGE_FINISH_OFFLINE = "finish_offline";

    public static final int LIFECYCLE_PHASE_TOURIST = 1;
    public static final int LIFECYCLE_PHASE_INQUIRER = 2;
    public static final int LIFECYCLE_PHASE_PREMIUM = 3;

    public static final int ONBOARDING_PHASE_LOGIN_PROMPT = 2;
    public static final int ONBOARDING_PHASE_TOPICS = 4;
    public static final int ONBOARDING_PHASE_SERIES = 6;
    public static final int ONBOARDING_PHASE_UPGRADE = 8;
    public static final int ONBOARDING_PHASE_SIGNUP = 10;
    public static final int ONBOARDING_PHASE_FINISHING_SETUP = 12;
    public static final int ONBOARDING_PHASE_FINISH_OFFLINE = 14;
    public static final int ONBOARDING_PHASE_SHOWS_SCREEN = 20;

    public static final String ONBOARDING_GRADUATED_ALL = "all";

    public static final String ITEM_CATEGORY_PRO = "category_pro";
    public static final String ITEM_CATEGORY_GOLD = "category_gold";
    public static final String ITEM_CATEGORY_PATRON = "category_patron";
    public static final String ITEM_CATEGORY_PLAYER_FM_PREMIUM = "category_pfm_premium";
    /**
     * The item id constants repeat these item name strings one for one, so each plan uses the same
     * text as both name and id.
     */
    public static final String ITEM_NAME_PRO_MONTHLY = "pro_monthly";
    public static final String ITEM_NAME_PRO_YEARLY = "pro_yearly";
    public static final String ITEM_NAME_GOLD_MONTHLY = "gold_monthly";
    public static final String ITEM_NAME_GOLD_YEARLY = "gold_yearly";
    public static final String ITEM_NAME_PATRON_MONTHLY = "patron_monthly";
    public static final String ITEM_NAME_PATRON_YEARLY = "patron_yearly";
    public static final String ITEM_ID_PRO_MONTHLY = "pro_monthly";
    public static final String ITEM_ID_PRO_YEARLY = "pro_yearly";
    public static final String ITEM_ID_GOLD_MONTHLY = "gold_monthly";
    public static final String ITEM_ID_GOLD_YEARLY = "gold_yearly";
    public static final String ITEM_ID_PATRON_MONTHLY = "patron_monthly";
    public static final String ITEM_ID_PATRON_YEARLY = "patron_yearly";
    public static final String ITEM_ID_AD_FREE_PLAN = "ad_free_plan";
    public static final String ITEM_ID_PLAYER_FM_PREMIUM_PLAN = "pfm_premium_plan";

    public static final String ECOMMERCE_ITEM_LOCATION_ONBOARDING = "Onboarding";
    public static final String ECOMMERCE_ITEM_LOCATION_BILLING = "Sales pages";

    public static final String LINK = "Link";
    public static final String TRIGGER_SUBSCRIBE = "Subscribe";
    public static final String TRIGGER_SETTINGS = "Settings";

    public static final String CHANNEL_HISTORY = "History";
    public static final String CHANNEL_EVERYTHING = "Everything";
    public static final String CHANNEL_PLAY_LATER = "Play Later";
    public static final String CHANNEL_DOWNLOADS = "Downloads";
    public static final String CHANNEL_MANAGED_CHANNEL = "Managed";
    public static final String CHANNEL_STARRED_CHANNEL = "Starred";
    public static final String WHATS_NEXT = "Whats next view";
    public static final String PLAY_LATER_VIEW = "Play Later view";
    public static final String DOWNLOADS_VIEW = "Downloads view";
    public static final String EXPLORING_CHANNEL = "Exploring channel view";
    public static final String DOWNLOAD_ERROR_DIALOG = "Download error dialog";
    public static final String SAMSUNG_RICH_NOTIFICATION = "Samsung rich notification";

    /**
     * The product is computed in int arithmetic, giving 300,000 ms, and is then widened to long;
     * it is far below the int limit.
     */
    public static final long ANALYTICS_SYNC_TIME_INTERVAL_MILLIS = 5 * 60 * 1000; // 5 mins

    /**
     * These contain no spaces and stay within 32 characters (the publisher one is 24), so the
     * trackImport methods pass them straight to track as event names.
     */
    public static final String IMPORT_ADD_RSS_PRIVATE = "import_add_rss_private";
    public static final String IMPORT_ADD_RSS_PUBLISHER = "import_add_rss_publisher";
    public static final String IMPORT_ADD_ITUNES = "import_add_itunes";
    public static final String IMPORT_SEARCH = "import_search";

    public static final String PARAM_SOURCE = "source";

    public static final String PROMO_SRC_SETTING_ACTIVITY = "p_settings";
    public static final String PROMO_SRC_PERSONAL_SEARCH = "p_search";
    public static final String PROMO_SRC_SPACE_SAVER = "p_s_saver";
    public static final String PROMO_SRC_THEME_SWITCHER = "p_th_switcher";
    public static final String PROMO_SRC_THEME_EDITOR = "p_th_editor";
    public static final String PROMO_SRC_FULL_PLAYER_BANNER = "p_fp_banner";
    public static final String PROMO_SRC_NEW_PLAYLIST = "p_n_playlist";

    public static final String PARAM_MEMBER_FOR = "member_for";
    public static final String PARAM_HOUR_OF_DAY = "hour_of_day";

    public static final String PARAM_SETTING_ENABLED = "enabled";

    /**
     * Package-private, so only classes in fm.player.analytics can use these search parameter keys.
     */
    static final String PARAM_SEARCH_LANGUAGE = "search_language";
    static final String PARAM_SEARCH_IS_AUTOCOMPLETE = "search_is_autocomplete";
    static final String PARAM_SEARCH_RESULTS_POSITION = "search_results_position";


    /**
     * Every named event goes through this overload. params is an array of {name, value} pairs, and
     * null or an empty array both produce an empty Bundle.
     */
    private static void track(String eventName, String params[][]) {
        trackOnFirebase(eventName, params);
    }

    private static void track(String event) {
        track(event, null);
    }

    /**
     * Validates names against fixed limits and builds the Bundle. Any failure throws inside the
     * try, so the event is dropped and only logged; it is never sent in part and never thrown to
     * the caller.
     */
    private static void trackOnFirebase(String eventName, String[][] params) {
        try {
            // A 33-character name, for example, throws here and never reaches FA.logEvent.
            if (eventName.length() > 32) {
                throw new Exception("event name longer then 32 characters, name: " + eventName);
            }

            if (eventName.contains(" ")) {
                throw new Exception("event name contains space, name: " + eventName);
            }

            Bundle bundle = new Bundle();

            if (params != null) {
                for (String[] param : params) {
                    // Each key must be at most 24 characters and contain no space. One bad key
                    // drops the whole event, even if earlier pairs were already put in the Bundle.
                    if (param[0].length() > 24) {
                        throw new Exception("parameter name longer then 24 characters, name: " + param[0]);
                    }

                    if (param[0].contains(" ")) {
                        throw new Exception("parameter name contains space, name: " + param[0]);
                    }

                    // Values over 36 characters are cut to their first 34; a 50-character title
                    // keeps characters 0 to 33, while values of 35 or 36 characters pass whole.
                    // The cut is written back into the caller's inner array. Null values skip the
                    // check and are stored as null.
                    if(param[1] != null && param[1].length() > 36) {
                        param[1] = param[1].substring(0, 34);
                    }

                    bundle.putString(param[0], param[1]);
                }
            }

            FA.logEvent(eventName, bundle);

        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, e.getLocalizedMessage(), e, true);
        }
    }

    /**
     * Runs the lookup and write on the calling thread and skips the playsTracking check, unlike
     * storeAnalyticsEventInDb.
     */
    public static void upsertAnalyticsEvent(Context context, Event event) {
        storeEventInDb(context, event);
    }

    public static void storeAnalyticsEventInDb(final Context context, final Event event) {
        // When plays tracking is off, the event is discarded. Otherwise the upsert is queued on
        // the disk IO executor and this method returns at once.
        if (Features.playsTracking()) {
            AppExecutors.getINSTANCE().getDiskIO().execute(() -> storeEventInDb(context, event));
        }
    }

    public static void syncAnalyticsToServer(Context context) {
        if (Features.playsTracking()) {
            // The job waits for any connected network and a battery that is not low; charging,
            // idle and storage state are not required.
            Constraints syncConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .setRequiresBatteryNotLow(true)
                    .setRequiresDeviceIdle(false)
                    .setRequiresStorageNotLow(false)
                    .build();

            OneTimeWorkRequest analyticsSyncWork = new OneTimeWorkRequest.Builder(AnalyticsSyncWorker.class)
                    .setConstraints(syncConstraints)
                    .build();

            // The unique name with KEEP means that while a job of this name is still queued or
            // running, this request is ignored, so repeated calls collapse into one pending sync.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    "AnalyticsSyncWorker",
                    ExistingWorkPolicy.KEEP,
                    analyticsSyncWork);
        }
    }

    /**
     * Upserts on the triple of event type, episode id and user id. An existing row for the same
     * triple is updated with the new event instead of a second row being added.
     */
    private static void storeEventInDb(Context context, Event event) {
        Event eventFromDb = AnalyticsEventsDatabaseHelper.getEvent(context, event.eventType, event.episodeId, event.userId);
        if (eventFromDb != null) {
            // The interaction flag is sticky. A stored true forces the new event to true before
            // the update: stored true with new false saves true, and stored false with new true
            // also saves true.
            if (eventFromDb.interaction && !event.interaction) {
                event.interaction = true;
            }
            AnalyticsEventsDatabaseHelper.updateEvent(context, event);
        } else {
            AnalyticsEventsDatabaseHelper.insertEvent(context, event);
        }
    }

    public static void landingGooglePlus(Context context) {
        // An empty array behaves like null here, sending the event with no parameters.
        track("landing_page_google_plus", new String[0][]);
    }

    public static void landingLeftNoAction(Context context) {
        track("landing_page_left_no_action", new String[0][]);
    }

    public static void landingPageGPlusLogin(Context context) {
        String[][] parameters = {
                {"login_type", "Google"},
        };

        track("user_login_initiated", parameters);
    }

    /**
     * Classic and Google logins share one event name and differ only in login_type. Each also
     * sends the parameterless AppsFlyer sign_in event.
     */
    public static void eventLoginClassic() {
        String parameters[][] = {
                {"login_type", "Classic"}
        };
        track("user_logged_in", parameters);

        // Tracking on AppsFlyer
        AppsFlyer.signIn();
    }

    public static void eventSignupClassic() {
        String parameters[][] = {
                {"login_type", "Classic"}
        };
        // Signups follow the same pattern: one event name, login_type telling them apart, and
        // AppsFlyer account_created.
        track("user_signed_up", parameters);

        // Tracking on AppsFlyer
        AppsFlyer.accountCreated();
    }

    public static void eventLoginGPlus() {
        String parameters[][] = {
                {"login_type", "Google"}
        };
        track("user_logged_in", parameters);

        // Tracking on AppsFlyer
        AppsFlyer.signIn();
    }

    public static void eventSignupGPlus() {
        String parameters[][] = {
                {"login_type", "Google"}
        };
        track("user_signed_up", parameters);

        // Tracking on AppsFlyer
        AppsFlyer.accountCreated();
    }

    public static void openLoginPage(Context context, String trigger) {
        String parameters[][] = {
                {"trigger", trigger}
        };

        track("login_page_opened", parameters);
    }

    public static void loggedOut(Context context) {
        track("user_logged_out");
    }

    public static void changeChannelViewMode(Context context, boolean seriesMode) {
        // seriesMode is the old setting and the new one is always its opposite; true gives old
        // Series mode and new Episode mode.
        String parameters[][] = {
                {"view", "Channel"},
                {"old_setting", seriesMode ? "Series mode" : "Episode mode"},
                {"new_setting", !seriesMode ? "Series mode" : "Episode mode"}
        };

        track("view_altered", parameters);
    }

    public static void expandPlayer(Context context, boolean bySwipe) {
        String parameters[][] = {
                {"old_view", MINI_PLAYER},
                {"new_view", FULLSCREEN_PLAYER},
                {"gesture", bySwipe ? "Swipe" : "Thumbnail click"}
        };

        track("view_switched", parameters);
    }

    /**
     * Purchase and renewal amounts are sent only to AppsFlyer, never through track. The double is
     * narrowed to float, so the value keeps only float precision.
     */
    public static void subscriptionMonthlyPurchased(Context context, double value, String currency) {
        // Tracking on AppsFlyer
        AppsFlyer.subscriptionPurchaseMonthly((float)value,currency);
    }

    public static void subscriptionYearlyPurchased(Context context, double value, String currency) {
        // Tracking on AppsFlyer
        AppsFlyer.subscriptionPurchaseYearly((float)value,currency);
    }

    public static void subscriptionWeeklyPurchased(Context context, double value, String currency) {
        // Tracking on AppsFlyer
        AppsFlyer.subscriptionPurchaseWeekly((float)value,currency);
    }

    public static void subscriptionRenewed(Context context, double value, String currency) {
        // Tracking on AppsFlyer
        AppsFlyer.subscriptionRenewed((float)value,currency);
    }

    public static void play(Context context, String episodeId, String episodeTitle, String channel, String view, boolean offline) {
        // offline travels as the text true or false because every value is a String. Titles over
        // 36 characters arrive shortened to 34 by trackOnFirebase.
        String parameters[][] = {
                {"episode_id", episodeId},
                {"episode_title", episodeTitle},
                {"channel", channel},
                {"view", view},
                {"offline", String.valueOf(offline)}
        };

        track("play", parameters);
    }

    public static void startedPlay(Context context, String episodeId, String episodeTitle, String seriesId, boolean offline) {
        String parameters[][] = {
                {"episode_id", episodeId},
                {"episode_title", episodeTitle},
                {"series_id", seriesId},
                {"offline", String.valueOf(offline)}
        };

        track("play_started", parameters);
    }

    public static void shareEpisode(Context context, String recordId, String recordTitle, String view, boolean byGoogle) {
        // Without share details, share_via and share_via_app_name are still added, with null
        // values.
        shareEpisode(context, recordId, recordTitle, view, byGoogle, null, null);
    }

    public static void shareEpisode(Context context, String recordId, String recordTitle, String view, boolean byGoogle, String shareVia, String shareViaAppName) {
        String parameters[][] = {
                {"record_id", recordId},
                {"record_title", recordTitle},
                {"view", view},
                {"share_type", byGoogle ? "Google" : "Classic" },
                {"share_via", shareVia },
                {"share_via_app_name", shareViaAppName },
        };

        // record_type is placed first, giving seven pairs. The inner arrays are the same objects
        // as in parameters, so any truncation changes them too.
        track("record_shared", new String[][] { {"record_type", "Episode" },
                parameters[0], parameters[1], parameters[2], parameters[3], parameters[4], parameters[5] });
    }

    public static void shareSeries(Context context, String recordId, String recordTitle, String view, boolean byGoogle, String shareVia, String shareViaAppName) {
        String parameters[][] = {
                {"record_id", recordId},
                {"record_title", recordTitle},
                {"view", view},
                {"share_type", byGoogle ? "Google" : "Classic" },
                {"share_via", shareVia },
                {"share_via_app_name", shareViaAppName },
        };

        track("record_shared", new String[][] { {"record_type", "Series" },
                parameters[0], parameters[1], parameters[2], parameters[3], parameters[4], parameters[5]});
    }

    public static void playLaterAdd(Context context, String recordId, String recordTitle, String view) {

        // Goes straight to FA.playLaterAdd, so the name checks in trackOnFirebase do not apply,
        // and then to AppsFlyer.
        FA.playLaterAdd(context, recordId, recordTitle, view);

        // Tracking on AppsFlyer
        AppsFlyer.playLaterAdded();
    }

    public static void openSettings(Context context, String oldView, String newView) {
        String parameters[][] = {
                {"old_view", oldView},
                {"new_view", newView},
                {"new_view_section", "Settings"}
        };

        track("view_switched", parameters);
    }

    /**
     * Reports a cancellation at most once: the pref flag is set after either branch, so later
     * calls do nothing while it stays set.
     */
    public static void trackMembershipCanceled(Context context) {
        if (!PrefUtils.isMembershipCancelationEventSent(context)) {
            long entered = PrefUtils.getMembershipTrialEnteredAt(context);
            // The bucket depends on time since trackMembershipPassedTrial stored the trial entry.
            // Entry 2.5 days ago gives a delta of 216,000,000 ms, which is above 86,400,000 and
            // within 259,200,000, so Day2to3 fires. The largest bound, 1,209,600,000 ms for 14
            // days, still fits the int arithmetic.
            if (entered > 0) {
                long now = System.currentTimeMillis();
                long delta = now - entered;

                if (delta <= 24 * 60 * 60 * 1000) {
                    // <= 1 day
                    FA.premiumMembershipCanceledDay1(context);
                } else if (delta <= 3 * 24 * 60 * 60 * 1000) {
                    // <= 3 days
                    FA.premiumMembershipCanceledDay2to3(context);
                } else if (delta <= 7 * 24 * 60 * 60 * 1000) {
                    // <= 7 days
                    FA.premiumMembershipCanceledDay4to7(context);
                } else if (delta <= 14 * 24 * 60 * 60 * 1000) {
                    // <= 14 days
                    FA.premiumMembershipCanceledDay8to14(context);
                } else {
                    //  > 14 days
                    FA.premiumMembershipCanceledDay15plus(context);
                }

            } else {
                // With no recorded trial entry (zero or less), the cancellation is counted in the
                // 15-plus bucket.
                FA.premiumMembershipCanceledDay15plus(context);
            }

            PrefUtils.setMembershipCancelationEventSent(context, true);
        }
    }

    /**
     * Compares the server membership phase with the locally stored trialing flag, so that entering
     * and passing the trial each fire once per change.
     */
    public static void trackMembershipPassedTrial(Context context, Membership membership) {

        if (context == null || membership == null) {
            return;
        }

        boolean localTrialing = PrefUtils.isMembershipPhaseTrialing(context);
        boolean membershipTrialing = membership.isPhaseTrialing();
        // The flag, entry time and event are set only on the first call that sees trialing; later
        // trialing calls change nothing.
        if (membershipTrialing) {
            if (!localTrialing) {
                Alog.addLogMessage(TAG, "entered premium trial period");

                PrefUtils.setMembershipPhaseTrialing(context, true);
                PrefUtils.setMembershipTrialEnteredAt(context, System.currentTimeMillis());

                FA.premiumMembershipEnteredTrial(context);
            }

        } else if (membership.isPhasePending() || membership.isPhaseActive()){
            // A pending phase leaves the local flag as it is, so a trial that goes pending and
            // then active still reports passing. Only an active phase with the flag set records
            // the pass.
            if (membership.isPhaseActive() && localTrialing) {
                Alog.addLogMessage(TAG, "passed premium trial period");

                PrefUtils.setMembershipPhaseTrialing(context, false);
                PrefUtils.setMembershipTrialPassedAt(context, System.currentTimeMillis());

                FA.premiumMembershipPassedTrial(context);
            }

        } else {
            // Any other phase clears the flag without an event, so no passed event can fire
            // afterwards.
            if (localTrialing) {
                PrefUtils.setMembershipPhaseTrialing(context, false);
            }
        }
    }

    public static void trackImportSearch() {
        track(IMPORT_SEARCH);
    }

    public static void trackImportRssPublisher() {
        track(IMPORT_ADD_RSS_PUBLISHER);
    }

    public static void trackImportRssPrivate() {
        track(IMPORT_ADD_RSS_PRIVATE);
    }

    public static void trackImportItunes() {
        track(IMPORT_ADD_ITUNES);
    }
}
