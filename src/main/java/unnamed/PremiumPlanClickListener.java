/*
 * Click listener shared by two buttons of a premium plan fragment; each click goes to a static
 * handler chosen by the type given at construction.
 */
package unnamed;

import android.view.View;

import fm.player.premium.PremiumPlanBaseFragment;

public final class PremiumPlanClickListener implements View.OnClickListener {

    public final int type;
    public final PremiumPlanBaseFragment fragment;

    public PremiumPlanClickListener(PremiumPlanBaseFragment premiumPlanBaseFragment, int i) {
        this.type = i;
        this.fragment = premiumPlanBaseFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        PremiumPlanBaseFragment context = this.fragment;
        // Type 0 runs the upgrade handler and any other value opens the plan tour; both handlers
        // receive the fragment and the clicked view.
        switch (i) {
            case 0:
                PremiumPlanBaseFragment.onUpgradeButtonClick(context, v);
                return;
            default:
                PremiumPlanBaseFragment.onOpenPlanTourClick(context, v);
                return;
        }
    }
}
