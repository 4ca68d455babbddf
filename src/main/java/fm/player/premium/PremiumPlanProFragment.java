/*
 * Shows the pro plan page of the premium screens. Users without a premium membership see a
 * recommendation badge whose underlined "why" text opens an explanation dialog. Gold members see
 * an upgrade notice. The page builds the pro feature list with an optional highlighted first entry
 * and logs taps to analytics. setActive switches either the tour button or the description text,
 * depending on a feature flag.
 */
package fm.player.premium;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.RecommendedPremiumPlanWhyDialogFragment;
import fm.player.utils.Phrase;

import java.util.ArrayList;

public class PremiumPlanProFragment extends PremiumPlanBaseFragment implements IPremiumPlanPage {

    @Bind(R.id.recommended_plan)
    View mRecommendedPlan;

    @Bind(R.id.why_recommended)
    TextView mWhyRecommended;

    @Bind(R.id.plan_description)
    TextView mPlanDescription;

    @Bind(R.id.upgrade_to_higher_plan_info)
    TextView mUpgradeToHigherPlanInfo;

    /**
     * Sends the given event name to analytics under the pro section.
     */
    private void reportFA(String event) {
        FA.premiumProSectionClicked(getContext(), event);
    }

    @Override
    void afterViews() {
        super.afterViews();

        // Any premium member gets no badge; everyone else sees it, with the "why" text underlined.
        if (MembershipUtils.isPremiumMember(getContext())){
            mRecommendedPlan.setVisibility(View.GONE);
        } else {
            mRecommendedPlan.setVisibility(View.VISIBLE);
            // ORing in the underline flag keeps whatever paint flags are already set instead of
            // replacing them.
            mWhyRecommended.setPaintFlags(mWhyRecommended.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Only gold members see the notice here, with gold as current plan and pro as new plan.
        // Pro members, or a disabled feature flag, hide it.
        if (MembershipUtils.isGoldMember(getContext()) && Features.upgradeToHigherPlanInfo()) {
            String info = Phrase.from(getContext(), R.string.premium_upgrade_to_higher_plan_info)
                    .put("current_plan", getString(R.string.premium_plan_gold))
                    .put("new_plan", getString(R.string.premium_plan_pro))
                    .format().toString();
            mUpgradeToHigherPlanInfo.setText(info);

            mUpgradeToHigherPlanInfo.setVisibility(View.VISIBLE);
        } else {
            mUpgradeToHigherPlanInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_premium_plan_pro, container, false);
    }

    @Override
    protected void initFeaturesViews(String selectedFeatureCode, int animateFromX) {
        // There is nowhere to add entries until the container exists.
        if (mFeaturesContainer == null){
            return;
        }

        ArrayList<String> featureCodes = new ArrayList<>();

        // Fourteen codes: the patron page's list without its first three entries.
        featureCodes.add("backup");
        featureCodes.add("personal-search");
        featureCodes.add("turbo-fetch");
        featureCodes.add("super-sync");
        featureCodes.add("playlists");
        featureCodes.add("bookmarks");
        featureCodes.add("power-downloading");
        featureCodes.add("power-playback");
        featureCodes.add("themes");
        featureCodes.add("media-playlist");
        featureCodes.add("space-saver");
        featureCodes.add("no-ads");
        featureCodes.add("vip");
        featureCodes.add("more-to-come");

        // A known code moves to the front, e.g. "vip" gives vip, backup, personal-search, and so
        // on. An unknown code becomes null, so the listed order stays and nothing animates.
        if (selectedFeatureCode != null && featureCodes.contains(selectedFeatureCode)) {
            //highlighted feature is first in the list
            featureCodes.remove(selectedFeatureCode);
            featureCodes.add(0, selectedFeatureCode);
        } else {
            selectedFeatureCode = null;
        }

        // Clears earlier entries so that repeated calls rebuild instead of appending.
        mFeaturesContainer.removeAllViews();

        for (String featureCode: featureCodes){
            // Only the selected entry with a nonzero start x uses the animated variant.
            if (selectedFeatureCode != null && selectedFeatureCode.equals(featureCode) && animateFromX != 0){
                mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(getContext(), featureCode, 0, animateFromX));
            } else {
                mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(getContext(), featureCode, 0));
            }
        }
    }

    @OnClick({R.id.plan_title, R.id.plan_description})
    void preambleClicked(){
        reportFA("Preamble");
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        // With the tour on, only the tour button follows the active state. Otherwise the
        // description swaps between its tour and v2 strings. The null checks skip unbound views.
        if (Features.premiumTour()) {
            if (mOpenPlanTourButton != null) mOpenPlanTourButton.setVisibility(active? View.VISIBLE : View.GONE);
        } else {
            if (mPlanDescription != null)
                mPlanDescription.setText(active? R.string.premium_plan_pro_description_tour : R.string.premium_plan_pro_description_v2);
        }
    }

    @OnClick(R.id.recommended_plan)
    void whyRecommendedClicked(){
        // Logs the tap with the plan label "Pro", then shows the explanation dialog under a fixed
        // tag.
        FA.whyRecommendedPlanButtonClicked(getContext(), "Pro");
        DialogFragmentUtils.showDialog(RecommendedPremiumPlanWhyDialogFragment.newInstance(), "RecommendedPremiumPlanWhyDialogFragment", getActivity());
    }
}
