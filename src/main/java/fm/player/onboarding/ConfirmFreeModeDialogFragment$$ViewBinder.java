/*
 * Connects the confirm-free-mode dialog layout to its fragment. bind looks up each view by id,
 * stores four of them in the fragment's fields and attaches debouncing click listeners that call
 * upgradePro and stayInFreeMode; unbind clears the stored fields.
 */
package fm.player.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class ConfirmFreeModeDialogFragment$$ViewBinder<T extends ConfirmFreeModeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.button_upgrade_container, "field 'mButtonUpgradeContainer' and method 'upgradePro'");
    target.mButtonUpgradeContainer = view;
    // The debouncing listener drops a repeat click that arrives before the first one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradePro();
      }
    });
    target.mButtonUpgrade = (View) finder.findRequiredView(source, R.id.button_upgrade, "field 'mButtonUpgrade'");
    target.mButtonUpgradeTitle = finder.castView((View) finder.findRequiredView(source, R.id.button_upgrade_title, "field 'mButtonUpgradeTitle'"), R.id.button_upgrade_title, "field 'mButtonUpgradeTitle'");
    target.mButtonUpgradeIcon = finder.castView((View) finder.findRequiredView(source, R.id.button_upgrade_icon, "field 'mButtonUpgradeIcon'"), R.id.button_upgrade_icon, "field 'mButtonUpgradeIcon'");
    // This button only gets a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_stay_in_free_mode, "method 'stayInFreeMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stayInFreeMode();
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mButtonUpgradeContainer = null;
    target.mButtonUpgrade = null;
    target.mButtonUpgradeTitle = null;
    target.mButtonUpgradeIcon = null;
  }
}
