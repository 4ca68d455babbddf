/*
 * Binds the dialog_mini_player_playback_tooltip layout, whose root is a RelativeLayout. bind finds
 * the completion view, a nested play-button include, two tinted text actions and the bubble
 * container under the root. The include is bound through
 * DialogMiniPlayerPlaybackTooltipPlayBtnBinding.bind, so its own children are checked as well. A
 * missing view, at either level, ends in a resource-name message through ActivityChecks.fail.
 * container is not looked up: it is the root itself.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogMiniPlayerPlaybackTooltipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout completionView;

  /**
   * Same object as the root returned by getRoot, because bind assigns the cast root to it rather
   * than searching by id.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding rather than a view, so callers reach the play button through its playButton
   * and playButtonBackground fields.
   */
  @NonNull
  public final DialogMiniPlayerPlaybackTooltipPlayBtnBinding playButtonContainer;

  @NonNull
  public final TextViewMediumTintAccentColor startButton;

  @NonNull
  public final TextViewMediumTintAccentColor tooltipActionPlay;

  @NonNull
  public final LinearLayout tooltipBubbleContainer;

  private DialogMiniPlayerPlaybackTooltipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout completionView, @NonNull RelativeLayout container,
      @NonNull DialogMiniPlayerPlaybackTooltipPlayBtnBinding playButtonContainer,
      @NonNull TextViewMediumTintAccentColor startButton,
      @NonNull TextViewMediumTintAccentColor tooltipActionPlay,
      @NonNull LinearLayout tooltipBubbleContainer) {
    this.rootView = rootView;
    this.completionView = completionView;
    this.container = container;
    this.playButtonContainer = playButtonContainer;
    this.startButton = startButton;
    this.tooltipActionPlay = tooltipActionPlay;
    this.tooltipBubbleContainer = tooltipBubbleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, and the parent only supplies layout
    // parameters. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_mini_player_playback_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniPlayerPlaybackTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.completion_view;
      LinearLayout completionView = ViewBindings.findChildViewById(rootView, id);
      if (completionView == null) {
        break missingId;
      }

      // The root view fills this field directly, so no id is checked for it, and the cast fails if
      // the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.play_button_container;
      // Looked up as a plain View because only its presence is checked here; its type is checked
      // by the nested bind.
      View playButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (playButtonContainer == null) {
        break missingId;
      }
      // The nested bind reports its own missing children, play_button and then
      // play_button_background, with the same kind of message. It also casts this view to
      // FrameLayout.
      DialogMiniPlayerPlaybackTooltipPlayBtnBinding binding_playButtonContainer = DialogMiniPlayerPlaybackTooltipPlayBtnBinding.bind(playButtonContainer);

      id = R.id.start_button;
      TextViewMediumTintAccentColor startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tooltip_action_play;
      TextViewMediumTintAccentColor tooltipActionPlay = ViewBindings.findChildViewById(rootView, id);
      if (tooltipActionPlay == null) {
        break missingId;
      }

      id = R.id.tooltip_bubble_container;
      LinearLayout tooltipBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBubbleContainer == null) {
        break missingId;
      }

      // The root is cast a second time here, and both the root field and container point to the
      // same view.
      return new DialogMiniPlayerPlaybackTooltipBinding((RelativeLayout) rootView, completionView,
          container, binding_playButtonContainer, startButton, tooltipActionPlay,
          tooltipBubbleContainer);
    }
    // id names the lookup that failed in this method. A failure inside the nested bind is reported
    // there, so it never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
