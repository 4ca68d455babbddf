/*
 * Reads the subscription tray's remote configuration (RemoteConfigManager's
 * android_subscription_config and android_subscription_config_onboarding) from its JSON text:
 * firstProductId (required), secondProductId, showSecondButton, priceBreakdown ("yearly",
 * "monthly" or "weekly": the period in which the products' prices are shown), badgeType
 * ("most_popular" or "discount_percentage"), showCrossedOutPrice, showPriceBelowCta,
 * closeButtonType ("top_button" or "text_button") and closeButtonSecondsToAppear.
 */
package unnamed;

import com.torverel.billing.view.BadgeType;
import com.torverel.billing.view.CloseButtonPosition;
import com.torverel.billing.view.SecondProductType;
import com.torverel.billing.view.SubscriptionConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubscriptionConfigParser {
    private SubscriptionConfigParser() {
    }

    /** Throws JSONException when the text is not a JSON object or has no firstProductId. */
    public static SubscriptionConfig parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new SubscriptionConfig(
                o.getString("firstProductId"),
                o.isNull("secondProductId") ? null : o.getString("secondProductId"),
                o.optBoolean("showSecondButton", false),
                secondProductType(o.optString("priceBreakdown")),
                badgeType(o.optString("badgeType")),
                o.optBoolean("showCrossedOutPrice", false),
                o.optBoolean("showPriceBelowCta", false),
                "text_button".equals(o.optString("closeButtonType")) ? CloseButtonPosition.TEXT_BUTTON : CloseButtonPosition.TOP_BUTTON,
                o.optInt("closeButtonSecondsToAppear", 0));
    }

    private static SecondProductType secondProductType(String priceBreakdown) {
        switch (priceBreakdown) {
            case "yearly":
                return SecondProductType.PLAN;
            case "monthly":
                return SecondProductType.PRICE;
            case "weekly":
                return SecondProductType.DURATION;
            default:
                return null;
        }
    }

    private static BadgeType badgeType(String badgeType) {
        switch (badgeType) {
            case "most_popular":
                return BadgeType.MOST_POPULAR;
            case "discount_percentage":
                return BadgeType.DISCOUNT_PERCENTAGE;
            default:
                return null;
        }
    }
}
