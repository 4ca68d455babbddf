/*
 * A promotional banner offering the premium upgrade, with an optional discount. Every constructor
 * runs init, which inflates the layout and binds the child views. It then applies remote-config
 * switches for the logo, title and close button, and fills the upgrade button through
 * setupUpgradeForPlan. setupUpgradeForPlan reads the stored plan JSON, price text and trial length
 * from preferences. It is public so it can be run again, and mShowingDiscount carries state
 * between runs. Tapping the view opens the upgrade screen, while close stores a timestamp and
 * posts two events instead of hiding the view itself.
 */
package fm.player.premium.promo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.analytics.RemoteConfigManager;
import fm.player.config.Features;
import fm.player.databinding.ViewPremiumDiscountSubscriptionsBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumPlanDetails;
import fm.player.premium.PremiumPlansHelper;
import fm.player.premium.PremiumUpgradeActivity;
import fm.player.premium.views.UpgradeButtonHelper;
import fm.player.ui.customviews.PillButtonWithDropShadow;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CustomTypefaceSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.Typefaces;


public class PremiumDiscountSubscriptionsView extends FrameLayout {

    private static final String TAG = "PremiumDiscountSubscrip";

    /**
     * These view fields are assigned only in bindViews, so they are null until init has run inside
     * a constructor.
     */
    View mClose;
    View mLogo;
    TextView mTitle;
    TextView mDescription;
    PillButtonWithDropShadow mUpgradeButton;

    /**
     * Set to true the first time the discount layout is applied and never set back to false. It
     * lets a later non-discount run know the button's title and subtitle were changed and must be
     * reset first.
     */
    private boolean mShowingDiscount;

    public PremiumDiscountSubscriptionsView(Context context) {
        super(context);
        init(context);
    }

    public PremiumDiscountSubscriptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PremiumDiscountSubscriptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Copies the binding's views into fields so the binding object is not kept. Only the close
     * button gets a listener here, debounced against repeated taps; the whole view's click
     * listener is set in afterViews.
     */
    private void bindViews(ViewPremiumDiscountSubscriptionsBinding binding) {
        mClose = binding.close;
        mLogo = binding.logo;
        mTitle = binding.title;
        mDescription = binding.description;
        mUpgradeButton = binding.upgradeButton;

        mClose.setOnClickListener(DebouncingOnClickListener.wrap(this::onCloseClicked));
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout as children of this FrameLayout, so the
        // views handed to bindViews are already in this view's hierarchy.
        ViewPremiumDiscountSubscriptionsBinding binding = ViewPremiumDiscountSubscriptionsBinding.inflate(inflater, this, true);
        bindViews(binding);
        afterViews(context);
    }

    private void afterViews(Context context) {
        // A tap anywhere not consumed by a child, including the banner background, starts the
        // upgrade. Unlike the close button, this listener is not debounced.
        setOnClickListener(this::onUpgradeClicked);

        boolean showTitle = RemoteConfigManager.showPremiumPromoSubscriptionsLogoAndTitle();
        if (showTitle) {
            mLogo.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);

            String titleString = context.getString(R.string.feature_promo_premium_plan_title);
            // Wraps each occurrence of the exact brand text in "[c]" tokens so
            // setSpanBetweenTokens can style it. If a translation spells it differently, nothing
            // gets wrapped.
            titleString = titleString.replace("Player FM", "[c]Player FM[c]");

            Typeface fontBold = Typefaces.getAppFontLight(getContext());
            // Falls back to the default typeface with normal style when the app font can't be
            // loaded, so CustomTypefaceSpan never receives a null typeface.
            if (fontBold == null) {
                fontBold = Typeface.create((Typeface) null, Typeface.NORMAL);
            }

            // The tokenized brand text receives both the theme's body-text colour and the font
            // span.
            mTitle.setText(StringUtils.setSpanBetweenTokens(titleString, "[c]", new ForegroundColorSpan(ActiveTheme.getBodyText1Color(getContext())), new CustomTypefaceSpan("", fontBold)));
        } else {
            mLogo.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
        }

