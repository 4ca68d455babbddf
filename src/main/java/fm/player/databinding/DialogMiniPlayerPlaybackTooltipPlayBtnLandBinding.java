/*
 * Binds the dialog_mini_player_playback_tooltip_play_btn_land layout. It expects the same two ids,
 * play_button and play_button_background, as the portrait play-button binding, and the same field
 * types. Code using either holder can therefore reach both views the same way. inflate builds the
 * tree from this resource and hands it to bind. bind resolves both ids in order and reports the
 * first missing one by resource name, then casts the root to FrameLayout.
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

public final class DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same id and type as the portrait binding's playButton; only the layout resource differs.
   */
  @NonNull
  public final PlayPauseProgressButton playButton;

  @NonNull
  public final FrameLayout playButtonBackground;

  private DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding(@NonNull FrameLayout rootView,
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
  public static DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the resource id differs from the portrait binding. The attach flag is false and
    // attaching is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mini_player_playback_tooltip_play_btn_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checked in the order play_button, then play_button_background; if the landscape resource
    // lacks both, only play_button is named.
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

      return new DialogMiniPlayerPlaybackTooltipPlayBtnLandBinding((FrameLayout) rootView,
          playButton, playButtonBackground);
    }
    // The resource name reported is the id's package:type/entry string, the same for both
    // orientations because they share ids.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
