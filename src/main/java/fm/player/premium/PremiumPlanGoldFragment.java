/*
 * Gold plan page. It inflates the gold layout and fills the features container with the gold
 * feature list, optionally moving one feature to the top. Taps on the title or description are
 * reported as a preamble click. setActive shows the tour button or swaps the description text,
 * depending on the premium tour flag.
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

import java.util.ArrayList;

public class PremiumPlanGoldFragment extends PremiumPlanBaseFragment implements IPremiumPlanPage {

    @Bind(R.id.plan_description)
    TextView mPlanDescription;

    /**
     * Sends the gold section click with a location label; preambleClicked passes "Preamble".
     */
    private void reportFA(String location) {
        FA.premiumGoldSectionClicked(getContext(), location);
    }

    @OnClick({R.id.plan_description, R.id.plan_title})
    void preambleClicked() {
        reportFA("Preamble");
    }

    @Override
    void afterViews() {
        super.afterViews();
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_premium_plan_gold, container, false);
    }

    @Override
    protected void initFeaturesViews(String moveFeature, int plan) {
        if (mFeaturesContainer != null) {
            ArrayList<String> featureList = new ArrayList<String>();
            featureList.add("super-sync");
            featureList.add("playlists");
            featureList.add("bookmarks");
            featureList.add("power-downloading");
            featureList.add("power-playback");
            featureList.add("themes");
            featureList.add("media-playlist");
            featureList.add("space-saver");
            featureList.add("no-ads");
            featureList.add("more-to-come");

            // A known feature moves to index 0: "themes" gives themes, super-sync, playlists, and
            // so on. An unknown or null name is cleared, so no row gets the special rendering.
            if (moveFeature != null && featureList.contains(moveFeature)) {
                featureList.remove(moveFeature);
                featureList.add(0, moveFeature);
            } else {
                moveFeature = null;
            }

            // Removing the old rows first makes repeated calls rebuild the list instead of
            // appending to it.
            mFeaturesContainer.removeAllViews();
            for (String feature : featureList) {
                // Only the moved feature, and only when plan is not 0, is built with the overload
                // that also takes plan; every other row uses the same three-argument call.
                if (moveFeature != null && moveFeature.equals(feature) && plan != 0) {
                    mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(getContext(), feature, 0, plan));
                } else {
                    mFeaturesContainer.addView(PremiumFeaturesHelper.getViewForFeature(getContext(), feature, 0));
                }
            }
        }
    }

    @Override
    public void moveFeatureToTop(String feature, int plan) {
        super.moveFeatureToTop(feature, plan);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);

        // With the tour flag on, only the active page shows its tour button. With it off, the
        // description text switches between the tour and v2 strings. The null checks cover calls
        // made before the views are bound.
        if (Features.premiumTour()) {
            if (mOpenPlanTourButton != null) {
                mOpenPlanTourButton.setVisibility(active ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mPlanDescription != null) {
                mPlanDescription.setText(active ? R.string.premium_plan_gold_description_tour : R.string.premium_plan_gold_description_v2);
            }
        }
    }
}
