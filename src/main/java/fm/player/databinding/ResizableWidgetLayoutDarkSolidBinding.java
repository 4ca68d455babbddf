/*
 * Gives typed access to the children of the resizable_widget_layout_dark_solid layout through one
 * immutable object per inflated tree. The inflate overloads create the tree from that layout and
 * delegate to bind, which also serves callers holding a root inflated elsewhere. bind resolves
 * seventeen ids one after another and builds the binding only if all are found. Otherwise it sends
 * the resource name of the first missing id to ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Field values never change after construction; holding this object keeps the whole bound tree
 * reachable.
 */
public final class ResizableWidgetLayoutDarkSolidBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView defaultLabel;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final ImageView imageViewPlayerPlaceholder;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageView playPauseButtonImageViewBackground;

  @NonNull
  public final LinearLayout playPauseTotalTimeContainer;

  @NonNull
  public final ImageButton previous;

  /**
   * Declared as a FrameLayout, not a ProgressBar; bind casts to this type, so the layout's view
   * with this id must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout progressBarLoading;

  @NonNull
  public final ProgressBar progressBarTimeProgress;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final TextView textViewEpisodeTitle;

  @NonNull
  public final TextView textViewTotalTime;

  /**
   * Reached only from bind after each view has passed its null check, so no field is ever null.
   */
  private ResizableWidgetLayoutDarkSolidBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView defaultLabel,
      @NonNull ImageButton forward, @NonNull FrameLayout imageFrame,
      @NonNull ImageView imageViewPlayer, @NonNull ImageView imageViewPlayerPlaceholder,
      @NonNull ImageButton next, @NonNull ImageButton pause, @NonNull ImageButton play,
      @NonNull ImageView playPauseButtonImageViewBackground,
      @NonNull LinearLayout playPauseTotalTimeContainer, @NonNull ImageButton previous,
      @NonNull FrameLayout progressBarLoading, @NonNull ProgressBar progressBarTimeProgress,
      @NonNull ImageButton rewind, @NonNull TextView textViewEpisodeTitle,
      @NonNull TextView textViewTotalTime) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.defaultLabel = defaultLabel;
    this.forward = forward;
    this.imageFrame = imageFrame;
    this.imageViewPlayer = imageViewPlayer;
    this.imageViewPlayerPlaceholder = imageViewPlayerPlaceholder;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.playPauseButtonImageViewBackground = playPauseButtonImageViewBackground;
    this.playPauseTotalTimeContainer = playPauseTotalTimeContainer;
    this.previous = previous;
    this.progressBarLoading = progressBarLoading;
    this.progressBarTimeProgress = progressBarTimeProgress;
    this.rewind = rewind;
    this.textViewEpisodeTitle = textViewEpisodeTitle;
    this.textViewTotalTime = textViewTotalTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the field as is; every call yields the same view.
    return rootView;
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, leaving the root detached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, is used only for layout parameters,
    // and the manual addView below lets bind run on the layout root itself.
    View root = inflater.inflate(R.layout.resizable_widget_layout_dark_solid, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; with attachToParent true and parent null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it still names the id that came back null.
    int id;
    // A null from any lookup breaks out of this block, skipping the constructor call and landing
    // on the failure report.
    missingId: {
      id = R.id.buttons_container;
      // Views are checked in this fixed order, so when several are missing only the first one in
      // this sequence is reported.
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.default_label;
      TextView defaultLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultLabel == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.image_frame;
      FrameLayout imageFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewPlayerPlaceholder;
      ImageView imageViewPlayerPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayerPlaceholder == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playPauseButtonImageViewBackground;
      ImageView playPauseButtonImageViewBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButtonImageViewBackground == null) {
        break missingId;
      }

      id = R.id.playPauseTotalTimeContainer;
      LinearLayout playPauseTotalTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playPauseTotalTimeContainer == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      FrameLayout progressBarLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.progressBarTimeProgress;
      ProgressBar progressBarTimeProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimeProgress == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.textViewEpisodeTitle;
      TextView textViewEpisodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalTime;
      TextView textViewTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTime == null) {
        break missingId;
      }

      // Runs only once all seventeen views are non-null; the root cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new ResizableWidgetLayoutDarkSolidBinding((FrameLayout) rootView, buttonsContainer,
          defaultLabel, forward, imageFrame, imageViewPlayer, imageViewPlayerPlaceholder, next,
          pause, play, playPauseButtonImageViewBackground, playPauseTotalTimeContainer, previous,
          progressBarLoading, progressBarTimeProgress, rewind, textViewEpisodeTitle,
          textViewTotalTime);
    }
    // For example, if every lookup up to pause succeeds and play returns null, id equals R.id.play
    // and the name resolves to the form package:id/play.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when ActivityChecks.fail returns without throwing, in which case the caller
    // gets null.
    return null;
  }
}
