/*
 * Binds the dialog_sleep_timer_how_long_to_extend_setting layout, exposing a plain EditText, an
 * EditTextTintAccentColor and a TextViewBodyText1 from under a LinearLayout root. inflate creates
 * the tree and passes it to bind, which requires all three views and reports the first missing id
 * in the order focus_holder, input, units.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogSleepTimerHowLongToExtendSettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A plain EditText, separate from the tinted input field; bind requires both.
   */
  public final EditText focusHolder;

  public final EditTextTintAccentColor input;

  public final TextViewBodyText1 units;

  private DialogSleepTimerHowLongToExtendSettingBinding(LinearLayout rootView,
      EditText focusHolder, EditTextTintAccentColor input, TextViewBodyText1 units) {
    this.rootView = rootView;
    this.focusHolder = focusHolder;
    this.input = input;
    this.units = units;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSleepTimerHowLongToExtendSettingBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSleepTimerHowLongToExtendSettingBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; addView below then needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sleep_timer_how_long_to_extend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSleepTimerHowLongToExtendSettingBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.focus_holder;
      EditText focusHolder = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.input;
      EditTextTintAccentColor input = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.units;
      TextViewBodyText1 units = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (units == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new DialogSleepTimerHowLongToExtendSettingBinding((LinearLayout) rootView,
          focusHolder, input, units);
    }
    // For example, with input missing, id is R.id.input and units is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
