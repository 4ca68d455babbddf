/*
 * Wires the patron plan page's views and taps after the base page's own binding, and clears those
 * fields again on unbind. Taps on the plan description and the plan title both reach
 * preambleClicked through debounced listeners, so rapid repeat taps do not each fire.
 */
package fm.player.premium;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class PremiumPlanPatronFragment$$ViewBinder<T extends fm.player.premium.PremiumPlanPatronFragment> extends fm.player.premium.PremiumPlanBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This lookup is required: if the layout lacks the id, it fails with an error quoting the
    // description string.
    view = finder.findRequiredView(source, R.id.plan_description, "field 'mPlanDescription' and method 'preambleClicked'");
    target.mPlanDescription = finder.castView(view, R.id.plan_description, "field 'mPlanDescription'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.preambleClicked();
        }
      });
    target.mUpgradeToHigherPlanInfo = finder.castView((View) finder.findRequiredView(source, R.id.upgrade_to_higher_plan_info, "field 'mUpgradeToHigherPlanInfo'"), R.id.upgrade_to_higher_plan_info, "field 'mUpgradeToHigherPlanInfo'");
    view = finder.findRequiredView(source, R.id.plan_title, "method 'preambleClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.preambleClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling after super.unbind lets the fragment's null checks skip these views once it is torn
    // down.
    target.mPlanDescription = null;
    target.mUpgradeToHigherPlanInfo = null;
  }
}
