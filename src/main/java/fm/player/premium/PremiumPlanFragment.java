/*
 * Builds the pro plan page. getView inflates the layout, and bindViews hands the shared views to
 * the base class through bindBaseViews while keeping three of its own. afterViews styles the
 * description and shows an upgrade note only to gold members. initFeaturesViews orders the sales
 * feature list so that a requested feature comes first, and setActive ties the plan tour button to
 * whether the page is active.
 */
package fm.player.premium;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.FragmentPremiumPlanBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;

import java.util.ArrayList;

public class PremiumPlanFragment extends PremiumPlanBaseFragment implements IPremiumPlanPage {

    ScrollView mScrollView;
    TextView mPlanDescription;
    TextView mUpgradeToHigherPlanInfo;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_premium_plan, container, false);
    }

    @Override
    public void bindViews(View rootView) {
        FragmentPremiumPlanBinding binding = FragmentPremiumPlanBinding.bind(rootView);
        bindBaseViews(
                binding.openPlanTour,
                binding.featuresContainer,
                binding.activePlanView,
                binding.upgradeButtonContainer,
                binding.upgradeButtonDivider,
                binding.upgradeButtonWrapper);
        mScrollView = binding.scrollView;
        mPlanDescription = binding.planDescription;
        mUpgradeToHigherPlanInfo = binding.upgradeToHigherPlanInfo;
    }

    @Override
    public void afterViews() {
        super.afterViews();

        mPlanDescription.setText(R.string.premium_plan_pro_description_v2);
        mPlanDescription.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        mPlanDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_xregular));

        mUpgradeToHigherPlanInfo.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
        mUpgradeToHigherPlanInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_xregular));

        // Gold members get a note naming gold as their current plan and this plan as the new one.
        // Everyone else has the note set to GONE, so it takes no space in the layout.
        if (MembershipUtils.isGoldMember(getContext())) {
            String upgradeText = Phrase.from(getContext(), R.string.premium_upgrade_to_higher_plan_info)
                    .put("current_plan", getString(R.string.premium_plan_gold))
                    .put("new_plan", getString(R.string.premium_plan))
                    .format().toString();

            mUpgradeToHigherPlanInfo.setText(upgradeText);
            mUpgradeToHigherPlanInfo.setVisibility(View.VISIBLE);

        } else {
            mUpgradeToHigherPlanInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFeaturesViews(String featureId, int pos) {
        // Feature views are built into this container, so the call does nothing until the
        // container exists.
        if (mFeaturesContainer == null) {
            return;
        }

        ArrayList<String> features = PremiumFeaturesHelper.salesPremiumFeatures();

        String optionalFeature = null;
        // A featureId found in the list is moved to the front and passed on as optionalFeature.
        // For example, [a, b, c] with featureId c becomes [c, a, b]. A null or unknown id keeps
        // the returned order and leaves optionalFeature null.
        if (featureId != null && features.contains(featureId)) {
            optionalFeature = featureId;
            features.remove(optionalFeature);
            features.add(0, optionalFeature);
        }

        setFeaturesViews(getContext(), features, optionalFeature, pos);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        // The tour button shows only on the active page. The null check covers calls made before
        // the button is available.
        if (mOpenPlanTourButton != null) {
            mOpenPlanTourButton.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }
}
