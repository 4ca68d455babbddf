/*
 * Binds the dialog_how_many_episodes_keep_offline layout: five radio buttons named fifty, hundred,
 * other, ten and zero, plus an edit text for the other choice, all under a root LinearLayout.
 * inflate creates the view tree and passes it to bind, which resolves each child by id and builds
 * the binding only when all six exist. The fields are final and public, so callers read the views
 * directly without further lookups.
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

public final class DialogHowManyEpisodesKeepOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor fifty;

  @NonNull
  public final RadioButtonTintAccentColor hundred;

  @NonNull
  public final RadioButtonTintAccentColor other;

  /**
   * otherEdittext is an EditTextTintAccentColor, not a radio button. It is resolved in the same
   * pass and must be present like the others.
   */
  @NonNull
  public final EditTextTintAccentColor otherEdittext;

  @NonNull
  public final RadioButtonTintAccentColor ten;

  @NonNull
  public final RadioButtonTintAccentColor zero;

  private DialogHowManyEpisodesKeepOfflineBinding(@NonNull LinearLayout rootView,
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
  public static DialogHowManyEpisodesKeepOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowManyEpisodesKeepOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but does not attach to it. Any attaching happens by hand below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_how_many_episodes_keep_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowManyEpisodesKeepOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is fifty, hundred, other, other_edittext, ten, zero. A tree missing both
      // other_edittext and zero reports only other_edittext, the first lookup to return null.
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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogHowManyEpisodesKeepOfflineBinding((LinearLayout) rootView, fifty, hundred,
          other, otherEdittext, ten, zero);
    }
    // The break leaves id on the failed lookup, so getResourceName yields that view's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
