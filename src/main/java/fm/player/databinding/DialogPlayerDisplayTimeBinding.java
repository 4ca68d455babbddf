/*
 * Binds the dialog_player_display_time layout inside a LinearLayout root. It holds three radio
 * buttons (defaultTime, remainingTime, remainingTimeSpeedAdjusted) and a description text for the
 * default choice. Both inflate overloads end in bind, which returns a binding only after all four
 * children are found by id, in the order the fields are declared. On the first missing id, the
 * resource name is reported through ActivityChecks.fail, and the result is null if that call
 * returns.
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
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class DialogPlayerDisplayTimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor defaultTime;

  public final TextViewBodyText2 defaultTimeDescription;

  public final RadioButtonTintAccentColor remainingTime;

  public final RadioButtonTintAccentColor remainingTimeSpeedAdjusted;

  private DialogPlayerDisplayTimeBinding(LinearLayout rootView,
      RadioButtonTintAccentColor defaultTime,
      TextViewBodyText2 defaultTimeDescription,
      RadioButtonTintAccentColor remainingTime,
      RadioButtonTintAccentColor remainingTimeSpeedAdjusted) {
    this.rootView = rootView;
    this.defaultTime = defaultTime;
    this.defaultTimeDescription = defaultTimeDescription;
    this.remainingTime = remainingTime;
    this.remainingTimeSpeedAdjusted = remainingTimeSpeedAdjusted;
  }

  public static DialogPlayerDisplayTimeBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id is assigned before each lookup, so after a break it marks exactly the lookup that
    // returned null. For example, a missing remaining_time_speed_adjusted is reported only after
    // the three earlier lookups succeeded.
    missingId: {
      id = R.id.default_time;
      RadioButtonTintAccentColor defaultTime = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (defaultTime == null) {
        break missingId;
      }

      id = R.id.default_time_description;
      TextViewBodyText2 defaultTimeDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (defaultTimeDescription == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      RadioButtonTintAccentColor remainingTime = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.remaining_time_speed_adjusted;
      RadioButtonTintAccentColor remainingTimeSpeedAdjusted = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeSpeedAdjusted == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups. A wrong root
      // type therefore shows up as a ClassCastException rather than as a missing-view report.
      return new DialogPlayerDisplayTimeBinding((LinearLayout) rootView, defaultTime,
          defaultTimeDescription, remainingTime, remainingTimeSpeedAdjusted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static DialogPlayerDisplayTimeBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPlayerDisplayTimeBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_player_display_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
