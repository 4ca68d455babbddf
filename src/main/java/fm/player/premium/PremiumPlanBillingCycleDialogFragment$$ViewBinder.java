/*
 * Connects the billing-cycle dialog's inflated layout to the fragment's fields. bind looks up each
 * view by id in source and casts it into the matching field of target. It also gives the monthly
 * and yearly radio buttons click listeners that forward to the fragment's selection handlers.
 * unbind sets the same eight view fields back to null so the fragment drops its references to the
 * views; it does not touch the click listeners.
 */
package fm.player.premium;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class PremiumPlanBillingCycleDialogFragment$$ViewBinder<T extends PremiumPlanBillingCycleDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every one of these ids must exist in the inflated view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mDialogTitle'");
    target.mDialogTitle = finder.castView(view, R.id.dialog_title, "field 'mDialogTitle'");
    view = finder.findRequiredView(source, R.id.monthly, "field 'mMonthly' and method 'monthlyClicked'");
    target.mMonthly = finder.castView(view, R.id.monthly, "field 'mMonthly'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the radio button
    // reports a single selection to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.monthlyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.monthly_description, "field 'mMonthlyDescription'");
    target.mMonthlyDescription = finder.castView(view, R.id.monthly_description, "field 'mMonthlyDescription'");
    view = finder.findRequiredView(source, R.id.yearly, "field 'mYearly' and method 'yearlyClicked'");
    target.mYearly = finder.castView(view, R.id.yearly, "field 'mYearly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.yearlyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.yearly_description, "field 'mYearlyDescription'");
    target.mYearlyDescription = finder.castView(view, R.id.yearly_description, "field 'mYearlyDescription'");
    view = finder.findRequiredView(source, R.id.yearly_save, "field 'mYearlySave'");
    target.mYearlySave = finder.castView(view, R.id.yearly_save, "field 'mYearlySave'");
    view = finder.findRequiredView(source, R.id.trial_info, "field 'mTrialInfo'");
    target.mTrialInfo = finder.castView(view, R.id.trial_info, "field 'mTrialInfo'");
    view = finder.findRequiredView(source, R.id.trial_note, "field 'mTrialNote'");
    target.mTrialNote = finder.castView(view, R.id.trial_note, "field 'mTrialNote'");
  }

  /**
   * Only the fields are cleared; the views keep the listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.mDialogTitle = null;
    target.mMonthly = null;
    target.mMonthlyDescription = null;
    target.mYearly = null;
    target.mYearlyDescription = null;
    target.mYearlySave = null;
    target.mTrialInfo = null;
    target.mTrialNote = null;
  }
}
