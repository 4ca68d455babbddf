/*
 * Builds the premium upgrade screen: a themed feature list, a "see all features" link and a
 * subscription tray of two plan options with a purchase button. Each constructor runs init, which
 * inflates the layout, binds the fields, picks a fixed black or red Theme depending on whether the
 * active background is dark, and styles everything in afterViews. Callers then register listeners
 * and pass a SubscriptionConfig and product details to the tray. The tray reports user actions
 * back through the SubscriptionTrayListener callbacks, which this view relays to the stored
 * listeners. In edit mode nothing is inflated, so the fields stay null.
 */
package fm.player.premium.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.ProductDetails;
import com.torverel.billing.view.SubscriptionConfig;
import com.torverel.billing.view.SubscriptionOptionView;
import com.torverel.billing.view.SubscriptionTrayView;

import fm.player.R;
import fm.player.data.api.RestApiUrls;
import fm.player.databinding.UpgradeViewBinding;
import fm.player.premium.BillingProcessorHelper;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.Theme;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;

import java.util.List;

import kotlin.Unit;
import unnamed.SubscriptionOptionBinding;
import unnamed.SubscriptionTrayBinding;
import unnamed.SubscriptionTrayListener;

public class UpgradeView extends UpgradeViewBase implements SubscriptionTrayListener {

    ImageViewTintBodyText1Color mCloseBtn;
    TextView mSkip;

    TextView mPremiumPlanTitle;
    View mUpgradeFeatureNoAds;

    LinearLayout mFeaturesContainer;
    AppCompatImageView mFeatureMultiDeviceSyncIcon;
    AppCompatImageView mFeaturePlaylistsIcon;
    AppCompatImageView mFeatureSpaceSaverIcon;
    AppCompatImageView mFeatureBookmarksIcon;
    AppCompatImageView mFeatureRelaxAndSleepIcon;
    AppCompatImageView mFeatureRemoveAdsIcon;

    View mSeeAllFeatures;
    TextView mSeeAllFeaturesText;
    ImageViewTintAccentColor mSeeAllFeaturesIcon;
    ImageView mAppLogo;
    SubscriptionTrayView mSubscriptionTrayView;

    /**
     * Decides which control onCloseTopButtonVisibilityChanged animates: the skip text when true,
     * the close icon otherwise. Only showSkipButton changes it.
     */
    private boolean mSkipButtonEnabled = false;

    /**
     * These listeners are kept rather than attached to views because the tray callbacks invoke
     * them later, always passing a null View.
     */
    private View.OnClickListener mRestoreClickListener;
    private View.OnClickListener mCloseClickListener;
    private View.OnClickListener mNotNowClickListener;

    private UpgradeOnClickListener mUpgradeOnClickListener;
    /**
     * A fixed theme chosen in init instead of the app's active theme, which matches useActiveTheme
     * returning false. mIsDarkTheme also selects the dark or light feature icons.
     */
    private Theme mTheme;
    private boolean mIsDarkTheme;

    public UpgradeView(Context context) {
        super(context);
        init(context);
    }

    public UpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpgradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setRestoreOnClickListener(View.OnClickListener restoreOnClickListener) {
        mRestoreClickListener = restoreOnClickListener;
    }

