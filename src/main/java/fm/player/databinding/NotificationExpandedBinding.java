/*
 * Holds typed references to the views of the R.layout.notification_expanded layout, rooted in a
 * LinearLayout. inflate builds that tree and passes it to bind, and bind also accepts a tree
 * inflated by other code. bind checks fifteen required child ids in a fixed order and constructs
 * the holder only if every one is found, so the public fields are final and never null. It carries
 * the same fields as the AMOLED expanded binding and differs only in the layout resource.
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

public final class NotificationExpandedBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final ImageButton markPlayed;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton previous;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTimeCurrent;

  @NonNull
  public final TextView progressTimeRemaining;

  @NonNull
  public final ImageButton rewind;

  @NonNull
  public final ImageButton stop;

  @NonNull
  public final FrameLayout stopContainer;

  @NonNull
  public final TextView title;

  /**
   * Private so every instance goes through bind's null checks; the constructor itself only
   * assigns.
   */
  private NotificationExpandedBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView cover, @NonNull ImageButton forward, @NonNull ImageButton markPlayed,
      @NonNull ImageButton next, @NonNull ImageButton pause, @NonNull ImageButton play,
      @NonNull ImageButton previous, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTimeCurrent, @NonNull TextView progressTimeRemaining,
      @NonNull ImageButton rewind, @NonNull ImageButton stop, @NonNull FrameLayout stopContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.cover = cover;
    this.forward = forward;
    this.markPlayed = markPlayed;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.previous = previous;
    this.progressBar = progressBar;
    this.progressTimeCurrent = progressTimeCurrent;
    this.progressTimeRemaining = progressTimeRemaining;
    this.rewind = rewind;
    this.stop = stop;
    this.stopContainer = stopContainer;
    this.title = title;
  }

  /**
   * Provides ViewBinding's getRoot with a LinearLayout return type so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller is responsible for adding the root to a
   * hierarchy.
   */
  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is the layout's own top view; a
    // non-null parent still supplies layout params.
    final View root = inflater.inflate(R.layout.notification_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Funnelling through bind gives inflated trees the same missing-view check as direct bind
    // calls.
    return bind(root);
  }

  public static NotificationExpandedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is written before each search, a break leaves it identifying the absent view. For
    // example, if all views through stop are found but stop_container is not, the block exits with
    // id equal to R.id.stop_container and title is never searched.
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.mark_played;
      ImageButton markPlayed = ViewBindings.findChildViewById(rootView, id);
      if (markPlayed == null) {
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

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_time_current;
      TextView progressTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (progressTimeCurrent == null) {
        break missingId;
      }

      id = R.id.progress_time_remaining;
      TextView progressTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (progressTimeRemaining == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.stop_container;
      FrameLayout stopContainer = ViewBindings.findChildViewById(rootView, id);
      if (stopContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all fifteen views exist; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new NotificationExpandedBinding((LinearLayout) rootView, artist, cover, forward,
          markPlayed, next, pause, play, previous, progressBar, progressTimeCurrent,
          progressTimeRemaining, rewind, stop, stopContainer, title);
    }
    // Looks up the package:type/entry name of the failed id so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns, so the caller gets null instead of a binding.
    return null;
  }
}
