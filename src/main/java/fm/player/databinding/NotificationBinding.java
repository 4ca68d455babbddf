/*
 * Builds a typed holder for the views of the R.layout.notification layout, whose root is a
 * RelativeLayout. The inflate methods create the view tree and pass it to bind, or a caller can
 * hand an already inflated tree straight to bind. bind looks up fifteen child views by id in a
 * fixed order and calls the private constructor only when every lookup is non-null, so a returned
 * instance never holds a null view. All fields are final and set once.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class NotificationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final LinearLayout buttonsContainer;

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
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; it
   * just stores the references.
   */
  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView artist,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageView cover,
      @NonNull ImageButton forward, @NonNull ImageButton markPlayed, @NonNull ImageButton next,
      @NonNull ImageButton pause, @NonNull ImageButton play, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTimeCurrent, @NonNull TextView progressTimeRemaining,
      @NonNull ImageButton rewind, @NonNull ImageButton stop, @NonNull TextView title,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.artist = artist;
    this.buttonsContainer = buttonsContainer;
    this.cover = cover;
    this.forward = forward;
    this.markPlayed = markPlayed;
    this.next = next;
    this.pause = pause;
    this.play = play;
    this.progressBar = progressBar;
    this.progressTimeCurrent = progressTimeCurrent;
    this.progressTimeRemaining = progressTimeRemaining;
    this.rewind = rewind;
    this.stop = stop;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  /**
   * Implements the getRoot required by ViewBinding with the narrower RelativeLayout return type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller must add the returned root to a hierarchy
   * itself.
   */
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root rather than the parent; a
    // given parent still supplies matching layout params.
    final View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout lacking a required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  public static NotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each search, so when a break leaves this block id still names the failed
    // lookup. For example, if artist and buttons_container are found but cover is not, the block
    // exits with id equal to R.id.cover and no later lookups run.
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new NotificationBinding((RelativeLayout) rootView, artist, buttonsContainer, cover,
          forward, markPlayed, next, pause, play, progressBar, progressTimeCurrent,
          progressTimeRemaining, rewind, stop, title, titleContainer);
    }
    // Turns the numeric id into its full package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns normally, in which case the caller gets null.
    return null;
  }
}
