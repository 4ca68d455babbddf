/*
 * Shows the patron plan page of the premium screens. It inflates its layout, fills in an upgrade
 * notice for gold or pro members, and builds the patron feature list with an optional highlighted
 * first entry. It also logs taps on the plan heading. setActive switches either a tour button or
 * the description text, depending on a feature flag.
 */
package fm.player.premium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.config.Features;
import fm.player.utils.Phrase;

import java.util.ArrayList;

public class PremiumPlanPatronFragment extends PremiumPlanBaseFragment implements IPremiumPlanPage {

    @Bind(R.id.plan_description)
    TextView mPlanDescription;

    @Bind(R.id.upgrade_to_higher_plan_info)
    TextView mUpgradeToHigherPlanInfo;

    /**
     * Sends the given event name to analytics under the patron section.
     */
    private void reportFA(String event) {
        FA.premiumPatronSectionClicked(getContext(), event);
    }

    @Override
    void afterViews() {
        super.afterViews();
        boolean isGoldMember = MembershipUtils.isGoldMember(getContext());
        boolean isProMember = MembershipUtils.isProMember(getContext());

        // Because && binds tighter than ||, the notice is hidden when the user is neither gold nor
        // pro, or whenever the feature is off.
        if (!isGoldMember && !isProMember || !Features.upgradeToHigherPlanInfo()) {
            mUpgradeToHigherPlanInfo.setVisibility(View.GONE);
        } else {
            // Gold takes priority if both checks are true: a gold member sees gold as the current
            // plan and patron as the new plan.
            String info = Phrase.from(getContext(), R.string.premium_upgrade_to_higher_plan_info)
                    .put("current_plan", isGoldMember ? getString(R.string.premium_plan_gold) : getString(R.string.premium_plan_pro))
                    .put("new_plan", getString(R.string.premium_plan_patron))
                    .format().toString();
            mUpgradeToHigherPlanInfo.setText(info);

            mUpgradeToHigherPlanInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_premium_plan_patron, container, false);
    }

    @Override
    protected void initFeaturesViews(String selectedFeatureCode, int animateFromX) {
        // There is nowhere to add entries until the container exists.
        if (mFeaturesContainer == null){
            return;
        }

        ArrayList<String> featureCodes = new ArrayList<>();

        featureCodes.add("recommendations");
        featureCodes.add("recognition");
        featureCodes.add("insider");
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

        // A known code moves to the front, e.g. "themes" gives themes, recommendations,
        // recognition, insider, and so on. An unknown code is set to null, so the listed order
        // stays and no entry animates.
        if (selectedFeatureCode != null && featureCodes.contains(selectedFeatureCode)) {
            //highlighted feature is first in the list
            featureCodes.remove(selectedFeatureCode);
            featureCodes.add(0, selectedFeatureCode);
        } else {
            selectedFeatureCode = null;
        }

        // Clears earlier entries so that repeated calls rebuild the list rather than append to it.
        mFeaturesContainer.removeAllViews();

        for (String featureCode: featureCodes){
            // Only the highlighted entry gets the animated variant, and only with a nonzero start
            // x; animateFromX 0 means no animation even for the selected code.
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

        // With the tour on, only the tour button's visibility follows the active state. Otherwise
        // the description swaps between its tour and plain strings. The null checks skip views
        // that are not bound.
        if (Features.premiumTour()) {
            if (mOpenPlanTourButton != null) mOpenPlanTourButton.setVisibility(active? View.VISIBLE : View.GONE);
        } else {
            if (mPlanDescription != null)
                mPlanDescription.setText(active? R.string.premium_plan_patron_description_tour : R.string.premium_plan_patron_description);
        }
    }

}
