/*
 * Holds typed references to the views of the dialog_setting_full_player_top_controls layout: two
 * tinted text views, a buttons container, and six row and switch pairs. Callers get an instance
 * from inflate, which builds the layout and then hands it to bind, or from bind directly on a tree
 * that is already inflated. bind looks up every required id under the root and builds the object
 * only when all fifteen lookups succeed; otherwise it reports the first missing id in lookup
 * order. All fields are final, so a binding stays tied to one view tree.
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
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSettingFullPlayerTopControlsBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view passed to bind; getRoot hands it back so callers can
   * attach or show the whole tree.
   */
  private final LinearLayout rootView;

  public final TextViewBoldTintAccentColor allOff;

  public final TextViewBoldTintAccentColor allOn;

  /**
   * Each row field and its matching switch field are separate lookups that both start from the
   * root, so both must be present; the switch is not searched for inside its row.
   */
  public final RelativeLayout bookmarkRow;

  public final SwitchTintAccentColor bookmarkSwitch;

  public final LinearLayout buttons;

  public final RelativeLayout likeRow;

  public final SwitchTintAccentColor likeSwitch;

  public final RelativeLayout markPlayedRow;

  public final SwitchTintAccentColor markPlayedSwitch;

  public final RelativeLayout playlistRow;

  public final SwitchTintAccentColor playlistSwitch;

  public final RelativeLayout sleepTimerRow;

  public final SwitchTintAccentColor sleepTimerSwitch;

  public final RelativeLayout speedPlayerRow;

  public final SwitchTintAccentColor speedPlayerSwitch;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself does no checks.
   */
  private DialogSettingFullPlayerTopControlsBinding(LinearLayout rootView,
      TextViewBoldTintAccentColor allOff, TextViewBoldTintAccentColor allOn,
      RelativeLayout bookmarkRow, SwitchTintAccentColor bookmarkSwitch, LinearLayout buttons,
      RelativeLayout likeRow, SwitchTintAccentColor likeSwitch, RelativeLayout markPlayedRow,
      SwitchTintAccentColor markPlayedSwitch, RelativeLayout playlistRow,
      SwitchTintAccentColor playlistSwitch, RelativeLayout sleepTimerRow,
      SwitchTintAccentColor sleepTimerSwitch, RelativeLayout speedPlayerRow,
      SwitchTintAccentColor speedPlayerSwitch) {
    this.rootView = rootView;
    this.allOff = allOff;
    this.allOn = allOn;
    this.bookmarkRow = bookmarkRow;
    this.bookmarkSwitch = bookmarkSwitch;
    this.buttons = buttons;
    this.likeRow = likeRow;
    this.likeSwitch = likeSwitch;
    this.markPlayedRow = markPlayedRow;
    this.markPlayedSwitch = markPlayedSwitch;
    this.playlistRow = playlistRow;
    this.playlistSwitch = playlistSwitch;
    this.sleepTimerRow = sleepTimerRow;
    this.sleepTimerSwitch = sleepTimerSwitch;
    this.speedPlayerRow = speedPlayerRow;
    this.speedPlayerSwitch = speedPlayerSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSettingFullPlayerTopControlsBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout params and left unattached;
    // attachToParent is false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  public static DialogSettingFullPlayerTopControlsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent instead of the layout root when attachToRoot is true, and bind needs the layout root;
    // a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_setting_full_player_top_controls, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout and a LinearLayout, since it is cast at
   * construction; a root of another type throws ClassCastException only after all lookups pass.
   */
  public static DialogSettingFullPlayerTopControlsBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null: if all_off is found but all_on is
      // not, id still holds R.id.all_on at the break, and no later ids are checked.
      id = R.id.all_off;
      TextViewBoldTintAccentColor allOff = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (allOff == null) {
        break missingId;
      }

      id = R.id.all_on;
      TextViewBoldTintAccentColor allOn = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (allOn == null) {
        break missingId;
      }

      id = R.id.bookmark_row;
      RelativeLayout bookmarkRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkRow == null) {
        break missingId;
      }

      id = R.id.bookmark_switch;
      SwitchTintAccentColor bookmarkSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkSwitch == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.like_row;
      RelativeLayout likeRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (likeRow == null) {
        break missingId;
      }

      id = R.id.like_switch;
      SwitchTintAccentColor likeSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (likeSwitch == null) {
        break missingId;
      }

      id = R.id.mark_played_row;
      RelativeLayout markPlayedRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (markPlayedRow == null) {
        break missingId;
      }

      id = R.id.mark_played_switch;
      SwitchTintAccentColor markPlayedSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (markPlayedSwitch == null) {
        break missingId;
      }

      id = R.id.playlist_row;
      RelativeLayout playlistRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlistRow == null) {
        break missingId;
      }

      id = R.id.playlist_switch;
      SwitchTintAccentColor playlistSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (playlistSwitch == null) {
        break missingId;
      }

      id = R.id.sleep_timer_row;
      RelativeLayout sleepTimerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerRow == null) {
        break missingId;
      }

      id = R.id.sleep_timer_switch;
      SwitchTintAccentColor sleepTimerSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerSwitch == null) {
        break missingId;
      }

      id = R.id.speed_player_row;
      RelativeLayout speedPlayerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedPlayerRow == null) {
        break missingId;
      }

      id = R.id.speed_player_switch;
      SwitchTintAccentColor speedPlayerSwitch = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (speedPlayerSwitch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new DialogSettingFullPlayerTopControlsBinding((LinearLayout) rootView, allOff, allOn,
          bookmarkRow, bookmarkSwitch, buttons, likeRow, likeSwitch, markPlayedRow,
          markPlayedSwitch, playlistRow, playlistSwitch, sleepTimerRow, sleepTimerSwitch,
          speedPlayerRow, speedPlayerSwitch);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for a readable
    // message; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // If fail returns instead of throwing, callers of bind and inflate receive null and must
    // handle it.
    return null;
  }
}
