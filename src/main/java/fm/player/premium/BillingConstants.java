/*
 * Holds the store product identifiers that the billing code uses and builds the lists of ids to
 * query. getAllSubscriptionIds creates a fresh list on every call. It first appends a fixed set of
 * the constants below, then appends up to six ids read at call time from remote config and the
 * subscriptions engine, skipping any that are empty or already in the list. getAllIapIds returns
 * the single one-time purchase id. getLicenseKey reads the billing license key from the Ivory
 * keystore on each call instead of keeping it in a constant.
 */
package fm.player.premium;

import android.text.TextUtils;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.analytics.RemoteConfigManager;
import fm.player.subscriptionsengine.SubscriptionsEngineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingConstants {

    /**
     * The three defaults are aliases by value: SUBSCRIPTION_ID_DEFAULT equals
     * SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99, SUBSCRIPTION_ID_MONTHLY_DEFAULT equals
     * SUBSCRIPTION_ID_PRO_PLAN_MONTHLY, and SUBSCRIPTION_ID_REMOVE_ADS_DEFAULT equals
     * SUBSCRIPTION_ID_AD_FREE_YEARLY_19_99. getAllSubscriptionIds never adds the defaults by name,
     * but their strings still reach the list through those other constants. If you change one of
     * these defaults, check that the new value is also added somewhere in that method.
     */
    public static final String SUBSCRIPTION_ID_DEFAULT                      = "com.premium_yearly_39.99";
    public static final String SUBSCRIPTION_ID_MONTHLY_DEFAULT              = "pro_plan_monthly";
    public static final String SUBSCRIPTION_ID_REMOVE_ADS_DEFAULT           = "com.ad_free_yearly_19.99";

    /**
     * This is the only id getAllIapIds returns, and it is not added to getAllSubscriptionIds, so
     * code that needs every product must query both lists.
     */
    public static final String IAP_GOOGLE_PLAY_PASS                         = "com.premium_play_pass";

    public static final String SUBSCRIPTION_ID_GOLD_ALPHA                   = "gold_alpha";
    public static final String SUBSCRIPTION_ID_GOLD_PLAN_YEARLY             = "gold_plan_yearly";
    public static final String SUBSCRIPTION_ID_GOLD_PLAN_YEARLY_V2          = "gold_plan_yearly_v2";
    public static final String SUBSCRIPTION_ID_GOLD_PLAN_YEARLY_V3          = "gold_plan_yearly_v3";

    public static final String SUBSCRIPTION_ID_GOLD_PLAN_MONTHLY            = "gold_plan_monthly";
    public static final String SUBSCRIPTION_ID_GOLD_PLAN_MONTHLY_V2         = "gold_plan_monthly_v2";

    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY         = "platinum_plan_yearly";
    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY_V2      = "platinum_plan_yearly_v2";
    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY_V3      = "platinum_plan_yearly_v3";

    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY        = "platinum_plan_monthly";
    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY_V3     = "platinum_plan_monthly_v3";
    public static final String SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY_V2     = "platinum_plan_monthly_v2";

    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_24_99         = "com.premium_yearly_24.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_29_99         = "com.premium_yearly_29.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99         = "com.premium_yearly_39.99";
    /**
     * These promotion and discount ids share the 39.99 prefix but are separate products. The list
     * lookups compare whole strings with equals, so a prefix match never counts.
     */
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_PROMOTION   = "com.premium_yearly_39.99_promotion";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_1  = "com.premium_yearly_39.99_discount_1";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_2  = "com.premium_yearly_39.99_discount_2";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_3 = "com.premium_yearly_39.99_discount_3";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_49_99         = "com.premium_yearly_49.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_59_99         = "com.premium_yearly_59.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_69_99         = "com.premium_yearly_69.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_79_99         = "com.premium_yearly_79.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_89_99         = "com.premium_yearly_89.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_99_99         = "com.premium_yearly_99.99";

    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_TRIAL   = "com.premium_yearly_00.99_trial";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_4_99    = "com.premium_yearly_4.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_7_99    = "com.premium_yearly_7.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_11_99   = "com.premium_yearly_11.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_15_99   = "com.premium_yearly_15.99";

    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_14_99_OFFER = "com.premium_yearly_14.99_offer";
    public static final String SUBSCRIPTION_ID_PREMIUM_YEARLY_19_99 = "com.premium_yearly_19.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_MONTHLY = "pro_plan_monthly";
    public static final String SUBSCRIPTION_ID_PREMIUM_MONTHLY_2_39 = "com.premium_monthly_2.39";
    public static final String SUBSCRIPTION_ID_PREMIUM_MONTHLY_3_19 = "com.premium_monthly_3.19";
    public static final String SUBSCRIPTION_ID_PREMIUM_MONTHLY_3_99 = "com.premium_monthly_3.99";
    public static final String SUBSCRIPTION_ID_PREMIUM_WEEKLY_0_99 = "com.premium_weekly_0.99";

    /**
     * Each ITC id is an existing product id with "_itc" appended, for example ITC_ANNUAL_2 is
     * gold_plan_yearly_v3 plus the suffix. The numbering follows neither price nor declaration
     * order. getAllSubscriptionIds adds both the base ids and these suffixed ids.
     */
    public static final String ITC_ANNUAL_1 = "com.premium_yearly_39.99_discount_3_itc";
    public static final String ITC_ANNUAL_2 = "gold_plan_yearly_v3_itc";
    public static final String ITC_ANNUAL_3 = "com.premium_yearly_39.99_promotion_itc";
    public static final String ITC_ANNUAL_4 = "com.premium_yearly_39.99_discount_2_itc";
    public static final String ITC_ANNUAL_5 = "com.premium_yearly_39.99_discount_1_itc";
    public static final String ITC_ANNUAL_6 = "pro_plan_yearly_itc";
    public static final String ITC_ANNUAL_7 = "com.premium_yearly_49.99_itc";
    public static final String ITC_ANNUAL_8 = "com.premium_yearly_39.99_itc";
    public static final String ITC_MONTHLY_1 = "pro_plan_monthly_itc";
    public static final String ITC_WEEKLY_1 = "com.premium_weekly_0.99_itc";


    /**
     * Neither PODCAST_PLAYER_PLUS id is added by getAllSubscriptionIds.
     */
    public static final String PODCAST_PLAYER_PLUS_MONTHLY = "podcast_player_plus_monthly";
    public static final String PODCAST_PLAYER_PLUS_ANNUAL = "podcast_player_plus_annual";

    public static final String SUBSCRIPTION_ID_PRO_PLAN_YEARLY = "pro_plan_yearly";
    public static final String SUBSCRIPTION_ID_PRO_PLAN_MONTHLY = "pro_plan_monthly";
    public static final String SUBSCRIPTION_ID_PRO_PLAN_MONTHLY_V2 = "pro_plan_monthly_v2";

    /**
     * The WEB_ ids are also left out of the fixed part of getAllSubscriptionIds. One of them can
     * still end up in that list if a remote config getter or the upgrade-plan lookup returns it.
     */
    public static final String WEB_SUBSCRIPTION_ID_PREMIUM_YEARLY_12_99 = "com.premium_yearly_12.99";
    public static final String WEB_SUBSCRIPTION_ID_PREMIUM_YEARLY_14_99 = "com.premium_yearly_14.99";
    public static final String WEB_SUBSCRIPTION_ID_PREMIUM_YEARLY_49_99_NO_TRIAL = "com.premium_yearly_49.99_no_trial";
    public static final String WEB_SUBSCRIPTION_ID_PRO_PLAN_MONTHLY_V3 = "pro_plan_monthly_v3";

    public static final String SUBSCRIPTION_ID_AD_FREE_YEARLY_9_99 = "com.ad_free_yearly_9.99";
    public static final String SUBSCRIPTION_ID_AD_FREE_YEARLY_19_99 = "com.ad_free_yearly_19.99";
    public static final String SUBSCRIPTION_ID_AD_FREE_MONTHLY_0_99 = "com.ad_free_monthly_0.99";
    public static final String SUBSCRIPTION_ID_AD_FREE_MONTHLY_1_99 = "com.ad_free_monthly_1.99";
    public static final String SUBSCRIPTION_ID_AD_FREE_MONTHLY_4_99 = "com.ad_free_monthly_4.99";

    /**
     * Returns a newly built mutable list on each call, so a caller can change it without affecting
     * later calls.
     */
    public static List<String> getAllIapIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(IAP_GOOGLE_PLAY_PASS);
        return ids;
    }

    /**
     * The result has the fixed ids first, in the order they are added here, not the order they are
     * declared. The dynamic ids follow in a set order: onboarding first product, onboarding second
     * product, subscription config first product, subscription config second product, ad-free
     * plan, upgrade plan.
     */
    public static List<String> getAllSubscriptionIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(SUBSCRIPTION_ID_GOLD_ALPHA);
        ids.add(SUBSCRIPTION_ID_GOLD_PLAN_YEARLY);
        ids.add(SUBSCRIPTION_ID_GOLD_PLAN_YEARLY_V2);
        ids.add(SUBSCRIPTION_ID_GOLD_PLAN_MONTHLY);
        ids.add(SUBSCRIPTION_ID_PRO_PLAN_MONTHLY);

        Collections.addAll(ids, SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY, SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY, SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY_V2, SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY_V2);


        Collections.addAll(ids, SUBSCRIPTION_ID_GOLD_PLAN_YEARLY_V3, SUBSCRIPTION_ID_GOLD_PLAN_MONTHLY_V2, SUBSCRIPTION_ID_PRO_PLAN_YEARLY, SUBSCRIPTION_ID_PRO_PLAN_MONTHLY_V2);

        Collections.addAll(ids, SUBSCRIPTION_ID_PLATINUM_PLAN_MONTHLY_V3, SUBSCRIPTION_ID_PLATINUM_PLAN_YEARLY_V3, SUBSCRIPTION_ID_PREMIUM_YEARLY_24_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_29_99);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_PROMOTION, SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_1, SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_2);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_YEARLY_39_99_DISCOUNT_3, SUBSCRIPTION_ID_PREMIUM_YEARLY_49_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_59_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_69_99);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_YEARLY_79_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_89_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_99_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_15_99);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_11_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_7_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_4_99, SUBSCRIPTION_ID_PREMIUM_YEARLY_MARKETING_TRIAL);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_YEARLY_14_99_OFFER, SUBSCRIPTION_ID_PREMIUM_YEARLY_19_99, SUBSCRIPTION_ID_PREMIUM_MONTHLY, SUBSCRIPTION_ID_PREMIUM_MONTHLY_2_39);

        Collections.addAll(ids, SUBSCRIPTION_ID_PREMIUM_MONTHLY_3_19, SUBSCRIPTION_ID_PREMIUM_MONTHLY_3_99, SUBSCRIPTION_ID_PREMIUM_WEEKLY_0_99, SUBSCRIPTION_ID_AD_FREE_YEARLY_9_99);

        Collections.addAll(ids, SUBSCRIPTION_ID_AD_FREE_YEARLY_19_99, SUBSCRIPTION_ID_AD_FREE_MONTHLY_0_99, SUBSCRIPTION_ID_AD_FREE_MONTHLY_1_99, SUBSCRIPTION_ID_AD_FREE_MONTHLY_4_99);

        Collections.addAll(ids, ITC_ANNUAL_1, ITC_ANNUAL_2, ITC_ANNUAL_3, ITC_ANNUAL_4);

        Collections.addAll(ids, ITC_ANNUAL_5, ITC_ANNUAL_6, ITC_ANNUAL_7, ITC_ANNUAL_8);

        ids.add(ITC_MONTHLY_1);
        ids.add(ITC_WEEKLY_1);

        // Make sure we always fetch onboarding
        String productId = RemoteConfigManager.subscriptionConfigOnboardingFirstProduct(false);
        // TextUtils.isEmpty rejects both null and "", so a missing config value adds nothing.
        // contains scans the whole list with equals. For example, a config value of
        // "com.premium_yearly_49.99" is already present and is skipped, while an id that matches
        // no constant is appended at the end.
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }
        productId = RemoteConfigManager.subscriptionConfigOnboardingSecondProduct(false);
        // Each dynamic id is checked against everything added before it, including earlier dynamic
        // ids. If both onboarding getters return the same id, it is appended only once.
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }

        // Make sure we always fetch subscription config
        productId = RemoteConfigManager.subscriptionConfigFirstProduct(false);
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }
        productId = RemoteConfigManager.subscriptionConfigSecondProduct(false);
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }

        // Make sure we always fetch ad free
        productId = RemoteConfigManager.adFreePlanSubscriptionId();
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }

        // Make sure we always fetch from engine plan upgrade
        productId = SubscriptionsEngineHelper.getUpgradePlanProductId();
        // The upgrade-plan id is read last, so when it is new it is always the final element of
        // the list.
        if (!TextUtils.isEmpty(productId) && !ids.contains(productId)) {
            ids.add(productId);
        }


        // The fixed part holds 55 entries: five single adds plus twelve batches of four, plus the
        // two trailing single adds. Each call therefore returns between 55 and 61 ids, depending
        // on how many of the six dynamic values are non-empty and not already present.
        return ids;
    }

    /**
     * Looks up the key under the name "PLAY_BILLING_LICENSE_KEY" on every call. Nothing is cached
     * here, so the value reflects whatever the keystore holds when the method runs.
     */
    public static String getLicenseKey() {
        return Ivory_Java.Instance.Keystore.Get("PLAY_BILLING_LICENSE_KEY");
    }
}
