/*
 * Extends the base page binder. bind calls super first so the shared fields are bound, then binds
 * the plan description and routes taps on both the description and the title to preambleClicked.
 * The title is wired for clicks but not stored in a field. unbind clears the base fields and then
 * this page's own field.
 */
package fm.player.premium;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class PremiumPlanGoldFragment$$ViewBinder<T extends PremiumPlanGoldFragment> extends PremiumPlanBaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.plan_description, "field 'mPlanDescription' and method 'preambleClicked'");
    target.mPlanDescription = finder.castView(view, R.id.plan_description, "field 'mPlanDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.preambleClicked();
      }
    });
    // The title is bound only for its click listener, so unbind has nothing of its own to clear
    // for it.
    view = finder.findRequiredView(source, R.id.plan_title, "method 'preambleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.preambleClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPlanDescription = null;
  }
}
