/*
 * Wraps a tree inflated from resizable_widget_layout_dark_solid_rounded and keeps a final
 * reference to each of its seventeen named children plus the root. inflate creates the tree,
 * optionally adds it to a parent, and always finishes through bind, which callers may also use
 * directly on an existing root. bind looks up each id in turn and, at the first absent one,
 * resolves its resource name and passes an error message to ActivityChecks.fail. With all views
 * present it returns a fully populated binding.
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
 * Instances are never modified after bind returns them; reading a field is a plain reference
 * access, with no further lookups.
 */
public final class ResizableWidgetLayoutDarkSolidRoundedBinding implements ViewBinding {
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
   * Held as a FrameLayout; bind's cast requires the layout to declare this id on a FrameLayout or
   * a subclass of it.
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
   * Called only by bind, after every view has been found, so all fields are non-null when the
   * binding is built.
   */
  private ResizableWidgetLayoutDarkSolidRoundedBinding(@NonNull FrameLayout rootView,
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
    // Returns the root as stored; repeated calls return the same view.
    return rootView;
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidRoundedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidRoundedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, if any, only shapes the layout
    // parameters, and the explicit addView below keeps bind working on the layout root instead of
    // the parent.
    View root = inflater.inflate(R.layout.resizable_widget_layout_dark_solid_rounded, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResizableWidgetLayoutDarkSolidRoundedBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so the error path below can name it.
    int id;
    // Breaking out of this labeled block skips the return and makes the failure code run with id
    // still set.
    missingId: {
      id = R.id.buttons_container;
      // A view found under this id but of another class throws ClassCastException here, which
      // never reaches the missing-id report.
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

      // Runs only if no lookup returned null; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ResizableWidgetLayoutDarkSolidRoundedBinding((FrameLayout) rootView,
          buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer,
          imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground,
          playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress,
          rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // For example, if rewind is the only missing view, every earlier lookup succeeds, id is left
    // at R.id.rewind, and the message names it in the form package:id/rewind.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if ActivityChecks.fail returns normally, in which case the caller receives
    // null.
    return null;
  }
}
