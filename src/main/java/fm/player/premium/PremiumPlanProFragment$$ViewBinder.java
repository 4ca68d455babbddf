/*
 * Binds the pro plan page's views after the base page's binding and clears them on unbind. Taps on
 * the plan description and the plan title route to preambleClicked. Taps on the recommended-plan
 * view route to whyRecommendedClicked. Each goes through a debounced listener, so rapid repeat
 * taps do not each fire.
 */
package fm.player.premium;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class PremiumPlanProFragment$$ViewBinder<T extends fm.player.premium.PremiumPlanProFragment> extends fm.player.premium.PremiumPlanBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This lookup is required: a layout without this id fails with an error quoting the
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
    view = finder.findRequiredView(source, R.id.recommended_plan, "field 'mRecommendedPlan' and method 'whyRecommendedClicked'");
    // Kept as a plain View with no cast, matching the field type; the same view is also the click
    // target.
    target.mRecommendedPlan = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.whyRecommendedClicked();
        }
      });
    // No listener is set on the "why" label; it is bound only as a field.
    target.mWhyRecommended = finder.castView((View) finder.findRequiredView(source, R.id.why_recommended, "field 'mWhyRecommended'"), R.id.why_recommended, "field 'mWhyRecommended'");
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

    // Cleared after super.unbind so that later null checks in the fragment skip these views.
    target.mPlanDescription = null;
    target.mUpgradeToHigherPlanInfo = null;
    target.mRecommendedPlan = null;
    target.mWhyRecommended = null;
  }
}
