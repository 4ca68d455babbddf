/*
 * Inflates or wraps the dialog_custom_audio_player layout and keeps typed references to its
 * LinearLayout root and its three RadioButtonTintAccentColor children. Both inflate overloads end
 * in bind. bind looks up each child by id through ViewBindings and builds the binding only when all
 * three are found. If any child is missing, it passes the missing id's name to ActivityChecks.fail
 * and returns null.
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

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_custom_audio_player}.
 */
public final class DialogCustomAudioPlayerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor always;

  public final RadioButtonTintAccentColor never;

  public final RadioButtonTintAccentColor offlineEpisodesOnly;

  private DialogCustomAudioPlayerBinding(LinearLayout rootView,
      RadioButtonTintAccentColor always, RadioButtonTintAccentColor never,
      RadioButtonTintAccentColor offlineEpisodesOnly) {
    this.rootView = rootView;
    this.always = always;
    this.never = never;
    this.offlineEpisodesOnly = offlineEpisodesOnly;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the root gets no layout params from a
   * container.
   */
  public static DialogCustomAudioPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCustomAudioPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the new root rather than the parent. A
    // given parent only supplies the root's layout params. Attaching is done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomAudioPlayerBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves this block with id still set to the view being sought, so the
    // message names the first missing child. For example, a layout that has always but lacks never
    // reports R.id.never.
    missingId: {
      id = R.id.always;
      RadioButtonTintAccentColor always = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (always == null) {
        break missingId;
      }

      id = R.id.never;
      RadioButtonTintAccentColor never = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.offline_episodes_only;
      RadioButtonTintAccentColor offlineEpisodesOnly =
          (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (offlineEpisodesOnly == null) {
        break missingId;
      }

      return new DialogCustomAudioPlayerBinding((LinearLayout) rootView, always, never,
          offlineEpisodesOnly);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
