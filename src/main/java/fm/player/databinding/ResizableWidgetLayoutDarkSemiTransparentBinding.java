/*
 * Binds the resizable_widget_layout_dark_semi_transparent layout. Its FrameLayout root holds image
 * buttons named play, pause, previous, next, rewind and forward, player and placeholder images, a
 * loading frame, a time progress bar, and title and total-time texts. Every view type is a
 * platform widget rather than a themed custom view. The inflate overloads inflate the layout
 * without attaching it, add it to the parent when asked, and pass the root to bind. bind finds all
 * seventeen children by ID in field order and builds the holder only when every one is present.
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

public final class ResizableWidgetLayoutDarkSemiTransparentBinding implements ViewBinding {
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

  /**
   * play and pause are separate buttons and both are required. The holder binds both and does not
   * choose between them.
   */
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
   * Despite its name, this is a FrameLayout, not a ProgressBar. The view with this ID in the
   * layout must be a FrameLayout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout progressBarLoading;

  /**
   * This is the actual ProgressBar in the holder; progressBarLoading above is a frame.
   */
  @NonNull
  public final ProgressBar progressBarTimeProgress;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final TextView textViewEpisodeTitle;

  @NonNull
  public final TextView textViewTotalTime;

  /**
   * The parameter order matches the field order and the argument order of the single call in bind.
   * Many parameters share a type: six ImageButtons, three ImageViews, three TextViews, two
   * FrameLayouts and two LinearLayouts. Swapping two arguments of the same type therefore still
   * compiles but binds the wrong views.
   */
  private ResizableWidgetLayoutDarkSemiTransparentBinding(@NonNull FrameLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout's root, which bind
    // expects to be a FrameLayout. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.resizable_widget_layout_dark_semi_transparent, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first missing child's ID is the one reported and later
    // children are not searched. Example: if rewind is absent, fourteen lookups succeed, the
    // fifteenth returns null, and the message names R.id.rewind.
    missingId: {
      id = R.id.buttons_container;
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

      // From here on most IDs are camelCase rather than snake_case. The R.id constants must match
      // the layout's ID spelling exactly.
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

      // The root cast runs only after all seventeen children are found. A root that is not a
      // FrameLayout throws ClassCastException here.
      return new ResizableWidgetLayoutDarkSemiTransparentBinding((FrameLayout) rootView, buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer, imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground, playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress, rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // id holds the ID of the first child whose lookup returned null. If ActivityChecks.fail
    // returns, null is returned.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
