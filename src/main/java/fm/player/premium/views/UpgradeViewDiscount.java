/*
 * Builds and drives a premium upgrade screen that offers the yearly plan, showing the discount
 * when an introductory price exists. Construction inflates the layout, copies the binding's views
 * into fields, styles them from the active theme's accent and background colours, and optionally
 * promotes one premium feature to the top of the list. The host then wires click listeners through
 * the setter overrides and pushes yearly pricing into setPremiumPlanYearlyDetails, which switches
 * the price area between discounted and full-price layouts. All setters touch fields that only
 * init fills in, so they rely on construction having run outside edit mode.
 */
package fm.player.premium.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.torverel.billing.view.SubscriptionConfig;

import fm.player.R;
import fm.player.databinding.UpgradeViewDiscountBinding;
import fm.player.premium.PremiumPlansHelper;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the yearly plan is rendered here; the monthly, learn-more, not-now, custom-listener, config
 * and product-details overrides leave the view unchanged.
 */
public class UpgradeViewDiscount extends UpgradeViewBase {

    View mCloseBtn;

    TextView mSaveBadgeText;

    View mPricesContainer;

    View mFullPriceContainer;

    TextView mFullPriceText;

    TextView mPriceText;
    TextView mPriceFirstBillingCycleText;

    TextView mUnlockFullExperienceText;

    TextView mTopMostFeatureTitle;

    View mFeatureMultiDeviceSync;
    View mFeaturePlaylists;
    View mFeatureSpaceSaver;
    View mFeatureBookmarks;
    View mFeatureRelaxAndSleep;
    View mFeatureRemoveAds;

    View mFooterContainerTopGradient;

    View mUpgradeButton;
    TextView mUpgradeButtonText;

    TextView mDiscountOfferBillingCycleText;

    View mRestoreSubscriptionBtn;
    View mTermsOfService;
    View mPrivacyPolicy;
    View mTopMostFeature;

    /**
     * Stays null unless the feature constructor is used, and showFeatureOnTop hides the topmost
     * row whenever it is null.
     */
    private UpgradeViewBase.PremiumFeature mFeatureOnTop;

    public UpgradeViewDiscount(Context context) {
        super(context);
        init(context);
    }

    public UpgradeViewDiscount(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpgradeViewDiscount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The field is assigned before init because init ends by reading it; with the order swapped
     * the promoted feature would always be null and the topmost row hidden.
     */
    public UpgradeViewDiscount(Context context, PremiumFeature feature) {
        super(context);
        mFeatureOnTop = feature;
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is inflated or bound, so every view field stays null there.
        if (isInEditMode()) {
            return;
        }

        // inflate with this as root attaches the layout to this view, and the binding is then
        // built on the returned root.
        UpgradeViewDiscountBinding binding = UpgradeViewDiscountBinding.bind(LayoutInflater.from(context).inflate(R.layout.upgrade_view_discount, this));
        // bindViews must run before afterViews, because the styling code reads the fields it
        // fills.
        bindViews(binding);
        afterViews(context);

        showFeatureOnTop(mFeatureOnTop);
    }

    /**
     * Copies each binding view into a field so the rest of the class and the listener setters can
     * reach it directly.
     */
    private void bindViews(UpgradeViewDiscountBinding binding) {
        mCloseBtn = binding.navigationUp;
        mSaveBadgeText = binding.saveBadgeText;
        mPricesContainer = binding.premiumPriceContainer;
        mFullPriceContainer = binding.premiumFullPriceContainer;
        mFullPriceText = binding.premiumFullPrice;
        mPriceText = binding.premiumPrice;
        mPriceFirstBillingCycleText = binding.premiumPriceFirstBillingCycle;

        mUnlockFullExperienceText = binding.upgradeUnlockFullExperienceText;

        mTopMostFeature = binding.topmostFeature;
        mTopMostFeatureTitle = binding.topmostFeatureTitle;

        mFeatureMultiDeviceSync = binding.featureMultiDeviceSync;
        mFeaturePlaylists = binding.featurePlaylists;
        mFeatureSpaceSaver = binding.featureSpaceSaver;
        mFeatureBookmarks = binding.featureBookmarks;
        mFeatureRelaxAndSleep = binding.featureRelaxAndSleep;
        mFeatureRemoveAds = binding.featureRemoveAds;
        mFooterContainerTopGradient = binding.footerContainerTopGradient;
        mUpgradeButton = binding.upgradeButton;
        mUpgradeButtonText = binding.upgradeButtonText;
        mDiscountOfferBillingCycleText = binding.discountOfferBillingCycleText;
        mRestoreSubscriptionBtn = binding.restoreSubscription;
        mTermsOfService = binding.termsOfService;
        mPrivacyPolicy = binding.privacyPolicy;
    }

    private void afterViews(Context context) {
        // The accent drives the badge, price box and button, and the button text colour is chosen
        // to stay readable on that accent.
        int accentColor = ActiveTheme.getAccentColor(context);
        int coloredButtonTextColor = ColorUtils.getColoredButtonTextColor(context, accentColor);

        // Gradient runs from the darker accent shade at the bottom to the lighter one at the top,
        // with a 10 dp corner radius; the upgrade button below uses the same colours with 8 dp
        // corners.
        GradientDrawable badgeShape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ColorUtils.toolbarGradientDarkerColor(accentColor), ColorUtils.toolbarGradientLighterColor(accentColor)});
        badgeShape.setCornerRadius(UiUtils.dpToPx(context, 10.0F));
        mSaveBadgeText.setBackground(badgeShape);
        mSaveBadgeText.setTextColor(coloredButtonTextColor);

