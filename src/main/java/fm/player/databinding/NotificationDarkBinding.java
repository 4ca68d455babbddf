/*
 * Wraps the views of the R.layout.notification_dark layout in a typed holder with a RelativeLayout
 * root. inflate builds the tree from that resource and hands it to bind, and bind can also take a
 * tree inflated elsewhere. bind searches fifteen required child ids in a fixed order and
 * constructs the holder only if none is missing, so every public field is non-null and final once
 * an instance exists. Its fields and lookups match the notification binding; only the layout
 * resource differs.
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

public final class NotificationDarkBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, narrowed to RelativeLayout.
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
   * Private, so the only way to get an instance is through bind after its checks; it only assigns
   * fields.
   */
  private NotificationDarkBinding(@NonNull RelativeLayout rootView, @NonNull TextView artist,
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
   * Satisfies ViewBinding's getRoot while returning RelativeLayout, so layout-specific calls need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; adding the root to a hierarchy is left to
   * the caller.
   */
  public static NotificationDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; a non-null parent still
    // determines its layout params.
    final View root = inflater.inflate(R.layout.notification_dark, parent, false);
    // Attachment happens here by hand when requested, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on fresh inflation means a layout lacking any required id is reported exactly
    // as a direct bind would report it.
    return bind(root);
  }

  public static NotificationDarkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes id before searching, so a break leaves id pointing at the missing view. For
    // example, with artist, buttons_container and cover present but forward absent, the block
    // exits with id equal to R.id.forward.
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

      // Only reached after all fifteen views were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new NotificationDarkBinding((RelativeLayout) rootView, artist, buttonsContainer, cover,
          forward, markPlayed, next, pause, play, progressBar, progressTimeCurrent,
          progressTimeRemaining, rewind, stop, title, titleContainer);
    }
    // Converts the id to its package:type/entry resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Runs only when ActivityChecks.fail returns, leaving the caller with null.
    return null;
  }
}
