/*
 * Holds direct references to the child views of a layout whose root is a FrameLayout, so callers
 * can reach its buttons, images, progress bar and text views without repeated lookups. A caller
 * either inflates the layout through inflate, which passes the new tree on to bind, or hands an
 * existing tree straight to bind. bind looks up each required child by ID in a fixed order. It
 * stops at the first one that is absent and reports that view's resource name; otherwise it builds
 * the binding through the private constructor. Nothing is shared between instances, and each keeps
 * only these final references.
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
 * Instances come only from bind, because the constructor is private, so every public field below
 * is non-null whenever an instance is returned.
 */
public final class ResizableWidgetLayoutLightSemiTransparentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, so callers add or
   * attach the whole layout as one view.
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
   * Only stores views that bind has already found and null-checked; it does no lookups of its own.
   */
  private ResizableWidgetLayoutLightSemiTransparentBinding(FrameLayout rootView,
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

  public static ResizableWidgetLayoutLightSemiTransparentBinding inflate(
      LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  public static ResizableWidgetLayoutLightSemiTransparentBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, so the value
    // returned is the layout root and not the parent. A non-null parent here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.resizable_widget_layout_light_semi_transparent, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
      // is true, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResizableWidgetLayoutLightSemiTransparentBinding bind(View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the view that was
    // absent.
    int id;
    // Each lookup breaks out of this labeled block at the first null result, skipping the
    // remaining lookups and the constructor call. If several views are absent, only the first one
    // in this order is reported.
    missingId: {
      id = R.id.buttons_container;
      // If a view with this ID exists but has a different type, this cast throws
      // ClassCastException and the missing-ID report is never reached.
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

      // Reached only when all seventeen lookups succeeded. The cast requires the layout's
      // top-level view to be a FrameLayout.
      return new ResizableWidgetLayoutLightSemiTransparentBinding((FrameLayout) rootView,
          buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer,
          imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground,
          playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress,
          rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // For example, if default_label is the first absent view, id still holds R.id.default_label
    // here, and getResourceName returns its full name in package:type/entry form, which ends the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when fail returns normally; in that case the caller gets null instead of a
    // binding.
    return null;
  }
}
