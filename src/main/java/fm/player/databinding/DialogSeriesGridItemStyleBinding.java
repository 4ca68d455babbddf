/*
 * Binds the dialog_series_grid_item_style layout, whose LinearLayout root holds five
 * RelativeLayout rows, each paired with a SwitchTintAccentColor. inflate inflates the layout and
 * calls bind. bind fetches the ten children alternately row then switch, and fails on the first
 * one missing. All references are final and set only through the private constructor.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.SwitchTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSeriesGridItemStyleBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as LinearLayout.
   */
  private final LinearLayout rootView;

  public final RelativeLayout episodesCountRow;

  public final SwitchTintAccentColor episodesCountSwitch;

  public final RelativeLayout gridMarginRow;

  public final SwitchTintAccentColor gridMarginSwitch;

  public final RelativeLayout menuRow;

  public final SwitchTintAccentColor menuSwitch;

  public final RelativeLayout timeRow;

  /**
   * Field and ID keep the spelling timeSwich / time_swich, so code or layout changes must use that
   * exact name.
   */
  public final SwitchTintAccentColor timeSwich;

  public final RelativeLayout titleRow;

  public final SwitchTintAccentColor titleSwitch;

  /**
   * Private, so every instance comes from bind and has all ten child fields non-null.
   */
  private DialogSeriesGridItemStyleBinding(LinearLayout rootView,
      RelativeLayout episodesCountRow,
      SwitchTintAccentColor episodesCountSwitch, RelativeLayout gridMarginRow,
      SwitchTintAccentColor gridMarginSwitch, RelativeLayout menuRow,
      SwitchTintAccentColor menuSwitch, RelativeLayout timeRow,
      SwitchTintAccentColor timeSwich, RelativeLayout titleRow,
      SwitchTintAccentColor titleSwitch) {
    this.rootView = rootView;
    this.episodesCountRow = episodesCountRow;
    this.episodesCountSwitch = episodesCountSwitch;
    this.gridMarginRow = gridMarginRow;
    this.gridMarginSwitch = gridMarginSwitch;
    this.menuRow = menuRow;
    this.menuSwitch = menuSwitch;
    this.timeRow = timeRow;
    this.timeSwich = timeSwich;
    this.titleRow = titleRow;
    this.titleSwitch = titleSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the result is detached and its root has no
   * parent-derived LayoutParams.
   */
  public static DialogSeriesGridItemStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSeriesGridItemStyleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added at most once, through the addView
    // call below.
    View root = inflater.inflate(R.layout.dialog_series_grid_item_style, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in row/switch pairs: episodes count, grid margin, menu, time, title. The
   * first null result ends the search.
   */
  public static DialogSeriesGridItemStyleBinding bind(View rootView) {
    int id;
    // On a break, id holds the last ID tried. For example, if menu_row resolves but menu_switch
    // does not, id is R.id.menu_switch and time_row is never looked up.
    missingId: {
      id = R.id.episodes_count_row;
      RelativeLayout episodesCountRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (episodesCountRow == null) {
        break missingId;
      }

      id = R.id.episodes_count_switch;
      SwitchTintAccentColor episodesCountSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (episodesCountSwitch == null) {
        break missingId;
      }

      id = R.id.grid_margin_row;
      RelativeLayout gridMarginRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridMarginRow == null) {
        break missingId;
      }

      id = R.id.grid_margin_switch;
      SwitchTintAccentColor gridMarginSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (gridMarginSwitch == null) {
        break missingId;
      }

      id = R.id.menu_row;
      RelativeLayout menuRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuRow == null) {
        break missingId;
      }

      id = R.id.menu_switch;
      SwitchTintAccentColor menuSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (menuSwitch == null) {
        break missingId;
      }

      id = R.id.time_row;
      RelativeLayout timeRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.time_swich;
      SwitchTintAccentColor timeSwich = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (timeSwich == null) {
        break missingId;
      }

      id = R.id.title_row;
      RelativeLayout titleRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = R.id.title_switch;
      SwitchTintAccentColor titleSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (titleSwitch == null) {
        break missingId;
      }

      // Reached only when all ten lookups are non-null; the root must be a LinearLayout or the
      // cast throws.
      return new DialogSeriesGridItemStyleBinding((LinearLayout) rootView, episodesCountRow,
          episodesCountSwitch, gridMarginRow, gridMarginSwitch, menuRow, menuSwitch, timeRow,
          timeSwich, titleRow, titleSwitch);
    }
    // Turns the failing id into its resource name for the message; if fail returns, bind returns
    // null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
