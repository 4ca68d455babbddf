/*
 * Keeps the user's stored membership in step with store purchases and sorts that membership into
 * plan families by its plan id. uploadMemberships runs its work as a task on the network executor.
 * The task clears a cached restore flag and asks the server to create a membership up to three
 * times: a long manual one for Play Pass, a normal one otherwise. It then either hands the result
 * to onMembershipCreated or reports failure and sets the failed-to-verify preference.
 * onMembershipCreated stores the membership in Settings, resets upload flags and emits the success
 * and plan-purchased events. The query methods all read
 * Settings.getInstance(context).getUserMembership() and compare membership.plan.name against fixed
 * and remotely configured product ids.
 */
package fm.player.premium;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.ads.AdsEngine;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.RemoteConfigManager;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Membership;
import fm.player.data.io.models.Plan;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.eventsbus.Events;
import fm.player.marketing.MarketingPromoHelper;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;
import fm.player.trumpet.TrumpetHelper;
import fm.player.utils.Alog;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;


/**
 * All members are static; the only state held here is the cached debug membership.
 */
public class MembershipUtils {

    /*
    *
    * Google Play Pass
    *
    * */

    private static final String TAG = "MembershipUtils";

    /**
     * Null until getDebugGooglePlayPassMembership is first called, then reused for every later
     * call.
     */
    private static Membership sDebugMembership;

    /**
     * Returns a fixed membership parsed from inline JSON whose plan name is the Play Pass product
     * id, so isGooglePlayPassMember, isPremiumMember and getUserPlanLogsName treat it as Play
     * Pass.
     */
    public static Membership getDebugGooglePlayPassMembership() {
        // The JSON is parsed only once; later calls return the same instance, so any change a
        // caller makes to it is seen by every other caller.
        if (sDebugMembership == null) {
            sDebugMembership = Membership.fromJson("{\n" +
                    "   \"type\":\"membership\",\n" +
                    "      \"membershipType\":\"Manual\",\n" +
                    "      \"userID\":12345,\n" +
                    "      \"startAt\":1589263192,\n" +
                    "      \"endAt\":4825056077,\n" +
                    "      \"autoRenewing\":false,\n" +
                    "      \"countryCode\":\"us\",\n" +
                    "      \"providersOrderId\":\"GPA.1234-1234-1234-12345\",\n" +
                    "      \"triedVerificationAt\":1643630940,\n" +
                    "      \"verifiedAt\":1589374968,\n" +
                    "      \"phase\":\"active\",\n" +
                    "      \"phaseChangedAt\":1594641782,\n" +
                    "      \"plan\":{\n" +
                    "         \"type\":\"plan\",\n" +
                    "         \"name\":\"com.premium_play_pass\",\n" +
                    "         \"tier\":\"premium\",\n" +
                    "         \"shortName\":\"Premium\",\n" +
                    "         \"fullName\":\"Sample Podcasts Premium membership\",\n" +
                    "         \"features\":[\n" +
                    "            \"playback\",\n" +
                    "            \"ad-settings\",\n" +
                    "            \"full-sync\",\n" +
                    "            \"stats\",\n" +
                    "            \"relax-and-sleep-sounds\",\n" +
                    "            \"apple-watch\",\n" +
                    "            \"plays\",\n" +
                    "            \"playlists\",\n" +
                    "            \"bookmarks\",\n" +
                    "            \"themes\",\n" +
                    "            \"private-feeds\",\n" +
                    "            \"order\",\n" +
                    "            \"rules\",\n" +
                    "            \"settings\",\n" +
                    "            \"access\",\n" +
                    "            \"collaboration\",\n" +
                    "            \"file-system\",\n" +
                    "            \"downloading\",\n" +
                    "            \"space-saver\",\n" +
                    "            \"alarm\",\n" +
                    "            \"notifications\",\n" +
                    "            \"no-ads\",\n" +
                    "            \"backup\",\n" +
                    "            \"search\",\n" +
                    "            \"fetch\",\n" +
                    "            \"support\"\n" +
                    "         ]\n" +
                    "      },\n" +
                    "      \"price\":{\n" +
                    "         \"cents\":99,\n" +
                    "         \"currency\":\"eur\"\n" +
                    "      }\n" +
                    "}");
        }

        return sDebugMembership;
    }

