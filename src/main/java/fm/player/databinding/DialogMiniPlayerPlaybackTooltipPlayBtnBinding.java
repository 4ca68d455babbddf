/*
 * Binds the dialog_mini_player_playback_tooltip_play_btn layout: a FrameLayout root holding the
 * play/pause progress button and its background frame. It is used standalone through inflate, or
 * on an included view through bind, as the tooltip binding does. bind looks up play_button and
 * then play_button_background and stops at the first absent one, reporting its resource name. The
 * root is cast to FrameLayout, so an include bound this way must have that type.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PlayPauseProgressButton;

import unnamed.ActivityChecks;

public final class DialogMiniPlayerPlaybackTooltipPlayBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayPauseProgressButton playButton;

  /**
   * A FrameLayout found by id under the root; it is not the root itself, even though both have the
   * same type.
   */
  @NonNull
  public final FrameLayout playButtonBackground;

  private DialogMiniPlayerPlaybackTooltipPlayBtnBinding(@NonNull FrameLayout rootView,
      @NonNull PlayPauseProgressButton playButton,
      @NonNull FrameLayout playButtonBackground) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.playButtonBackground = playButtonBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipPlayBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipPlayBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; addView below attaches. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mini_player_playback_tooltip_play_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipPlayBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is play_button, then play_button_background; with both absent, play_button is the one
    // named in the message.
    missingId: {
      id = R.id.play_button;
      PlayPauseProgressButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_background;
      FrameLayout playButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (playButtonBackground == null) {
        break missingId;
      }

      return new DialogMiniPlayerPlaybackTooltipPlayBtnBinding((FrameLayout) rootView, playButton,
          playButtonBackground);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
