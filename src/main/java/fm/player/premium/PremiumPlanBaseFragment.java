/*
 * Shared base for one premium plan page: subclasses inflate the layout in getView, bind it in
 * bindViews and fill the feature list in initFeaturesViews, while this class owns the upgrade
 * button, the pricing data and the purchase routing. The lifecycle runs onCreateView (getView,
 * bindViews, then the inflated listener), then onViewCreated, which calls afterViews to build the
 * upgrade button, colour the upgrade area and lay out the features. Price, currency and trial
 * setters may arrive at any time; the currency and trial ones refresh the button text when they
 * can. A tap on the button either opens memberships through PremiumPlansListener or starts a
 * purchase on the BillingActivity host.
 */
package fm.player.premium;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import fm.player.R;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;

public abstract class PremiumPlanBaseFragment extends Fragment implements IPremiumPlanPage {

    private static final String TAG = PremiumPlanBaseFragment.class.getSimpleName();

    // Views
    View mOpenPlanTourButton;
    LinearLayout mFeaturesContainer;
    View mActivePlanView;

    // Views for upgrade button
    View mUpgradeContainer;
    View mUpgradeButtonDivider;
    FrameLayout mUpgradeButtonWrapper;
    /**
     * Created in setUpgradeButton rather than inflated, and null until afterViews runs, which is
     * why the show and update methods check it.
     */
    PremiumPlanUpgradeButton mUpgradeButtonView;



    // Data
    private double mYearlyPrice;
    private double mMonthlyPrice;
    private String mYearlyPriceText;
    private String mMonthlyPriceText;
    private String mCurrency;
    private String mYearlyPlanTrialPeriodDays;

    /**
     * Feature to list first, with an optional title override; a title of 0 means no override.
     */
    protected String mFeatureOnTopId;
    protected int mFeatureOnTopTitleRes = 0;
    /**
     * When true, the upgrade button opens memberships instead of buying; it changes only through
     * showMembershipsButton.
     */
    private boolean mShowMembershipsButton;

    // Listeners
    private IFragmentInflated mFragmentInflatedListener;
    private PremiumPlansListener mPlansListener;
    private View.OnClickListener mUpgradeButtonClickListener;

    /**
     * Passed unchanged to BillingActivity.purchasePremiumPlan when buying.
     */
    private int mPremiumPlanTier;
    private String mSourceView;


    /**
     * Order matters: the button must exist before any content is applied, and mUpgradeContainer
     * and mUpgradeButtonDivider must already be set by bindBaseViews, or these calls throw
     * NullPointerException.
     */
    public void afterViews() {
        setUpgradeButton();
        mUpgradeContainer.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        // The divider gets the gradient drawable recoloured to the same background colour as the
        // container set just above.
        Drawable d = ImageUtils.getColoredDrawable(getContext(), R.drawable.gradient_white, ActiveTheme.getBackgroundColor(getContext()));
        mUpgradeButtonDivider.setBackground(d);

        // A BillingActivity host replaces any feature stored earlier by moveFeatureToTop; any
        // other host keeps the stored values.
        if (getActivity() != null && getActivity() instanceof BillingActivity) {
            mFeatureOnTopId = ((BillingActivity) getActivity()).getFeatureOnTopId();
            mFeatureOnTopTitleRes = ((BillingActivity) getActivity()).getFeatureOnTopTitleRes();
        }
        initFeaturesViews(mFeatureOnTopId, mFeatureOnTopTitleRes);

    }

    /**
     * The only place the shared view fields are assigned; it must run before afterViews, which
     * uses them.
     */
    public void bindBaseViews(View tourButton, LinearLayout featuresContainer, View activePlan, View upgradeContainer,
                                 View upgradeButtonDivider, FrameLayout upgradeButtonWrapper) {
        mOpenPlanTourButton = tourButton;
        mFeaturesContainer = featuresContainer;
        mActivePlanView = activePlan;
        mUpgradeContainer = upgradeContainer;
        mUpgradeButtonDivider = upgradeButtonDivider;
        mUpgradeButtonWrapper = upgradeButtonWrapper;

        // Listeners
        mOpenPlanTourButton.setOnClickListener(DebouncingOnClickListener.wrap(view -> openPlanTour()));
    }