        // The outlined rounded rectangle is tinted with the accent so the price box border matches
        // the badge and button.
        mPricesContainer.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_stroke_20dp, accentColor));

        // The raw string carries placeholders; the new-line one is replaced first, then the
        // fixed-space one on that result.
        mUnlockFullExperienceText.setText(StringUtils.replaceFixedSpacePlaceholder(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.upgrade_unlock_full_experience))));

        GradientDrawable buttonShape = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ColorUtils.toolbarGradientDarkerColor(accentColor), ColorUtils.toolbarGradientLighterColor(accentColor)});
        buttonShape.setCornerRadius(UiUtils.dpToPx(context, 8.0F));
        mUpgradeButton.setBackground(buttonShape);
        mUpgradeButtonText.setTextColor(coloredButtonTextColor);

        // Just add gradient to the very dark theme.
        if (ColorUtils.isColorVeryDark(ActiveTheme.getBackgroundColor(getContext()))) {
            // A translucent white gradient is laid over the footer's top edge only when the
            // background is very dark; on other themes the view's background is left as the layout
            // defines it.
            mFooterContainerTopGradient.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.gradient_white_bottom, Color.parseColor("#24FFFFFF")));
        }

        ArrayList<View> buttons = new ArrayList<>();
        buttons.add(mRestoreSubscriptionBtn);
        buttons.add(mCloseBtn);
        // Restore and close get a selectable ripple background when the theme background is dark,
        // passing true as the final flag.
        UiUtils.setSelectableBackgroundIfDarkBackground(context, buttons, true);
    }

    /**
     * Sets the top row's title from the feature and hides that feature's own row in the list below
     * so it is not shown twice. ADVANCED_SETTINGS, ADVANCED_SEARCH and THEMES have no list row, so
     * only the title changes. A null check comes first because switching on a null enum throws.
     */
    private void showFeatureOnTop(PremiumFeature feature) {
        if (feature != null) {
            switch (feature) {
                case SPACE_SAVER:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_space_saver);
                    mFeatureSpaceSaver.setVisibility(View.GONE);
                    break;
                case ADVANCED_SETTINGS:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_advanced_settings);
                    break;
                case NO_ADS:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_ad_free);
                    mFeatureRemoveAds.setVisibility(View.GONE);
                    break;
                case ADVANCED_SEARCH:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_personal_search);
                    break;
                case BOOKMARKS:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_bookmarks);
                    mFeatureBookmarks.setVisibility(View.GONE);
                    break;
                case RELAX_AND_SLEEP:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_zen_den);
                    mFeatureRelaxAndSleep.setVisibility(View.GONE);
                    break;
                case THEMES:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_themes);
                    break;
                case PLAYLISTS:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_playlists);
                    mFeaturePlaylists.setVisibility(View.GONE);
                    break;
                case MULTI_DEVICE_SYNC:
                    mTopMostFeatureTitle.setText(R.string.upgrade_feature_sync);
                    mFeatureMultiDeviceSync.setVisibility(View.GONE);
                    break;
            }
            // Reached for every non-null feature, including any enum value without a case, which
            // shows the row with its layout title unchanged.
            mTopMostFeature.setVisibility(VISIBLE);
        } else {
            mTopMostFeature.setVisibility(GONE);
        }
    }

    @Override
    public void setSubscriptionConfig(SubscriptionConfig subscriptionConfig) {

    }

    @Override
    public boolean useActiveTheme() {
        return true;
    }

    @Override
    public void setRestoreOnClickListener(View.OnClickListener onClickListener) {
        mRestoreSubscriptionBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void setCloseOnClickListener(View.OnClickListener onClickListener) {
        mCloseBtn.setOnClickListener(onClickListener);
    }

    /**
     * The button, the price box and the save badge share one listener, so tapping the price or the
     * badge starts the same upgrade flow as the button.
     */
    @Override
    public void setUpgradePremiumOnClickListener(OnClickListener onClickListener) {
        mUpgradeButton.setOnClickListener(onClickListener);
        mPricesContainer.setOnClickListener(onClickListener);
        mSaveBadgeText.setOnClickListener(onClickListener);
    }

    @Override
    public void setUpgradePremiumMonthlyOnClickListener(OnClickListener onClickListener) {
    }

    @Override
    public void setPrivacyPolicyOnClickListener(OnClickListener onClickListener) {
        mPrivacyPolicy.setOnClickListener(onClickListener);
    }

    @Override
    public void setTermsOfServiceOnClickListener(OnClickListener onClickListener) {
        mTermsOfService.setOnClickListener(onClickListener);
    }

    @Override
    public void setPremiumPlanMonthlyDetails(String productId, long fullPriceMicros, String fullPrice, boolean freeTrial, String freeTrialBillingPeriod, boolean introductoryPrice, long introductoryPriceMicros, String introductoryPriceFormatted) {
    }

    @Override
    public void setPremiumPlanYearlyDetails(String productId, long fullPriceMicros, String fullPrice, boolean freeTrial, String freeTrialBillingPeriod, boolean introductoryPrice, long introductoryPriceMicros, String introductoryPriceFormatted) {
        // With an introductory price, the struck full price, the first-cycle label and the
        // billing-cycle explanation are all shown.
        if (introductoryPrice) {
            mFullPriceContainer.setVisibility(VISIBLE);
            mPriceFirstBillingCycleText.setVisibility(VISIBLE);
            mDiscountOfferBillingCycleText.setVisibility(VISIBLE);

            // When either micros value is zero or negative the badge is neither shown nor hidden
            // here, so it keeps whatever visibility it had before this call.
            if (fullPriceMicros > 0 && introductoryPriceMicros > 0) {
                int save = PremiumPlansHelper.calculateDiscountPercentage(fullPriceMicros, introductoryPriceMicros);
                // A zero or negative percentage from the helper hides the badge instead of showing
                // a "save 0" style label.
                if (save > 0) {
                    // The percentage is substituted into the "save" key of the localized template.
                    mSaveBadgeText.setText(Phrase.from(getResources().getString(R.string.upgrade_discount_save_percentage))
                            .put("save", save)
                            .format()
                            .toString());
                    mSaveBadgeText.setVisibility(VISIBLE);
                } else {
                    mSaveBadgeText.setVisibility(GONE);
                }
            }

            // The full yearly price fills the per-year template's "price" key and is shown in the
            // full-price container above the discounted price.
            mFullPriceText.setText(Phrase.from(getResources().getString(R.string.billing_price_per_year))
                    .put("price", fullPrice)
                    .format()
                    .toString());
            mPriceText.setText(introductoryPriceFormatted);
            // The explanation names both amounts: the introductory price for the first cycle and
            // the full price for later ones.
            mDiscountOfferBillingCycleText.setText(Phrase.from(getResources().getString(R.string.billing_price_per_year_with_introductory_price))
                    .put("introductory_price", introductoryPriceFormatted)
                    .put("price", fullPrice)
                    .format()
                    .toString());

        } else {
            // Without an introductory price every discount view is hidden and the main price line
            // falls back to the full yearly price.
            mSaveBadgeText.setVisibility(GONE);
            mFullPriceContainer.setVisibility(GONE);
            mPriceFirstBillingCycleText.setVisibility(GONE);
            mDiscountOfferBillingCycleText.setVisibility(GONE);
            mPriceText.setText(fullPrice);
        }
    }

    @Override
    public void setLearnMoreOnClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public void setNotNowOnClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public void setUpgradeOnClickListener(UpgradeOnClickListener customRcViewClickLister) {
    }

    @Override
    public void setProductDetails(List<ProductDetails> productDetails) {
    }
}
