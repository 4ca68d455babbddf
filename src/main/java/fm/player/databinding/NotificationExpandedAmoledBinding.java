/*
 * Gives typed access to the views of the R.layout.notification_expanded_amoled layout, whose root
 * is a LinearLayout. inflate creates that tree and feeds it to bind; bind can also be called on a
 * tree inflated elsewhere. bind resolves fifteen required child ids in a fixed order and builds
 * the holder only when all are present, so each public field is final and non-null. Unlike the
 * collapsed bindings, it holds previous and stopContainer and has no buttonsContainer or
 * titleContainer.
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

public final class NotificationExpandedAmoledBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the view given to bind, cast to LinearLayout.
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
   * Private so that only bind, after checking every view for null, can create instances; the body
   * only stores them.
   */
  private NotificationExpandedAmoledBinding(@NonNull LinearLayout rootView,
      @NonNull TextView artist, @NonNull ImageView cover, @NonNull ImageButton forward,
      @NonNull ImageButton markPlayed, @NonNull ImageButton next, @NonNull ImageButton pause,
      @NonNull ImageButton play, @NonNull ImageButton previous, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTimeCurrent, @NonNull TextView progressTimeRemaining,
      @NonNull ImageButton rewind, @NonNull ImageButton stop,
      @NonNull FrameLayout stopContainer, @NonNull TextView title) {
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
   * Overrides ViewBinding's getRoot with a LinearLayout return type, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the root itself.
   */
  public static NotificationExpandedAmoledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationExpandedAmoledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's top view; a supplied parent
    // still shapes its layout params.
    final View root = inflater.inflate(R.layout.notification_expanded_amoled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every freshly inflated tree, so a missing id fails the same way as on a direct
    // bind.
    return bind(root);
  }

  public static NotificationExpandedAmoledBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated ahead of every search, so a break leaves it naming the view that was not
    // found. For example, if every view up to play is found but previous is not, the block exits
    // with id equal to R.id.previous and progressBar onward is never searched.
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

      // Reached only after all fifteen lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NotificationExpandedAmoledBinding((LinearLayout) rootView, artist, cover, forward,
          markPlayed, next, pause, play, previous, progressBar, progressTimeCurrent,
          progressTimeRemaining, rewind, stop, stopContainer, title);
    }
    // Resolves the id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Executed only if ActivityChecks.fail returns normally, and then the caller receives null.
    return null;
  }
}