        // Visibility of the close button comes only from remote config; close() stays reachable
        // through this button.
        boolean showClose = RemoteConfigManager.showPremiumPromoSubscriptionsCloseButton();
        if (showClose) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }

        setupUpgradeForPlan();

    }

    private void onUpgradeClicked(View view) {
        upgrade();
    }

    private void onCloseClicked(View view) {
        close();
    }

    private void upgrade() {
        // NEW_TASK lets startActivity work even when the view's context is not an Activity.
        // NO_ANIMATION skips the window transition.
        Intent intent = PremiumUpgradeActivity.newIntent(getContext(), "promo");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getContext().startActivity(intent);
    }

    public void close() {
        // PremiumPromos.canShowDiscountPromoAboveSubscriptions reads this timestamp and keeps the
        // banner hidden until more than a week has passed.
        PrefUtils.setPromoPremiumDiscountSubscriptionClosedTimestamp(getContext(), System.currentTimeMillis());

        EventBus.getDefault().post(new Events.HidePremiumDiscountPromo());
        EventBus.getDefault().post(new Events.RefreshAutomaticSubscriptionsView());
    }

    public void setupUpgradeForPlan() {

        // Get data for player.fm premium plan
        String planDetailsString = PrefUtils.getPlayerFmPremiumPlanDetailsJson(getContext());
        String planPrice = PrefUtils.getPlayerFmPremiumPlanPriceText(getContext());

        // These defaults mean "no discount". They remain in place when the JSON is empty, missing
        // or fails to parse.
        boolean haveIntroductoryPeriod = false;
        long basePriceValue = 0;
        long introductoryPriceValue = 0;
        String introductoryPrice = null;

        // Parse plan details
        if (!TextUtils.isEmpty(planDetailsString)) {
            try {
                // Any parse failure is caught and ignored. The defaults above stay, so the button
                // falls back to the regular plan wording.
                PremiumPlanDetails details = new Gson().fromJson(planDetailsString, PremiumPlanDetails.class);
                if (details != null) {
                    haveIntroductoryPeriod = details.haveIntroductoryPeriod;

                    basePriceValue = details.basePriceValue;

                    introductoryPrice = details.introductoryPrice;
                    introductoryPriceValue = details.introductoryPriceValue;
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        String trialLengthDays = PrefUtils.getPlayerFMPremiumPlanFreeTrialDays(getContext());

        if (Features.debug() && TextUtils.isEmpty(planPrice)) {
            planPrice = "$49.99";
        }

        // Only a result above zero switches the button to free-trial wording in either branch
        // below.
        int freeTrialLengthDays = NumberUtils.intValueOf(trialLengthDays);

        // Set discount description
        if (haveIntroductoryPeriod && basePriceValue > 0 && introductoryPriceValue > 0) {

            Phrase phrase = Phrase.from(getResources().getString(R.string.promo_premium_plan_discount));
            phrase.put("discount_value", PremiumPlansHelper.calculateDiscountPercentage(basePriceValue, introductoryPriceValue));

            CharSequence description = StringUtils.setSpanBetweenTokens2(phrase.format(), "{start-color}", new ForegroundColorSpan(ActiveTheme.getAccentColor(getContext())));
            mDescription.setText(description);
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }

        // The discount button depends only on the flag, so it is shown even when the prices
        // checked above were zero. In that case introductoryPrice may still be null.
        if (haveIntroductoryPeriod) {
            mShowingDiscount = true;

            UpgradeButtonHelper.adjustUpgradeSubtitleForDiscount(mUpgradeButton, getContext());
            UpgradeButtonHelper.setUpgradeDiscountTitle(mUpgradeButton, getContext(), planPrice, introductoryPrice, false);

            if (freeTrialLengthDays > 0) {

                mUpgradeButton.setSubtitle(Phrase.from(getContext().getString(R.string.premium_free_trial_period)).put("trial_length_days", freeTrialLengthDays).format());
            } else {
                mUpgradeButton.setSubtitle(getResources().getString(R.string.action_upgrade_now));
            }

            // This is a one-shot listener: it removes itself before doing anything, so the button
            // is invalidated exactly once, on the first layout pass after its texts changed.
            mUpgradeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mUpgradeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    UiUtils.invalidateView(mUpgradeButton);
                }
            });

        } else {

            // The reset runs only if an earlier call applied the discount layout. This avoids
            // resetting a button that still holds its default state.
            if (mShowingDiscount) {
                mUpgradeButton.resetTitleAndSubtitleToDefaultState();
            }

            if (freeTrialLengthDays > 0) {
                mUpgradeButton.setTitle(Phrase.from(getContext().getString(R.string.premium_free_trial_period)).put("trial_length_days", freeTrialLengthDays).format());
                // When the price text is empty, no subtitle is set, so whatever subtitle the
                // button already had stays.
                if (!TextUtils.isEmpty(planPrice)) {
                    mUpgradeButton.setSubtitle(Phrase.from(getContext().getString(R.string.premium_plan_price_after_trial)).put("price", planPrice).format());
                }
            } else {
                mUpgradeButton.setTitle(getResources().getString(R.string.action_upgrade_now));
                if (!TextUtils.isEmpty(planPrice)) {
                    mUpgradeButton.setSubtitle(Phrase.from(getContext().getString(R.string.premium_plan_price_no_trial)).put("price", planPrice).format());
                }
            }
        }

    }
}
