/*
 * Pushes the signed-in user's identity and subscription state to Leanplum. setUserProperties reads
 * the email, digest opt-in and premium plan from Settings and MembershipUtils, sends them as one
 * attribute map and forces a content update, then refreshes consent ids through IvoryHelper.
 * updateUserEmailOptIn sends only the opt-in attribute.
 */
package fm.player.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.leanplum.Leanplum;

import fm.player.data.settings.Settings;
import fm.player.premium.MembershipUtils;
import fm.player.utils.IvoryHelper;
import fm.player.utils.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.MiscUtils;

public class LeanplumAnalytics {

    private static final String ATTRIBUTE_EMAIL = "email";
    private static final String ATTRIBUTE_EMAIL_OPT_IN = "email_opt_in";
    private static final String ATTRIBUTE_SUBSCRIPTION_STATUS = "subscription_status";
    private static final String ATTRIBUTE_SUBSCRIPTION_TYPE = "subscription_type";

    /**
     * Formats the first-open timestamp as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     * Returns null when no timestamp above zero is stored.
     */
    private static String getFirstTimeOpenDate(Context context) {
        long firstOpen = PrefUtils.getFirstTimeOpen(context);
        if (firstOpen > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date firstOpenTime = new Date(firstOpen);
            return dateFormat.format(firstOpenTime);
        }

        return null;
    }

    private static String getSubscriptionStatusValue(boolean isPremiumMember) {
        return isPremiumMember ? "active" : "inactive";
    }

    /**
     * Weekly is checked before monthly, and any other non-empty plan id counts as year. A
     * non-member or an empty plan id gives none.
     */
    private static String getSubscriptionTypeValue(Context context, boolean isPremiumMember) {
        if (isPremiumMember) {
            String premiumPlanId = MembershipUtils.getActivePlanId(context);

            if (!TextUtils.isEmpty(premiumPlanId)) {
                if (MembershipUtils.isPlayerFMPremiumWeeklySubscription(premiumPlanId)) {
                    return "week";
                } else if (MembershipUtils.isPlayerFMPremiumMonthlySubscription(premiumPlanId)) {
                    return "month";
                } else {
                    // Default to Yearly
                    return "year";
                }
            }
        }

        return "none";
    }

    public static void setUserProperties(Context context) {
        String currentLocalUserId = Settings.getInstance(context).getUserEmail();

        // The email serves as the Leanplum user ID
        if (!TextUtils.isEmpty(currentLocalUserId)) {
            Leanplum.setUserId(currentLocalUserId);
        }

        // The email attribute is always sent, even when the email is empty or null and setUserId
        // was skipped.
        HashMap<String, Object> userAttributes = MiscUtils.singletonMap(ATTRIBUTE_EMAIL, currentLocalUserId);

        userAttributes.put(ATTRIBUTE_EMAIL_OPT_IN, Settings.getInstance(context).isUserMailDigest());

        boolean premiumMember = MembershipUtils.isPremiumMember(context);
        userAttributes.put(ATTRIBUTE_SUBSCRIPTION_STATUS, getSubscriptionStatusValue(premiumMember));
        userAttributes.put(ATTRIBUTE_SUBSCRIPTION_TYPE, getSubscriptionTypeValue(context, premiumMember));

        Leanplum.setUserAttributes(userAttributes);
        Leanplum.forceContentUpdate();

        IvoryHelper.updateLeanplumConsentIds(context);
    }

    public static void updateUserEmailOptIn(boolean enableAccountUpdates) {
        HashMap<String, Object> userAttributes = new HashMap<>();
        userAttributes.put(ATTRIBUTE_EMAIL_OPT_IN, enableAccountUpdates);

        // Sends a map holding only the opt-in attribute, then forces a content update, as
        // setUserProperties does.
        Leanplum.setUserAttributes(userAttributes);
        Leanplum.forceContentUpdate();
    }
}
