/*
 * Binds the views of one inflated widget layout: a root FrameLayout holding a title, a total-time
 * label, a time progress bar, a loading frame, artwork images, and play, pause, previous, next,
 * rewind and forward buttons. Callers either call inflate, which hands the new root to bind, or
 * pass an already inflated root straight to bind. bind looks up all seventeen children by id and
 * constructs the binding only once every one is found, so a returned instance holds a found view
 * in each public field.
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

public final class ResizableWidgetLayoutLightSolidRoundedBinding implements ViewBinding {
  /**
   * The inflated layout root. It is kept private and exposed only through getRoot, which returns
   * it typed as a FrameLayout.
   */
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
   * Private, so an instance can only come from bind, which supplies each argument only after its
   * lookup succeeded. The constructor stores the references without checking them.
   */
  private ResizableWidgetLayoutLightSolidRoundedBinding(@NonNull FrameLayout rootView,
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

  /**
   * Returns the same root object that was given to bind, so callers can attach it to a hierarchy
   * or pass the whole layout on.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ResizableWidgetLayoutLightSolidRoundedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResizableWidgetLayoutLightSolidRoundedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false, even when attaching, so inflate returns the
    // layout's own root rather than parent. parent is still passed so the root's layout parameters
    // are generated for that container type.
    View root = inflater.inflate(R.layout.resizable_widget_layout_light_solid_rounded, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks a root view that was inflated elsewhere. The root must be a FrameLayout and must
   * contain every required id; otherwise the failure path at the end runs.
   */
  @NonNull
  public static ResizableWidgetLayoutLightSolidRoundedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that was
      // not found. The lookups run in a fixed order, so if several views are missing, only the
      // first one (buttons_container before default_label, and so on) is reported.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.default_label;
      TextView defaultLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultLabel == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.image_frame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewPlayerPlaceholder;
      ImageView imageViewPlayerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayerPlaceholder == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playPauseButtonImageViewBackground;
      ImageView playPauseButtonImageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButtonImageViewBackground == null) {
        break missingId;
      }

      id = R.id.playPauseTotalTimeContainer;
      LinearLayout playPauseTotalTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseTotalTimeContainer == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      FrameLayout progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.progressBarTimeProgress;
      ProgressBar progressBarTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimeProgress == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.textViewEpisodeTitle;
      TextView textViewEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalTime;
      TextView textViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTime == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout throws
      // ClassCastException here even when every child was found.
      return new ResizableWidgetLayoutLightSolidRoundedBinding((FrameLayout) rootView,
          buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer,
          imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground,
          playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress,
          rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view. For example, it ends in id/textViewTotalTime when that
    // was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
