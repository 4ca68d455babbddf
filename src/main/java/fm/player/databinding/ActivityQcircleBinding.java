/*
 * Binds the activity_qcircle layout, whose root is a RelativeLayout. inflate turns the layout
 * resource into a view tree and passes the root to bind. bind looks up thirteen required children
 * one at a time, in alphabetical order of their IDs, and returns a binding that holds them as
 * public final fields. A missing child stops bind at that child and reports its resource name
 * instead of producing a binding. The children include frame and linear containers, four text
 * views, three image buttons, an ImageViewTextPlaceholder and a PlayPauseProgressButton.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.PlayPauseProgressButton;

import unnamed.ActivityChecks;

public final class ActivityQcircleBinding implements ViewBinding {
  /**
   * This binding has no public rootView field, unlike the other bindings here; the root is
   * reachable only through getRoot.
   */
  private final RelativeLayout rootView;

  public final FrameLayout backBtn;

  public final RelativeLayout coverMainView;

  public final TextView currentTime;

  public final TextView episodeTitle;

  public final ImageViewTextPlaceholder fullscreenBackground;

  public final ImageButton fullscreenForward;

  public final ImageButton fullscreenNext;

  public final LinearLayout fullscreenOverlay;

  public final PlayPauseProgressButton fullscreenPlayPause;

  public final LinearLayout fullscreenPlayerContent;

  public final ImageButton fullscreenRewind;

  public final TextView remainingTime;

  public final TextView seriesTitle;

  /**
   * Private; only bind creates instances, after confirming that all thirteen children are
   * non-null.
   */
  private ActivityQcircleBinding(RelativeLayout rootView, FrameLayout backBtn,
      RelativeLayout coverMainView, TextView currentTime, TextView episodeTitle,
      ImageViewTextPlaceholder fullscreenBackground, ImageButton fullscreenForward,
      ImageButton fullscreenNext, LinearLayout fullscreenOverlay,
      PlayPauseProgressButton fullscreenPlayPause, LinearLayout fullscreenPlayerContent,
      ImageButton fullscreenRewind, TextView remainingTime, TextView seriesTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.coverMainView = coverMainView;
    this.currentTime = currentTime;
    this.episodeTitle = episodeTitle;
    this.fullscreenBackground = fullscreenBackground;
    this.fullscreenForward = fullscreenForward;
    this.fullscreenNext = fullscreenNext;
    this.fullscreenOverlay = fullscreenOverlay;
    this.fullscreenPlayPause = fullscreenPlayPause;
    this.fullscreenPlayerContent = fullscreenPlayerContent;
    this.fullscreenRewind = fullscreenRewind;
    this.remainingTime = remainingTime;
    this.seriesTitle = seriesTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityQcircleBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching; the caller adds or sets the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivityQcircleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQcircleBinding bind(View rootView) {
    int id;
    // A break from any lookup leaves id set to the ID that failed. Because the lookups run
    // alphabetically, the report names the alphabetically first missing view, such as back_btn
    // before series_title.
    missingId: {
      id = R.id.back_btn;
      // Each found view is cast to its declared class; a view of a different class under this ID
      // throws ClassCastException instead of being reported as missing.
      FrameLayout backBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cover_main_view;
      RelativeLayout coverMainView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (coverMainView == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextView episodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.fullscreen_background;
      // A custom view class; the layout must declare this class or a subclass of it for the cast
      // to succeed.
      ImageViewTextPlaceholder fullscreenBackground = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenBackground == null) {
        break missingId;
      }

      id = R.id.fullscreen_forward;
      ImageButton fullscreenForward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenForward == null) {
        break missingId;
      }

      id = R.id.fullscreen_next;
      ImageButton fullscreenNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenNext == null) {
        break missingId;
      }

      id = R.id.fullscreen_overlay;
      LinearLayout fullscreenOverlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenOverlay == null) {
        break missingId;
      }

      id = R.id.fullscreen_play_pause;
      // The same rule applies to this custom button class: any other view under
      // fullscreen_play_pause fails the cast.
      PlayPauseProgressButton fullscreenPlayPause = (PlayPauseProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayPause == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_content;
      LinearLayout fullscreenPlayerContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerContent == null) {
        break missingId;
      }

      id = R.id.fullscreen_rewind;
      ImageButton fullscreenRewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenRewind == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.series_title;
      TextView seriesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seriesTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // RelativeLayout therefore throws ClassCastException only once all children have been found.
      return new ActivityQcircleBinding((RelativeLayout) rootView, backBtn, coverMainView, currentTime, episodeTitle, fullscreenBackground, fullscreenForward, fullscreenNext, fullscreenOverlay, fullscreenPlayPause, fullscreenPlayerContent, fullscreenRewind, remainingTime, seriesTitle);
    }
    // getResourceName converts the failing int ID into its full resource name, so the message
    // reads as a named ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if ActivityChecks.fail returns; callers must then handle a null binding.
    return null;
  }
}
