/*
 * Binds the views of the resizable_widget_layout_dark_semi_transparent_rounded layout to typed
 * final fields, so callers reach each widget child without repeated lookups. Either inflate
 * overload builds the view tree and passes its root to bind, or a caller hands an already inflated
 * root straight to bind. bind looks up seventeen ids in a fixed order, stops at the first one that
 * is missing and reports it through ActivityChecks.fail. When every id is present, it builds the
 * binding with the root cast to FrameLayout, and the instance holds only these references.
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
 * Every public field is final and set once by the private constructor, so a binding always points
 * at the tree it was built from; a new tree needs a fresh call to bind or inflate.
 */
public final class ResizableWidgetLayoutDarkSemiTransparentRoundedBinding implements ViewBinding {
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
   * Typed as FrameLayout rather than ProgressBar, so the cast in bind fails if the layout declares
   * another class for this id.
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
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private ResizableWidgetLayoutDarkSemiTransparentRoundedBinding(@NonNull FrameLayout rootView,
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
    // Returns the exact view handed to bind, so adding it to a hierarchy places this same tree.
    return rootView;
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentRoundedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root gets no LayoutParams from a parent and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentRoundedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. A given parent only
    // supplies layout parameters, and attaching happens separately below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.resizable_widget_layout_dark_semi_transparent_rounded, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSemiTransparentRoundedBinding bind(
      @NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error report below.
    missingId: {
      id = R.id.buttons_container;
      // If a view has this id but a different class, this cast throws ClassCastException instead
      // of taking the missing-id path.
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

      // Reached only when all seventeen lookups succeeded; the root cast throws ClassCastException
      // if the view passed in is not a FrameLayout.
      return new ResizableWidgetLayoutDarkSemiTransparentRoundedBinding((FrameLayout) rootView,
          buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer,
          imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground,
          playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress,
          rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // Converts the numeric id into its full resource name. For example, if buttons_container is
    // found but default_label is not, id still holds R.id.default_label and the message ends with
    // a name of the form package:id/default_label.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Runs only if ActivityChecks.fail returns normally, in which case the caller receives null.
    return null;
  }
}
