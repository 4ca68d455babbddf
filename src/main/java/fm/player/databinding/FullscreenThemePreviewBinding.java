/*
 * Wraps the views of the fullscreen_theme_preview layout so callers get typed references to its
 * player controls instead of looking each one up. Both inflate overloads create the layout and
 * pass its root to bind. bind finds all ten children, checks each for null in a fixed order, and
 * only then builds the binding through the private constructor. The binding holds nothing but
 * these final references, so one instance stays tied to the single view tree it was built from.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewRegular;

import unnamed.ActivityChecks;

public final class FullscreenThemePreviewBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout, so a layout whose root is another type fails there.
   */
  private final LinearLayout rootView;

  public final TextViewRegular currentTime;

  public final ImageButton fullscreenForward;

  public final PlayPauseProgressButton fullscreenPlayPause;

  public final FrameLayout fullscreenPlayPauseTouchFeedback;

  public final FrameLayout fullscreenPlayPauseTouchFeedbackContainer;

  public final SeekBar fullscreenProgressbar;

  public final ImageButton fullscreenRewind;

  public final RelativeLayout fullscreenSliderContainer;

  public final LinearLayout mainControls;

  public final TextView remainingTime;

  /**
   * Private so that a binding can only come from bind, which makes sure every argument is non-null
   * before calling it.
   */
  private FullscreenThemePreviewBinding(LinearLayout rootView,
      TextViewRegular currentTime, ImageButton fullscreenForward,
      PlayPauseProgressButton fullscreenPlayPause,
      FrameLayout fullscreenPlayPauseTouchFeedback,
      FrameLayout fullscreenPlayPauseTouchFeedbackContainer,
      SeekBar fullscreenProgressbar, ImageButton fullscreenRewind,
      RelativeLayout fullscreenSliderContainer, LinearLayout mainControls,
      TextView remainingTime) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.fullscreenForward = fullscreenForward;
    this.fullscreenPlayPause = fullscreenPlayPause;
    this.fullscreenPlayPauseTouchFeedback = fullscreenPlayPauseTouchFeedback;
    this.fullscreenPlayPauseTouchFeedbackContainer = fullscreenPlayPauseTouchFeedbackContainer;
    this.fullscreenProgressbar = fullscreenProgressbar;
    this.fullscreenRewind = fullscreenRewind;
    this.fullscreenSliderContainer = fullscreenSliderContainer;
    this.mainControls = mainControls;
    this.remainingTime = remainingTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FullscreenThemePreviewBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static FullscreenThemePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true LayoutInflater
    // returns the parent instead of the inflated view, and bind would then search and cast the
    // wrong root. Passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fullscreen_theme_preview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FullscreenThemePreviewBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report below and skip
    // construction. Lookups run in field order and stop at the first missing view, so only that
    // view is named. For example, if current_time is found but fullscreen_forward is not, id still
    // holds R.id.fullscreen_forward when the block is left.
    missingId: {
      id = R.id.current_time;
      TextViewRegular currentTime = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fullscreen_forward;
      ImageButton fullscreenForward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenForward == null) {
        break missingId;
      }

      id = R.id.fullscreen_play_pause;
      PlayPauseProgressButton fullscreenPlayPause =
          (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayPause == null) {
        break missingId;
      }

      id = R.id.fullscreen_play_pause_touch_feedback;
      FrameLayout fullscreenPlayPauseTouchFeedback = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayPauseTouchFeedback == null) {
        break missingId;
      }

      id = R.id.fullscreen_play_pause_touch_feedback_container;
      FrameLayout fullscreenPlayPauseTouchFeedbackContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayPauseTouchFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_progressbar;
      SeekBar fullscreenProgressbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgressbar == null) {
        break missingId;
      }

      id = R.id.fullscreen_rewind;
      ImageButton fullscreenRewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenRewind == null) {
        break missingId;
      }

      id = R.id.fullscreen_slider_container;
      RelativeLayout fullscreenSliderContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenSliderContainer == null) {
        break missingId;
      }

      id = R.id.main_controls;
      LinearLayout mainControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainControls == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast comes last, so a
      // wrongly typed root is detected only after every child has been found.
      return new FullscreenThemePreviewBinding((LinearLayout) rootView, currentTime,
          fullscreenForward, fullscreenPlayPause, fullscreenPlayPauseTouchFeedback,
          fullscreenPlayPauseTouchFeedbackContainer, fullscreenProgressbar, fullscreenRewind,
          fullscreenSliderContainer, mainControls, remainingTime);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // Runs only if reportMissingView returns normally, so callers of bind and of both inflate
    // overloads must be ready for a null binding.
    return null;
  }
}
