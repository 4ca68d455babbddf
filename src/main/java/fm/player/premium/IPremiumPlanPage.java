/*
 * A premium plan page in the billing screen, as BillingActivity drives it: whether it is the
 * user's active plan, and which of its upgrade and memberships buttons show.
 */
package fm.player.premium;

import android.view.View;

public interface IPremiumPlanPage {

    void setActive(boolean active);

    void setOnUpgradeButtonClickListener(View.OnClickListener listener);

    void showMembershipsButton(boolean show);

    void showUpgradeButton(boolean show);
}
