/*
 * Binds the views of the notification_new_episodes_expanded_dark layout to typed public fields, so
 * callers can reach the cover, the texts and the play, play-later and mark-played containers
 * without repeated lookups. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * ten are found. A missing child makes bind report its resource name through ActivityChecks.fail
 * instead of constructing a partial binding. All fields are final, so one binding describes
 * exactly one inflated view tree.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class NotificationNewEpisodesExpandedDarkBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root to LinearLayout, so a layout whose root is
   * another type fails at that cast with ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView cover;

  public final TextView description;

  public final FrameLayout divider;

  public final LinearLayout markPlayed;

  public final TextView markedPlayedText;

  public final LinearLayout play;

  public final LinearLayout playLater;

  public final TextView playLaterText;

  public final TextView playText;

  public final TextView title;

  private NotificationNewEpisodesExpandedDarkBinding(LinearLayout rootView, ImageView cover,
      TextView description, FrameLayout divider, LinearLayout markPlayed, TextView markedPlayedText,
      LinearLayout play, LinearLayout playLater, TextView playLaterText, TextView playText,
      TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.divider = divider;
    this.markPlayed = markPlayed;
    this.markedPlayedText = markedPlayedText;
    this.play = play;
    this.playLater = playLater;
    this.playLaterText = playLaterText;
    this.playText = playText;
    this.title = title;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Satisfies ViewBinding by returning the same LinearLayout root, widened to View.
   */
  public View getRoot() {
    return getRootView();
  }

  public static NotificationNewEpisodesExpandedDarkBinding inflate(LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and without layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  public static NotificationNewEpisodesExpandedDarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested; the parent still supplies
    // layout params, and the explicit addView below attaches the same root. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notification_new_episodes_expanded_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationNewEpisodesExpandedDarkBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id always holds the last id tried, so when a lookup returns null the break leaves it naming
    // exactly that view. For example, if cover and description exist but divider is missing, the
    // message names R.id.divider and the later views are never looked up.
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mark_played;
      LinearLayout markPlayed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (markPlayed == null) {
        break missingId;
      }

      id = R.id.marked_played_text;
      TextView markedPlayedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (markedPlayedText == null) {
        break missingId;
      }

      id = R.id.play;
      LinearLayout play = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.play_later;
      LinearLayout playLater = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playLater == null) {
        break missingId;
      }

      id = R.id.play_later_text;
      TextView playLaterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playLaterText == null) {
        break missingId;
      }

      id = R.id.play_text;
      TextView playText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; rootView is cast here, after all children
      // have been resolved.
      return new NotificationNewEpisodesExpandedDarkBinding((LinearLayout) rootView, cover,
          description, divider, markPlayed, markedPlayedText, play, playLater, playLaterText,
          playText, title);
    }
    // When ActivityChecks.fail returns instead of throwing, the method falls through to return
    // null, so the caller gets no binding.
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
