/*
 * Holds typed references to the series/episodes switch tooltip dialog: a LinearLayout root with a
 * tinted "do not show again" checkbox and a body text view for the tooltip. Both inflate overloads
 * pass the inflated root to bind. bind resolves the checkbox first, then the text, and builds the
 * binding only when both are present.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogTooltipSwitchSeriesEpisodesViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxTintAccentColor doNotShowAgain;

  @NonNull
  public final TextViewBodyText1 tooltipSwitch;

  /**
   * Private, so only bind, after both lookups succeed, can create an instance.
   */
  private DialogTooltipSwitchSeriesEpisodesViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxTintAccentColor doNotShowAgain,
      @NonNull TextViewBodyText1 tooltipSwitch) {
    this.rootView = rootView;
    this.doNotShowAgain = doNotShowAgain;
    this.tooltipSwitch = tooltipSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooltipSwitchSeriesEpisodesViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTooltipSwitchSeriesEpisodesViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root rather than parent, as bind's cast requires.
    // Manual attachment needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tooltip_switch_series_episodes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooltipSwitchSeriesEpisodesViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If do_not_show_again is missing, id stays at that ID and
    // tooltip_switch is never checked.
    missingId: {
      id = R.id.do_not_show_again;
      // A view under this ID that is not this checkbox class throws ClassCastException before the
      // null check.
      CheckBoxTintAccentColor doNotShowAgain = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.do_not_show_again);
      if (doNotShowAgain == null) {
        break missingId;
      }

      id = R.id.tooltip_switch;
      TextViewBodyText1 tooltipSwitch = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.tooltip_switch);
      if (tooltipSwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogTooltipSwitchSeriesEpisodesViewBinding((LinearLayout) rootView,
          doNotShowAgain, tooltipSwitch);
    }
    // The failure text names the first missing ID in lookup order.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Returned only if ActivityChecks.fail does not end the call.
    return null;
  }
}
