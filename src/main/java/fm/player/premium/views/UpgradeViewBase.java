/*
 * Defines the contract a premium upgrade screen meets: which click listeners it accepts, how plan
 * pricing and product data reach it, and whether it follows the app's active theme. Concrete views
 * such as UpgradeView inflate and style their own layout. This base only forwards constructor
 * arguments to FrameLayout and holds no state.
 */
package fm.player.premium.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.ProductDetails;
import com.torverel.billing.view.SubscriptionConfig;

import java.util.List;

public abstract class UpgradeViewBase extends FrameLayout {

    public UpgradeViewBase(Context context) {
        super(context);
    }

    public UpgradeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpgradeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tells the hosting code whether the view takes its colours from the active theme; UpgradeView
     * returns false because it uses its own fixed theme.
     */
    public abstract boolean useActiveTheme();
    public abstract void setCloseOnClickListener(View.OnClickListener closeOnClickListener);
    public abstract void setNotNowOnClickListener(View.OnClickListener notNowOnClickListener);
    public abstract void setRestoreOnClickListener(View.OnClickListener restoreOnClickListener);

    public abstract void setUpgradePremiumOnClickListener(View.OnClickListener upgradePremiumOnClickListener);
    public abstract void setUpgradePremiumMonthlyOnClickListener(View.OnClickListener upgradePremiumMonthlyOnClickListener);
    public abstract void setUpgradeOnClickListener(UpgradeOnClickListener upgradeOnClickListener);

    public abstract void setPrivacyPolicyOnClickListener(View.OnClickListener privacyPolicyOnClickListener);

    public abstract void setTermsOfServiceOnClickListener(View.OnClickListener termsOfServiceOnClickListener);

    public abstract void setLearnMoreOnClickListener(View.OnClickListener learnMoreOnClickListener);

    /**
     * Prices arrive in micros, as in Play Billing, so a price of 4.99 is passed as 4990000
     * together with its currency code. The trial length is given in days.
     */
    public abstract void setPremiumPlanYearlyDetails(
            String name,
            long priceMicros,
            String priceCurrencyCode,
            boolean hasDiscount,
            String discountPercentage,
            boolean hasFreeTrial,
            long freeTrialPeriodDays,
            String productId);

    public abstract void setPremiumPlanMonthlyDetails(
            String name,
            long priceMicros,
            String priceCurrencyCode,
            boolean hasDiscount,
            String discountPercentage,
            boolean hasFreeTrial,
            long freeTrialPeriodDays,
            String productId);

    /**
     * Reports the product id the user chose, so one listener can serve every plan instead of one
     * View listener per plan.
     */
    public interface UpgradeOnClickListener {
        void onClick(String productId);
    }

    public enum PremiumFeature {
        MULTI_DEVICE_SYNC,
        PLAYLISTS,
        SPACE_SAVER,
        BOOKMARKS,
        RELAX_AND_SLEEP,
        NO_ADS,
        THEMES,
        ADVANCED_SETTINGS,
        ADVANCED_SEARCH
    }

    /**
     * UpgradeView passes both the config and the product list on to its subscription tray view.
     * The config call is where it checks billing availability.
     */
    public abstract void setSubscriptionConfig(SubscriptionConfig config);
    public abstract void setProductDetails(List<ProductDetails> products);
}
