/*
 * Binds the dialog_sleep_timer_shake_to_extend_setting layout, whose LinearLayout root holds four
 * required RadioButtonTintAccentColor views exposed as big, disabled, normal and small. inflate
 * builds the tree and passes it to bind, which checks the ids in that alphabetical order and
 * either returns a complete binding or reports the first missing id.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSleepTimerShakeToExtendSettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor big;

  public final RadioButtonTintAccentColor disabled;

  public final RadioButtonTintAccentColor normal;

  public final RadioButtonTintAccentColor small;

  /**
   * Private; every argument comes from bind after its null check, so all fields are non-null in
   * any instance bind returns.
   */
  private DialogSleepTimerShakeToExtendSettingBinding(LinearLayout rootView,
      RadioButtonTintAccentColor big, RadioButtonTintAccentColor disabled,
      RadioButtonTintAccentColor normal, RadioButtonTintAccentColor small) {
    this.rootView = rootView;
    this.big = big;
    this.disabled = disabled;
    this.normal = normal;
    this.small = small;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSleepTimerShakeToExtendSettingBinding inflate(
      LayoutInflater inflater) {
    // Passes a null parent and no attaching, which skips the addView path.
    return inflate(inflater, null, false);
  }

  public static DialogSleepTimerShakeToExtendSettingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects; a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sleep_timer_shake_to_extend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSleepTimerShakeToExtendSettingBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error: with both big and small absent, the break happens at big and
      // only big is named.
      id = R.id.big;
      RadioButtonTintAccentColor big = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (big == null) {
        break missingId;
      }

      id = R.id.disabled;
      RadioButtonTintAccentColor disabled = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (disabled == null) {
        break missingId;
      }

      id = R.id.normal;
      RadioButtonTintAccentColor normal = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.small;
      RadioButtonTintAccentColor small = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (small == null) {
        break missingId;
      }

      return new DialogSleepTimerShakeToExtendSettingBinding((LinearLayout) rootView, big, disabled,
          normal, small);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Null reaches callers only if fail returns normally.
    return null;
  }
}
