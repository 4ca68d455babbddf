/*
 * Gives typed, final references to every required child of one inflated layout tree, with a
 * FrameLayout as the tree's root. There are two ways in. inflate creates the tree from
 * R.layout.resizable_widget_layout_light_semi_transparent and then calls bind; bind can also be
 * given a tree the caller already has. bind resolves each child by ID one after another and
 * constructs the binding only if every lookup returns a view. Otherwise it reports the first
 * missing ID. The binding does not change after construction and holds no other state.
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
 * The constructor is private and is called only at the end of bind, after every lookup has been
 * null-checked, so a returned binding never holds a null view field.
 */
public final class ResizableWidgetLayoutLightSemiTransparentRoundedBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; the fields below all point into this same tree.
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
   * Does plain field assignment only; all validation happens in bind before this runs.
   */
  private ResizableWidgetLayoutLightSemiTransparentRoundedBinding(FrameLayout rootView,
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

  public static ResizableWidgetLayoutLightSemiTransparentRoundedBinding inflate(
      LayoutInflater inflater) {
    // Convenience overload: there is no parent, so the root is inflated without parent-derived
    // layout params and is left detached.
    return inflate(inflater, null, false);
  }

  public static ResizableWidgetLayoutLightSemiTransparentRoundedBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing false keeps the return value as
    // the new root instead of the parent, which bind needs as its search root.
    View root = inflater.inflate(R.layout.resizable_widget_layout_light_semi_transparent_rounded, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. A null parent combined with attachToParent set
      // to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResizableWidgetLayoutLightSemiTransparentRoundedBinding bind(
      View rootView) {
    // Tracks the ID of the lookup in progress. The code after the labeled block reads it to build
    // the error message.
    int id;
    // Any break jumps past the constructor call to the error path below. Lookups run in field
    // order, so an earlier absent view hides any later ones.
    missingId: {
      id = R.id.buttons_container;
      // A null result means no view with this ID was found under rootView. A view of the wrong
      // type causes a ClassCastException at the cast rather than a break.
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

      // image_frame and progressBarLoading are both cast to FrameLayout, so the layout must
      // declare each of them with that type or a subclass.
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

      // Reached only when none of the seventeen checks broke out. The root cast fails with
      // ClassCastException if the top-level view is not a FrameLayout.
      return new ResizableWidgetLayoutLightSemiTransparentRoundedBinding((FrameLayout) rootView,
          buttonsContainer, defaultLabel, forward, imageFrame, imageViewPlayer,
          imageViewPlayerPlaceholder, next, pause, play, playPauseButtonImageViewBackground,
          playPauseTotalTimeContainer, previous, progressBarLoading, progressBarTimeProgress,
          rewind, textViewEpisodeTitle, textViewTotalTime);
    }
    // For example, if only textViewTotalTime is absent, the sixteen earlier lookups succeed, the
    // last check breaks, and id still holds R.id.textViewTotalTime. The message then ends with
    // that resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if fail returns normally, in which case the caller receives null.
    return null;
  }
}