    @Override
    public void setCloseOnClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
        // Attached directly, because the close icon is part of this layout and not of the tray.
        mCloseBtn.setOnClickListener(listener);
    }

    @Override
    public void setNotNowOnClickListener(View.OnClickListener listener) {
        mNotNowClickListener = listener;
    }

    @Override
    public void loadProductDetails(List<String> productIds) {

    }

    @Override
    public void setUpgradePremiumOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setUpgradePremiumMonthlyOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setUpgradeOnClickListener(UpgradeOnClickListener upgradeOnClickListener) {
        mUpgradeOnClickListener = upgradeOnClickListener;
    }

    @Override
    public void setPrivacyPolicyOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setTermsOfServiceOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setLearnMoreOnClickListener(View.OnClickListener listener) {
        // The whole see-all container takes the click, not only its text.
        mSeeAllFeatures.setOnClickListener(listener);
    }

    @Override
    public void setPremiumPlanYearlyDetails(String name,
                                            long priceMicros,
                                            String priceCurrencyCode,
                                            boolean hasDiscount,
                                            String discountPercentage,
                                            boolean hasFreeTrial,
                                            long freeTrialPeriodDays,
                                            String productId) {
    }

    @Override
    public void setPremiumPlanMonthlyDetails(String name,
                                             long priceMicros,
                                             String priceCurrencyCode,
                                             boolean hasDiscount,
                                             String discountPercentage,
                                             boolean hasFreeTrial,
                                             long freeTrialPeriodDays,
                                             String productId) {

    }

    @Override
    public void onCloseTopButtonVisibilityChanged(boolean visible) {
        // Skip is hidden with GONE so it frees its space, while the close icon uses INVISIBLE and
        // keeps its slot. Both come back with a fade-in.
        if (mSkipButtonEnabled) {
            if (visible) {
                AnimationsUtils.fadeIn(mSkip);
            } else {
                mSkip.setVisibility(GONE);
            }
        } else {
            if (visible) {
                AnimationsUtils.fadeIn(mCloseBtn);
            } else {
                mCloseBtn.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onNotNotClicked() {
        // The listener receives a null View, so it must not read its argument. Nothing happens if
        // no listener was registered.
        if (mNotNowClickListener != null) {
            mNotNowClickListener.onClick(null);
        }
    }

    @Override
    public void onPurchaseClicked(String productId) {
        // Relays the product id chosen in the tray unchanged. The click is dropped if
        // setUpgradeOnClickListener was never called.
        if (mUpgradeOnClickListener != null) {
            mUpgradeOnClickListener.onClick(productId);
        }
    }

    @Override
    public void onRestoreClicked() {
        if (mRestoreClickListener != null) {
            mRestoreClickListener.onClick(null);
        }
    }

    /** The tray's privacy and terms links open their page in the browser. */
    public void onLinkClicked(String url) {
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), url, false);
    }

    @Override
    public void onProductSelected(String productId) {

    }

    @Override
    public void onProductDetailsBind(SubscriptionOptionView view, ProductDetails details) {
    }

    private void afterViews(Context context) {

        // All colours come from mTheme, so the only part of the active theme that affects this
        // screen is whether its background is dark.
        int bodyText1Color = mTheme.getBodyText1Color();
        int bodyText2Color = mTheme.getBodyText2Color();
        int bodyText3Color = mTheme.getBodyText3Color();
        int accentColor = mTheme.getAccentColor();
        int backgroundColor = mTheme.getBackgroundColor();


        Typeface regularFont = Typefaces.getAppFontRegular(context);
        Typeface mediumFont = Typefaces.getAppFontMedium(context);
        Typeface boldFont = Typefaces.getAppFontBold(context);


        mCloseBtn.tint(bodyText1Color);

        mSkip.setTextColor(bodyText1Color);

        mPremiumPlanTitle.setTextColor(accentColor);
        // The app name is wrapped in [c] tokens so that setSpanBetweenTokens colours that part
        // with the body text colour while the rest of the title keeps the accent colour. If the
        // translated string does not contain that exact name, no tokens are inserted.
        String text = getContext().getString(R.string.feature_promo_premium_plan_title)
                .replace("Player FM", "[c]Player FM[c]");
        mPremiumPlanTitle.setText(StringUtils.setSpanBetweenTokens(text, "[c]", new ForegroundColorSpan(bodyText1Color)));

        setupFeaturesStyle(bodyText1Color, bodyText2Color);

        mSeeAllFeaturesText.setTextColor(accentColor);
        mSeeAllFeaturesIcon.tint(accentColor);

        {
            mSubscriptionTrayView.setBackgroundColor(backgroundColor);
            // Inner tray views are reachable only through this setStyle callback, which hands over
            // the tray's binding. The lambda returns null as its Unit result.
            mSubscriptionTrayView.setStyle((SubscriptionTrayBinding c) -> {

                c.containerSubscriptionTray.setBackgroundColor(backgroundColor);

                // Both plan options get identical styling, so they differ only in selection state
                // and content.
                setupSubscriptionTrayOptionViewStyle(c.radioButtonSubscriptionOptionTop, accentColor, bodyText1Color, bodyText2Color, bodyText3Color, mediumFont, boldFont);
                setupSubscriptionTrayOptionViewStyle(c.radioButtonSubscriptionOptionBottom, accentColor, bodyText1Color, bodyText2Color, bodyText3Color, mediumFont, boldFont);

                {
                    // Uses the same bottom-to-top gradient, 8 dp radius and accent-derived text
                    // colour as UpgradeButton, so the purchase button matches the other upgrade
                    // buttons.
                    int textColor = ColorUtils.getColoredButtonTextColor(context, accentColor);
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]
                            {
                                    ColorUtils.toolbarGradientDarkerColor(accentColor),
                                    ColorUtils.toolbarGradientLighterColor(accentColor)
                            });
                    gradientDrawable.setCornerRadius(UiUtils.dpToPx(context, 8));

                    AppCompatTextView b = c.buttonPurchase;
                    b.setBackground(gradientDrawable);
                    b.setTextColor(textColor);
                    // Passing true keeps the button bold even if the app bold font is null.
                    setFont(b, boldFont, true);
                    b.setContentDescription(getResources().getString(R.string.action_upgrade_now));
                }

                {
                    TextView v = c.textViewTextBelowCTA1;
                    v.setTextColor(bodyText1Color);
                    setFont(v, regularFont);
                }
                {
                    AppCompatTextView v = c.textViewExit;
                    v.setTextColor(bodyText1Color);
                    // Pins both labels to 14 sp so they share a size.
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    setFont(v, regularFont);
                }
                {
                    AppCompatTextView v = c.buttonRestore;
                    v.setTextColor(accentColor);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    setFont(v, regularFont);
                }
                {
                    TextView v = c.textViewTextBelowCTA2;
                    v.setTextColor(bodyText2Color);
                    setFont(v, regularFont);
                }
                {
                    TextView v = c.textViewPrivacy;
                    // OR-ing the underline flag into the existing paint flags adds the underline
                    // while keeping every flag already set.
                    v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    v.setTextColor(accentColor);
                    setFont(v, regularFont);
                }
                {
                    TextView v = c.textViewLinksSeparator;
                    v.setTextColor(accentColor);
                    setFont(v, regularFont);
                }
                {
                    TextView v = c.textViewTerms;
                    v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    v.setTextColor(accentColor);
                    setFont(v, regularFont);
                }
                return null;
            });
        }
    }

    private void setupSubscriptionTrayOptionViewStyle(SubscriptionOptionView v, int accentColor, int bodyText1Color, int bodyText2Color, int bodyText3Color, Typeface mediumFont, Typeface boldFont) {

        // Unselected options use bodyText3 with a 0.3 alpha factor, for both the border and the
        // radio ring.
        int notSelectedTintColor = ColorUtils.adjustAlpha(bodyText3Color, 0.3f);

        // The selected entry must be added before the empty one. StateListDrawable uses the first
        // entry that matches, and the empty state set matches everything, so reversing the order
        // would never show the selected background.
        StateListDrawable backgroundStateListDrawable = new StateListDrawable();
        {
            Drawable drawable = ImageUtils.getColoredDrawable(v.getContext(), R.drawable.upgrade_plan_background_selected, accentColor);
            backgroundStateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
        }
        {
            Drawable drawable = ImageUtils.getColoredDrawable(v.getContext(), R.drawable.upgrade_plan_background_not_selected, notSelectedTintColor);
            backgroundStateListDrawable.addState(new int[]{}, drawable);
        }
        v.setBackground(backgroundStateListDrawable);

        v.setRadioButtonColors(accentColor, notSelectedTintColor);

        // The badge gets fixed black text on its own drawable, independent of the theme. The
        // remaining texts follow the body colours.
        v.setStyle((SubscriptionOptionBinding o) -> {
            {
                TextView v2 = o.textViewBadge;
                v2.setBackgroundResource(R.drawable.upgrade_plan_badge);
                v2.setTextColor(Color.BLACK);
                setFont(v2, boldFont, true);
            }
            {
                TextView v2 = o.textViewTitle;
                v2.setTextColor(bodyText1Color);
                setFont(v2, boldFont, true);
            }
            {
                TextView v2 = o.textViewPriceMain;
                v2.setTextColor(bodyText1Color);
                setFont(v2, boldFont, true);
            }
            {
                TextView v2 = o.textViewPriceSecondary;
                v2.setTextColor(bodyText1Color);
                setFont(v2, mediumFont);
            }
            {
                TextView v2 = o.textViewPrimaryPriceCrossedOut;
                v2.setTextColor(bodyText3Color);
                setFont(v2, mediumFont);
            }
            return null;
        });
    }

    private void bindViews(UpgradeViewBinding b) {
        mCloseBtn = b.navigationUp;
        mSkip = b.skip;

        mPremiumPlanTitle = b.premiumPlanTitle;

        mFeaturesContainer = b.featuresContainer;
        mFeatureMultiDeviceSyncIcon = b.featureMultiDeviceSyncIcon;
        mFeaturePlaylistsIcon = b.featurePlaylistsIcon;
        mFeatureSpaceSaverIcon = b.featureSpaceSaverIcon;
        mFeatureBookmarksIcon = b.featureBookmarksIcon;
        mFeatureRelaxAndSleepIcon = b.featureRelaxAndSleepIcon;
        mFeatureRemoveAdsIcon = b.featureRemoveAdsIcon;

        mSeeAllFeatures = b.seeAllFeaturesContainer;
        mSeeAllFeaturesText = b.seeAllFeatures;
        mSeeAllFeaturesIcon = b.seeAllFeaturesExpandoIcon;

        mSubscriptionTrayView = b.subscriptionTrayView;

        mUpgradeFeatureNoAds = b.upgradeFeatureNoAds;

        mAppLogo = b.appLogo;
    }

    private void init(Context context) {
        // The editor preview shows only an empty frame, and the view fields stay null.
        if (isInEditMode()) {
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as root attaches the layout and returns this view, which the
            // binding is then built from.
            View v = inflater.inflate(R.layout.upgrade_view, this);
            bindViews(UpgradeViewBinding.bind(v));

            mIsDarkTheme = ActiveTheme.isBackgroundDark(context);
            // Only dark versus non-dark is taken from the active theme; the actual colours come
            // from one of two fixed themes.
            mTheme = mIsDarkTheme ? Theme.newInstanceBlack(context) : Theme.newInstanceDefaultRed(context);

            // Must run last, because it reads mTheme and mIsDarkTheme and styles the fields bound
            // just above.
            afterViews(context);
        }
    }

    private void setFont(TextView v, Typeface font) {
        setFont(v, font, false);
    }

    /**
     * A null app font falls back to the default typeface in bold or normal style, so bold text
     * stays bold without the custom font.
     */
    private void setFont(TextView v, Typeface font, boolean bold) {
        if (font != null) {
            v.setTypeface(font);
        } else {
            v.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Ignores the clicked view, and does nothing if no upgrade listener is set.
     */
    private void onYearlyPlanClicked(View v) {
        if (mUpgradeOnClickListener != null) {
            mUpgradeOnClickListener.onClick("com.premium_yearly_39.99");
        }
    }

    /**
     * Dark icon variants are chosen when the background is dark. The text colours are then applied
     * by walking the container.
     */
    private void setupFeaturesStyle(int bodyText1Color, int bodyText2Color) {
        mFeatureMultiDeviceSyncIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_sync_dark : R.drawable.ic_upgrade_feature_sync);
        mFeaturePlaylistsIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_playlists_dark : R.drawable.ic_upgrade_feature_playlists);
        mFeatureSpaceSaverIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_space_saver_dark : R.drawable.ic_upgrade_feature_space_saver);
        mFeatureBookmarksIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_bookmarks_dark : R.drawable.ic_upgrade_feature_bookmarks);
        mFeatureRelaxAndSleepIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_relax_and_sleep_dark : R.drawable.ic_upgrade_feature_relax_and_sleep);
        mFeatureRemoveAdsIcon.setImageResource(mIsDarkTheme ? R.drawable.ic_upgrade_feature_no_ads_dark : R.drawable.ic_upgrade_feature_no_ads);
        updateFeaturesStyle(mFeaturesContainer, bodyText1Color, bodyText2Color);
    }

    /**
     * Walks the tree depth-first. Only the two themed text view types are recoloured: medium
     * body-1 text gets bodyText1 and regular body-2 text gets bodyText2. Any other TextView keeps
     * its layout colour.
     */
    private void updateFeaturesStyle(ViewGroup group, int bodyText1Color, int bodyText2Color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                updateFeaturesStyle((ViewGroup) v, bodyText1Color, bodyText2Color);
            } else if (v != null) {
                if (v instanceof TextViewMediumBodyText1) {
                    ((TextView) v).setTextColor(bodyText1Color);
                } else if (v instanceof TextViewRegularBodyText2) {
                    ((TextView) v).setTextColor(bodyText2Color);
                }
            }
        }
    }

    /**
     * Enabling only stores the flag and the listener; the skip text appears later, when
     * onCloseTopButtonVisibilityChanged(true) fades it in. Disabling hides it at once, and later
     * visibility changes then act on the close icon.
     */
    public void showSkipButton(boolean visible, View.OnClickListener listener) {
        if (visible) {
            mSkipButtonEnabled = true;
            mSkip.setOnClickListener(listener);
        } else {
            mSkipButtonEnabled = false;
            mSkip.setVisibility(GONE);
        }
    }

    @Override
    public boolean useActiveTheme() {
        return false;
    }

    @Override
    public void setSubscriptionConfig(SubscriptionConfig config) {
        mSubscriptionTrayView.configure(config, RestApiUrls.getPrivacyUrl(), RestApiUrls.getTermsUrl(), this);
        // When billing is unavailable, a second setStyle pass rebinds the purchase button's text
        // and click handler. It follows the config call so that it acts on the tray after the
        // config has been applied.
        if (!BillingProcessorHelper.isBillingAvailable(getContext())) mSubscriptionTrayView.setStyle((SubscriptionTrayBinding v) -> bindSubscribeButton(v));
    }

    // Without billing, the purchase button directly requests the yearly plan
    private Unit bindSubscribeButton(SubscriptionTrayBinding c) {
        AppCompatTextView b = c.buttonPurchase;
        b.setText(R.string.mm_billing_subscribe_now);
        b.setOnClickListener(this::onYearlyPlanClicked);
        return null;
    }

    @Override
    public void setProductDetails(List<ProductDetails> products) {
        mSubscriptionTrayView.selectProducts(products);
    }
}
