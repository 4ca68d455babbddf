/*
 * Gives typed access to the dialog_how_many_episodes_keep_offline_custom_channel_dialog layout.
 * Under the root LinearLayout it holds five radio buttons, fifty, hundred, other, ten and zero,
 * and an edit text tied to the other choice. Both inflate overloads inflate that layout and pass
 * it to bind. bind resolves all six children in a fixed order and is the only caller of the
 * private constructor, so each instance holds every view.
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
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor fifty;

  @NonNull
  public final RadioButtonTintAccentColor hundred;

  @NonNull
  public final RadioButtonTintAccentColor other;

  /**
   * This is the only field that is not a radio button. It is still required, and a tree without it
   * makes bind fail.
   */
  @NonNull
  public final EditTextTintAccentColor otherEdittext;

  @NonNull
  public final RadioButtonTintAccentColor ten;

  @NonNull
  public final RadioButtonTintAccentColor zero;

  private DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor fifty, @NonNull RadioButtonTintAccentColor hundred,
      @NonNull RadioButtonTintAccentColor other, @NonNull EditTextTintAccentColor otherEdittext,
      @NonNull RadioButtonTintAccentColor ten, @NonNull RadioButtonTintAccentColor zero) {
    this.rootView = rootView;
    this.fifty = fifty;
    this.hundred = hundred;
    this.other = other;
    this.otherEdittext = otherEdittext;
    this.ten = ten;
    this.zero = zero;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and has no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only informs layout parameters. The
    // root is added below when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_how_many_episodes_keep_offline_custom_channel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run fifty, hundred, other, other_edittext, ten, zero, and the first null ends the
      // search. If only ten is absent, the five earlier lookups succeed and id is left at
      // R.id.ten.
      id = R.id.fifty;
      RadioButtonTintAccentColor fifty = ViewBindings.findChildViewById(rootView, id);
      if (fifty == null) {
        break missingId;
      }

      id = R.id.hundred;
      RadioButtonTintAccentColor hundred = ViewBindings.findChildViewById(rootView, id);
      if (hundred == null) {
        break missingId;
      }

      id = R.id.other;
      RadioButtonTintAccentColor other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_edittext;
      EditTextTintAccentColor otherEdittext = ViewBindings.findChildViewById(rootView, id);
      if (otherEdittext == null) {
        break missingId;
      }

      id = R.id.ten;
      RadioButtonTintAccentColor ten = ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      id = R.id.zero;
      RadioButtonTintAccentColor zero = ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      // Reached only after all six lookups, so no field is ever null. The root must be a
      // LinearLayout for the cast.
      return new DialogHowManyEpisodesKeepOfflineCustomChannelDialogBinding((LinearLayout) rootView,
          fifty, hundred, other, otherEdittext, ten, zero);
    }
    // Only the first missing id is reported, because the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