    /**
     * When reached through uploadMemberships, this is called from inside the task handed to the
     * network executor, with the purchase that was being verified.
     */
    public interface IBillingVerificationListener {
        void onBillingVerificationResult(boolean success, Purchase purchase);
    }

    /**
     * Same as the four-argument form with no listener, so the outcome is reported only through
     * events and preferences.
     */
    public static void uploadMemberships(final Context context, final Purchase purchase, final boolean notifyOnFailure) {
        uploadMemberships(context, purchase, notifyOnFailure, null);
    }

    /**
     * Returns at once and does the work in the background task; notifyOnFailure only controls the
     * failure event, and the listener, when given, hears both success and failure.
     */
    public static void uploadMemberships(final Context context, final Purchase purchase, final boolean notifyOnFailure, final IBillingVerificationListener listener) {

        // A null purchase ends the call before any task is started, and the listener is never
        // called.
        if (purchase == null) {
            Alog.addLogMessage(TAG, "TransactionDetails is null");
            return;
        }

        final String orderId = purchase.getOrderId();
        final String purchaseToken = purchase.getPurchaseToken();
        // Only the first product id of the purchase is used as the plan id for the rest of the
        // method.
        final String productFkId = purchase.getProducts().get(0);
        final boolean isPlayPassMembership = "com.premium_play_pass".equals(productFkId);
        final Context appContext = context.getApplicationContext();

        AppExecutors.getINSTANCE().getNetworkIO().execute(() -> {

            // Clears the restored-products flag before every verification run, whatever the
            // outcome.
            resetCachedPurchases(appContext);

            Membership newMembership = null;
            int retryCount = 0;
            // At most three server calls; the loop ends early on the first non-null membership.
            // For example, with two failures and then a success, retryCount ends at 3 after two
            // 5-second waits.
            while (newMembership == null && retryCount < 3) {
                if (isPlayPassMembership) {
                    // Re-read on each attempt, so a Play Pass membership already in Settings ends
                    // the task with no listener call and no event.
                    boolean playPassMembershipAlreadyCreated = isGooglePlayPassMember(Settings.getInstance(context).getUserMembership());
                    if (playPassMembershipAlreadyCreated) {
                        Alog.addLogMessage(TAG, "Google Play Pass membership already active, skip");
                        return;
                    } else {
                        Alog.addLogMessage(TAG, "create manual membership for Google Play Pass");
                        long startTime = purchase.getPurchaseTime();
                        // manual membership ends 36600 days after the purchase
                        long endTime = startTime + 3162240000000L;
                        newMembership = new PlayerFmApiImpl(appContext).createPlayPassManualMembership(productFkId, purchaseToken, orderId, startTime, endTime);
                    }
                } else {
                    Membership activeMembership = Settings.getInstance(context).getUserMembership();

                    // Counts as already active only when the stored plan id equals this purchase's
                    // product id; a different stored plan still leads to a new server call.
                    boolean activeGooglePlayPassMembership = activeMembership != null && productFkId.equals(MembershipUtils.getActivePlanId(context));
                    if (activeGooglePlayPassMembership) {
                        Alog.addLogMessage(TAG, "Membership already active, skip");

                        // Success is only reported again when an earlier run left the failed flag
                        // set; otherwise the task returns without calling the listener.
                        if (PrefUtils.isPremiumFailedToVerify(context)) {
                            Alog.addLogMessage(TAG, "isPremiumFailedToVerify was true, notify valid membership");

                            onMembershipCreated(appContext, activeMembership, orderId, purchase, listener);
                        }

                        return;
                    }
                    newMembership = new PlayerFmApiImpl(appContext).createMembership(productFkId, purchaseToken, orderId);
                }

                // Counted after every server call, whether or not it returned a membership.
                retryCount++;

                if (newMembership == null) {
                    Alog.addLogMessageError(TAG, "Failed to verify subscription, attempt number: " + retryCount);
                    Alog.addLogMessageError(TAG, purchase.toString());

                    // There is no wait after the third failure, so failure is reported without an
                    // extra 5-second delay.
                    if (retryCount < 3) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (newMembership != null) {
                onMembershipCreated(appContext, newMembership, orderId, purchase, listener);
            } else {
                // The failure event needs both notifyOnFailure and a logged-in user, while the
                // listener below is called either way.
                if (notifyOnFailure && Settings.getInstance(appContext).isLoggedIn()) {
                    EventBus.getDefault().post(new Events.BillingVerification(false, purchase));
                }
                if (listener != null) {
                    listener.onBillingVerificationResult(false, purchase);
                }
                Alog.addLogMessageError(TAG, "Failed to verify subscription");
                Alog.addLogMessageError(TAG, purchase.toString());

                // A later call that finds this plan already active reads this flag to decide
                // whether to report success.
                PrefUtils.setPremiumFailedToVerify(appContext, true);
            }
        });
    }

    /**
     * Builds a key from the package name plus "_preferences" and sets it to false in the default
     * shared preferences; commit writes synchronously, which suits the background task that calls
     * it.
     */
    private static void resetCachedPurchases(Context context) {
        String prefsName = context.getPackageName() + "_preferences";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(prefsName + ".products.restored.v2_6", false);
            editor.commit();
        }
    }

    /**
     * Public, so callers outside uploadMemberships can apply a membership directly; purchase and
     * orderId may be null here.
     */
    public static void onMembershipCreated(Context context, Membership newMembership, String
            orderId, Purchase purchase, IBillingVerificationListener listener) {

        // Every one of these uploaded flags is cleared when a membership is applied.
        PrefUtils.setHistoryUploaded(context, false);
        PrefUtils.setSeriesSettingsUploaded(context, false);
        PrefUtils.setTrackPlayPositionSettingsUploaded(context, false);
        PrefUtils.setQuickTogglesSettingsUploaded(context, false);
        PrefUtils.setSettingsUploaded(context, false);
        PrefUtils.setThemesUploaded(context, false);

        // Saved before analytics, ads, status refresh and listeners run, so every later step runs
        // after the new membership is stored.
        Settings.getInstance(context).setMembership(newMembership);
        Settings.getInstance(context).save();
        MarketingPromoHelper.premiumStatusChanged(context);
        FA.updateUserPropertyPurchaseStatus(context);

        // store orderId locally
        if (orderId != null) {
            PrefUtils.setSubscriptionOrderId(context, orderId);
        }

        AnalyticsUtils.trackMembershipPassedTrial(context, newMembership);

        SettingsHelper.setAdaptiveSyncInterval15minutes(context);

        Alog.addLogMessage(TAG, "Membership uploaded: " + Membership.toJson(newMembership));
        // With a null purchase no success event is posted, yet the listener is still called, with
        // a null purchase.
        if (purchase != null) {
            Alog.addLogMessage(TAG, purchase.toString());
            EventBus.getDefault().post(new Events.BillingVerification(true, purchase));
        }
        if (listener != null) {
            listener.onBillingVerificationResult(true, purchase);
        }

        // Clears the flag that the failure path of uploadMemberships sets, so a later upload of
        // the same plan will not report success again.
        PrefUtils.setPremiumFailedToVerify(context, false);

        // if need to remove ads, ads disappear immediately
        if (PremiumFeatures.noAds(context)) {
            AdsEngine.disableAds();
        }

        TrumpetHelper.refreshPremiumStatus(context);

        // publish bus event
        EventBus.getDefault().post(new Events.PremiumPlanPurchased());
    }

    /**
     * Unlike uploadMemberships, this calls deactivatePlayPassMembership directly on the calling
     * thread, and local state is cleared only when that call returns true; on false the stored
     * membership stays.
     */
    public static void setMembershipPlayPassExpired(Context context, Membership expiredMembership) {
        // While the force-Play-Pass preference is set, expiry is ignored and nothing is changed.
        if (PrefUtils.isForceGooglePlayPass(context)) {
            return;
        }

        // A null membership is logged and returns before any server call.
        if (expiredMembership == null) {
            Alog.addLogMessageError(TAG, "setMembershipExpired: missing membership");
            return;
        }

        final Context appContext = context.getApplicationContext();
        boolean apiOk = new PlayerFmApiImpl(appContext).deactivatePlayPassMembership();
        if (apiOk) {
            Settings.getInstance(appContext).setMembership(null);
            Settings.getInstance(appContext).save();
            MarketingPromoHelper.premiumStatusChanged(appContext);
            FA.updateUserPropertyPurchaseStatus(appContext);

            TrumpetHelper.refreshPremiumStatus(appContext);

            EventBus.getDefault().post(new Events.PremiumPlanLost());
        }
    }

    /**
     * Any stored membership counts, even one whose plan is missing or matches none of the plan
     * lists.
     */
    public static boolean hasMembership(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        return membership != null;
    }

    /**
     * Labels for logs. The checks run in a fixed order, so the first matching family decides the
     * label; "Free" is returned when there is no membership, no plan, or an unknown id. For
     * example, "com.ad_free_monthly_0.99" falls through to "Ad-free".
     */
    public static String getUserPlanLogsName(Context context) {
        String name = "Free";
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {

            Plan plan = membership.plan;

            if (plan != null) {
                String id = plan.name;
                if (MembershipUtils.isPlayerFMPremiumMember(id)) {
                    return "Premium";
                }
                if (MembershipUtils.isGooglePlayPassMember(id)) {
                    return "Play Pass";
                }
                if (MembershipUtils.isPlatinumMember(id)) {
                    return "Patron";
                }
                if (MembershipUtils.isProMember(id)) {
                    return "Pro";
                }
                if (MembershipUtils.isGoldMember(id)) {
                    return "Gold";
                }
                if (MembershipUtils.isAdFreeMember(id)) {
                    return "Ad-free";
                }
            }
        }
        return name;
    }

    /**
     * Play Pass shares the Premium display string; ad-free and unknown ids give null, as does a
     * missing membership or plan.
     */
    public static String getActivePlanName(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {

            Plan plan = membership.plan;

            if (plan != null) {
                String id = plan.name;

                String thisPlanName = null;

                if (MembershipUtils.isPlayerFMPremiumMember(id)) {
                    thisPlanName = context.getResources().getString(R.string.premium_plan);
                } else if (MembershipUtils.isGooglePlayPassMember(id)) {
                    thisPlanName = context.getResources().getString(R.string.premium_plan);
                } else if (MembershipUtils.isPlatinumMember(id)) {
                    thisPlanName = context.getResources().getString(R.string.premium_plan_patron);
                } else if (MembershipUtils.isProMember(id)) {
                    thisPlanName = context.getResources().getString(R.string.premium_plan_pro);
                } else if (MembershipUtils.isGoldMember(id)) {
                    thisPlanName = context.getResources().getString(R.string.premium_plan_gold);
                }

                return thisPlanName;
            }
        }

        return null;
    }

    /**
     * Raw plan id of the stored membership, or null; uploadMemberships compares it with the
     * purchase's product id.
     */
    public static String getActivePlanId(final Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {

            Plan plan = membership.plan;

            if (plan != null) {
                return plan.name;
            }
        }
        return null;
    }

    /**
     * Ad-free plans are not counted as premium here, although getUserPlanLogsName still labels
     * them.
     */
    public static boolean isPremiumMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                String id = plan.name;
                return MembershipUtils.isPlayerFMPremiumMember(id) ||
                        MembershipUtils.isPlatinumMember(id) ||
                        MembershipUtils.isProMember(id) ||
                        MembershipUtils.isGoldMember(id) ||
                        MembershipUtils.isGooglePlayPassMember(id);
            }
        }

        return false;
    }



    /*
    *
    * Premium
    *
    * */

    public static boolean isPlayerFMPremiumMember(Context context) {
        // Null when there is no stored membership or plan, which gives false.
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                String id = plan.name;
                return isPlayerFMPremiumMember(id);
            }
        }

        return false;
    }

    /**
     * Null or empty ids give false straight away. The remote-config products are compared with
     * productFkId as the receiver, so a null value from remote config gives false.
     */
    public static boolean isPlayerFMPremiumMember(String productFkId) {
        if (TextUtils.isEmpty(productFkId)) {
            return false;
        }

        final boolean isPremiumMember = SubscriptionsEngineHelper.getUpgradePlanProductId().equals(productFkId) ||
                productFkId.equals(RemoteConfigManager.subscriptionConfigFirstProduct(false)) ||
                productFkId.equals(RemoteConfigManager.subscriptionConfigSecondProduct(false)) ||
                productFkId.equals(RemoteConfigManager.subscriptionConfigOnboardingFirstProduct(false)) ||
                productFkId.equals(RemoteConfigManager.subscriptionConfigOnboardingSecondProduct(false)) ||

                "com.premium_yearly_24.99".equals(productFkId) ||
                "com.premium_yearly_29.99".equals(productFkId) ||
                "com.premium_yearly_39.99".equals(productFkId) ||

                "com.premium_yearly_39.99_promotion".equals(productFkId) ||
                "com.premium_yearly_39.99_discount_1".equals(productFkId) ||
                "com.premium_yearly_39.99_discount_2".equals(productFkId)||
                "com.premium_yearly_39.99_discount_3".equals(productFkId)||


                "com.premium_yearly_49.99".equals(productFkId) ||

                "com.premium_yearly_59.99".equals(productFkId) ||
                "com.premium_yearly_69.99".equals(productFkId) ||
                "com.premium_yearly_79.99".equals(productFkId) ||
                "com.premium_yearly_89.99".equals(productFkId) ||
                "com.premium_yearly_99.99".equals(productFkId) ||
                "com.premium_yearly_15.99".equals(productFkId) ||
                "com.premium_yearly_11.99".equals(productFkId) ||
                "com.premium_yearly_7.99".equals(productFkId) ||
                "com.premium_yearly_4.99".equals(productFkId) ||
                "com.premium_yearly_14.99_offer".equals(productFkId) ||
                "com.premium_yearly_19.99".equals(productFkId) ||
                "com.premium_yearly_00.99_trial".equals(productFkId) ||
                "com.premium_yearly_39.99".equals(productFkId) ||
                "pro_plan_monthly".equals(productFkId) ||
                "com.premium_monthly_2.39".equals(productFkId) ||
                "com.premium_monthly_3.19".equals(productFkId) ||
                "com.premium_monthly_3.99".equals(productFkId) ||
                "pro_plan_monthly".equals(productFkId) ||
                "com.premium_weekly_0.99".equals(productFkId) ||
                "com.premium_yearly_12.99".equals(productFkId) ||
                "com.premium_yearly_14.99".equals(productFkId) ||
                "com.premium_yearly_49.99_no_trial".equals(productFkId) ||

                "com.premium_yearly_39.99_discount_3_itc".equals(productFkId) ||
                "gold_plan_yearly_v3_itc".equals(productFkId) ||
                "com.premium_yearly_39.99_promotion_itc".equals(productFkId) ||
                "com.premium_yearly_39.99_discount_2_itc".equals(productFkId)||
                "com.premium_yearly_39.99_discount_1_itc".equals(productFkId) ||
                "pro_plan_yearly_itc".equals(productFkId) ||
                "com.premium_yearly_49.99_itc".equals(productFkId)||
                "com.premium_yearly_39.99_itc".equals(productFkId)||
                "pro_plan_monthly_itc".equals(productFkId)||
                "com.premium_weekly_0.99_itc".equals(productFkId)||
                "podcast_player_plus_annual".equals(productFkId)||
                "podcast_player_plus_monthly".equals(productFkId);
        return isPremiumMember;
    }

    /**
     * There is no yearly list: any id that BillingProcessorHelper reports as neither monthly nor
     * weekly is treated as yearly.
     */
    public static boolean isPlayerFMPremiumYearlySubscription(String productFkId) {
        return !isPlayerFMPremiumMonthlySubscription(productFkId) && !isPlayerFMPremiumWeeklySubscription(productFkId);
    }

    public static boolean isPlayerFMPremiumMonthlySubscription(String productFkId) {
        return BillingProcessorHelper.isMonthlyBillingCycle(productFkId);
    }

    public static boolean isPlayerFMPremiumWeeklySubscription(String productFkId) {
        return BillingProcessorHelper.isWeeklyBillingCycle(productFkId);
    }

    /*
    * Premium - Pro
    *
    * */

    public static boolean isProMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();

        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                return isProMember(plan.name);
            }
        }

        return false;
    }

    /**
     * The literal is the receiver of equals, so a null id simply gives false.
     */
    public static boolean isProMember(String productFkId) {
        final boolean isProMember = "pro_plan_yearly".equals(productFkId) ||
                "pro_plan_monthly_v2".equals(productFkId) ||
                "pro_plan_monthly_v3".equals(productFkId);

        return isProMember;
    }

    /*
    * Premium - Gold
    *
    * */

    public static boolean isGoldMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();

        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                return isGoldMember(plan.name);
            }
        }

        return false;
    }

    /**
     * Null gives false because each literal is the receiver of equals.
     */
    public static boolean isGoldMember(String productFkId) {
        final boolean isGoldMember = "gold_plan_yearly".equals(productFkId) ||
                "gold_alpha".equals(productFkId) ||
                "gold_plan_yearly_v2".equals(productFkId) ||
                "gold_plan_monthly".equals(productFkId) ||
                "gold_plan_yearly_v3".equals(productFkId) ||
                "gold_plan_monthly_v2".equals(productFkId);

        return isGoldMember;
    }

    /*
     * Premium - Platinum
     *
     * */

    public static boolean isPlatinumMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();

        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                return isPlatinumMember(plan.name);
            }
        }

        return false;
    }

    /**
     * Matches by exact string only, so a new platinum product id needs adding here before it
     * counts as premium.
     */
    public static boolean isPlatinumMember(String productFkId) {
        final boolean isPlatinumMember = "platinum_plan_yearly".equals(productFkId) ||
                "platinum_plan_yearly_v2".equals(productFkId) ||
                "platinum_plan_monthly".equals(productFkId) ||
                "platinum_plan_monthly_v2".equals(productFkId) ||
                "platinum_plan_yearly_v3".equals(productFkId) ||
                "platinum_plan_monthly_v3".equals(productFkId);

        return isPlatinumMember;
    }

    /*
     * Premium - Ad-free
     *
     * */

    public static boolean isAdFreeMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        if (membership != null) {
            Plan plan = membership.plan;
            if (plan != null) {
                return isAdFreeMember(plan.name);
            }
        }

        return false;
    }

    public static boolean isAdFreeMember(String productFkId) {
        // The remotely configured ad-free id is compared first; a null productFkId gives false
        // since it is only ever the argument of equals.
        boolean adFree = RemoteConfigManager.adFreePlanSubscriptionId().equals(productFkId) ||
                "com.ad_free_yearly_19.99".equals(productFkId) ||
                "com.ad_free_yearly_9.99".equals(productFkId) ||
                "com.ad_free_monthly_4.99".equals(productFkId) ||
                "com.ad_free_monthly_1.99".equals(productFkId) ||
                "com.ad_free_monthly_0.99".equals(productFkId) ||
                "com.ad_free_yearly_19.99".equals(productFkId);
        return adFree;
    }

    /*
     * Premium - Play Pass
     *
     * */

    public static boolean isGooglePlayPassMember(Context context) {
        Membership membership = Settings.getInstance(context).getUserMembership();
        return isGooglePlayPassMember(membership);
    }

    /**
     * Null membership or null plan gives false without any string comparison.
     */
    public static boolean isGooglePlayPassMember(Membership membership) {
        return membership != null && membership.plan != null && isGooglePlayPassMember(membership.plan.name);
    }

    public static boolean isGooglePlayPassMember(String productFkId) {
        // The same literal that uploadMemberships uses to pick the Play Pass branch and that the
        // debug membership carries as its plan name.
        final boolean isPlayPassMember = "com.premium_play_pass".equals(productFkId);
        return isPlayPassMember;
    }
}