    public abstract void bindViews(View parentView);

    /**
     * Membership mode short-circuits: only the plans listener is asked to show memberships, no
     * purchase starts and the external click listener is not told. Otherwise the external listener
     * hears the click first, then purchasePremium runs.
     */
    public void buyPlan() {
        if (mShowMembershipsButton) {
            if (mPlansListener != null) {
                mPlansListener.showMemberships();
            }
            return;
        }

        if (mUpgradeButtonClickListener != null) {
            mUpgradeButtonClickListener.onClick(mUpgradeButtonView);
        }

        purchasePremium();
    }

    public String getCurrency() {
        return mCurrency;
    }

    public double getMonthlyPrice() {
        return mMonthlyPrice;
    }

    public String getMonthlyPriceText() {
        return mMonthlyPriceText;
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public void onResume() {
        // Each resume casts the host to BillingActivity and asks it to refresh its active plans.
        super.onResume();
        ((BillingActivity) getActivity()).updateActivePlans();
    }

    public double getYearlyPrice() {
        return mYearlyPrice;
    }

    public abstract void initFeaturesViews(String featureOnTopId, int featureOnTopTitleRes);

    /**
     * Stores the choice so that later rebuilds keep it, then rebuilds the features at once through
     * the subclass.
     */
    public void moveFeatureToTop(String featureId, int featureOnTopTitleRes) {
        mFeatureOnTopId = featureId;
        mFeatureOnTopTitleRes = featureOnTopTitleRes;
        initFeaturesViews(mFeatureOnTopId, mFeatureOnTopTitleRes);
    }

    public void openPlanTour() {
        Intent intent = PremiumPlanTourActivity.newIntent(getContext());
        // setFlags replaces every flag newIntent may have set with FLAG_ACTIVITY_NO_ANIMATION
        // alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getActivity().startActivity(intent);
    }

    private void purchasePremium() {
        // Does nothing when detached or when the host is not a BillingActivity.
        if (getActivity() == null || !(getActivity() instanceof BillingActivity)) {
            return;
        }

        ((BillingActivity) getActivity()).purchasePremiumPlan(mPremiumPlanTier);
    }

    @Override
    public void setActive(boolean active) {
        // INVISIBLE rather than GONE keeps the view's space, so the layout doesn't shift between
        // active and inactive plans. Nothing happens until bindBaseViews has set mActivePlanView.
        if (mActivePlanView != null) {
            mActivePlanView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
            mActivePlanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlansListener != null) {
                        mPlansListener.showMemberships();
                    }
                }
            });
        }
    }

    /**
     * Besides storing the currency, refreshes the button text, though the currency itself is not
     * part of that text; before afterViews there is no button to update.
     */
    public void setCurrency(String currency) {
        mCurrency = currency;
        updateUpgradeButtonContent();
    }

    /**
     * Clears and rebuilds the rows in the order of futuresIds, each with id -1. The title override
     * applies only when the id matches and the res is non-zero; e.g. a top THEMES with res 0 gets
     * the default themes row. The order is not changed here, so putting the top feature first is
     * left to the list passed in.
     */
    public void setFeaturesViews(Context context, ArrayList<String> futuresIds, String featureOnTopId, int featureOnTopTitleRes) {
        mFeaturesContainer.removeAllViews();
        for (String featureId : futuresIds) {
            if (featureOnTopId != null && featureOnTopId.equals(featureId) && featureOnTopTitleRes != 0) {
                mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(context, featureId,
                        -1, featureOnTopTitleRes));
            } else {
                mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(context, featureId, -1));
            }
        }
    }

    public void setFragmentInflatedListener(IFragmentInflated listener) {
        mFragmentInflatedListener = listener;
    }

    @Override
    public void setOnUpgradeButtonClickListener(View.OnClickListener listener) {
        mUpgradeButtonClickListener = listener;
    }

    public void setPlansListener(PremiumPlansListener plansListener) {
        mPlansListener = plansListener;
    }

    public void setPremiumPlanTier(int premiumPlanTier) {
        mPremiumPlanTier = premiumPlanTier;
    }

    public void setSourceView(String sourceView) {
        mSourceView = sourceView;
    }

    /**
     * A value set before afterViews is overwritten there by the stored preference.
     */
    public void setYearlyPlanTrialPeriodDays(String trialPeriodDaysWeek) {
        mYearlyPlanTrialPeriodDays = trialPeriodDaysWeek;
        updateUpgradeButtonContent();
    }

    public void setYearlyPrice(double yearlyPrice) {
        mYearlyPrice = yearlyPrice;
    }

    public void setYearlyPriceText(String yearlyPriceText) {
        mYearlyPriceText = yearlyPriceText;
    }

    @Override
    public void showMembershipsButton(boolean show) {
        // Without a button the whole call is dropped, flag included, so buyPlan keeps its earlier
        // routing.
        if (mUpgradeButtonView != null) {
            mShowMembershipsButton = show;

            if (show) {
                mUpgradeButtonView.setVisibility(View.VISIBLE);
                mUpgradeButtonView.showMembershipStyle();
            } else {
                mUpgradeButtonView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showUpgradeButton(boolean show) {
        // Leaves mShowMembershipsButton as it was, so a button shown in upgrade style still routes
        // according to the last showMembershipsButton call.
        if (mUpgradeButtonView != null) {
            if (show) {
                mUpgradeButtonView.setVisibility(View.VISIBLE);
                mUpgradeButtonView.showUpgradeStyle();
            } else {
                mUpgradeButtonView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getView inflates, bindViews wires the fields, and only then is the inflated listener
        // told.
        View parentView = getView(inflater, container);
        bindViews(parentView);
        if (mFragmentInflatedListener != null) {
            mFragmentInflatedListener.fragmentInflated();
        }
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterViews();
    }

    private void setUpgradeButton() {

        // Rereads the trial days from preferences on every call, then replaces whatever the
        // wrapper held with a new button.
        mYearlyPlanTrialPeriodDays = PrefUtils.getPlayerFMPremiumPlanFreeTrialDays(getContext());

        mUpgradeButtonView = new PremiumPlanUpgradeButton(getContext(), mYearlyPlanTrialPeriodDays);
        mUpgradeButtonView.setUpgradeButtonIconPadding(1);
        mUpgradeButtonView.setUpgradeButtonIcon(R.drawable.ic_upgrade_btn_star);
        mUpgradeButtonView.setUpgradeButtonIconVisible(true);
        mUpgradeButtonView.setOnClickListener(view -> buyPlan());
        mUpgradeButtonWrapper.removeAllViews();
        mUpgradeButtonWrapper.addView(mUpgradeButtonView);
        // Content is applied here only once a currency is known; otherwise a later setCurrency
        // applies it.
        if (mCurrency != null) {
            updateUpgradeButtonContent();
        }
    }

    private void updateUpgradeButtonContent() {
        // Returns while detached, since getString needs a context.
        if (getContext() == null) {
            return;
        }

        String title;
        String subtitle = null;

        // Example: trial days "7" gives the upgrade-now title plus a subtitle with
        // trial_length_days set to 7; "0" gives the same title and a null subtitle.
        if (NumberUtils.parseInt(mYearlyPlanTrialPeriodDays) > 0) {
            title = getString(R.string.action_upgrade_now);
            subtitle = Phrase.from(getString(R.string.billing_plan_upgrade_description_trial_v2))
                    .put("trial_length_days", mYearlyPlanTrialPeriodDays)
                    .format().toString();
        } else {
            title = getString(R.string.action_upgrade_now);
        }

        if (mUpgradeButtonView != null) {
            mUpgradeButtonView.setTitleAndSubtitle(title, subtitle, null);
        }
    }

    /**
     * Notified from onCreateView after the subclass has bound its views.
     */
    public interface IFragmentInflated {
        void fragmentInflated();
    }

    /**
     * Asked to show memberships by buyPlan in membership mode and by a tap on the active plan
     * view.
     */
    public interface PremiumPlansListener {
        void showMemberships();
    }
}
