/*
 * Collects typed references to the required views of the layout
 * R.layout.resizable_widget_layout_light_solid, whose root must be a FrameLayout. inflate builds
 * the view tree, attaches it to a parent only on request, and always finishes by calling bind on
 * the new root. bind searches the tree for each child ID in turn. The first missing view diverts
 * control to an error path that reports its resource name; when every view is found, the private
 * constructor stores them all. Only bind can create an instance.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * A returned instance always has every view field non-null, because bind returns a new instance
 * only after all of its lookups succeed.
 */
public final class ResizableWidgetLayoutLightSolidBinding implements ViewBinding {
  /**
   * The single root of the bound tree; callers reach it only through getRoot.
   */
  private final FrameLayout rootView;

  public final LinearLayout buttonsContainer;

  public final TextView defaultLabel;

  public final ImageButton forward;

  public final FrameLayout imageFrame;

  public final ImageView imageViewPlayer;

  public final ImageView imageViewPlayerPlaceholder;

  public final ImageButton next;

  public final ImageButton pause;

  public final ImageButton play;

  public final ImageView playPauseButtonImageViewBackground;

  public final LinearLayout playPauseTotalTimeContainer;

  public final ImageButton previous;

  public final FrameLayout progressBarLoading;

  public final ProgressBar progressBarTimeProgress;

  public final ImageButton rewind;

  public final TextView textViewEpisodeTitle;

  public final TextView textViewTotalTime;

  /**
   * Accepts views that bind has already checked and simply assigns them to the matching fields.
   */
  private ResizableWidgetLayoutLightSolidBinding(FrameLayout rootView,
      LinearLayout buttonsContainer, TextView defaultLabel,
      ImageButton forward, FrameLayout imageFrame,
      ImageView imageViewPlayer, ImageView imageViewPlayerPlaceholder,
      ImageButton next, ImageButton pause, ImageButton play,
      ImageView playPauseButtonImageViewBackground,
      LinearLayout playPauseTotalTimeContainer, ImageButton previous,
      FrameLayout progressBarLoading, ProgressBar progressBarTimeProgress,
      ImageButton rewind, TextView textViewEpisodeTitle,
      TextView textViewTotalTime) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ResizableWidgetLayoutLightSolidBinding inflate(
      LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container later.
    return inflate(inflater, null, false);
  }

  public static ResizableWidgetLayoutLightSolidBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the result as this layout's root, which bind
    // requires. When parent is non-null it only provides layout params for the root.
    View root = inflater.inflate(R.layout.resizable_widget_layout_light_solid, parent, false);
    if (attachToParent) {
      // Manual attach after inflation. This requires a non-null parent whenever attachToParent is
      // true; a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResizableWidgetLayoutLightSolidBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID that failed.
    int id;
    // The first lookup that returns null breaks out here and skips the rest. At most one missing
    // view is reported per call, the earliest in this order.
    missingId: {
      id = R.id.buttons_container;
      // A view found under this ID but of another type fails the cast with ClassCastException
      // instead of taking the missing-ID path.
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

      // Runs only after all seventeen views were found. rootView must itself be a FrameLayout, or
      // this cast throws.
      return new ResizableWidgetLayoutLightSolidBinding((FrameLayout) rootView, buttonsContainer,
          defaultLabel, forward, imageFrame, imageViewPlayer, imageViewPlayerPlaceholder, next,
          pause, play, playPauseButtonImageViewBackground, playPauseTotalTimeContainer, previous,
          progressBarLoading, progressBarTimeProgress, rewind, textViewEpisodeTitle,
          textViewTotalTime);
    }
    // For example, if buttons_container is absent, the very first check breaks with id still set
    // to R.id.buttons_container, and the message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if fail returns normally; the caller then gets null rather than a binding.
    return null;
  }
}
