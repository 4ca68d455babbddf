/*
 * Binds the notification_amoled layout, a RelativeLayout with a cover image, title and artist
 * text, elapsed and remaining time labels, a progress bar, and seven transport image buttons.
 * inflate produces the view tree and delegates to bind, so validation happens in one place. bind
 * checks fifteen IDs in a fixed order. It builds the binding only if all are present, and
 * otherwise reports the first missing one. Both play and pause are required views, so a layout
 * that omits either fails to bind.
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

public final class NotificationAmoledBinding implements ViewBinding {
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

  /**
   * pause and play are separate required buttons, and bind fails if the layout lacks either one.
   */
  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The current-time and remaining-time labels are two distinct TextViews filled by separate
   * lookups.
   */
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

  private NotificationAmoledBinding(@NonNull RelativeLayout rootView, @NonNull TextView artist,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAmoledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAmoledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used for layout params only. The view is added afterwards when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_amoled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAmoledBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup the same exit. id keeps the ID being searched,
    // so a layout missing only mark_played stops after forward and reports R.id.mark_played; no
    // later view is looked up.
    missingId: {
      id = R.id.artist;
      TextView artist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.mark_played;
      ImageButton markPlayed = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (markPlayed == null) {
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

      // The progress bar is cast to ProgressBar, and a view of another class with this ID throws
      // ClassCastException rather than being reported as missing.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_time_current;
      TextView progressTimeCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTimeCurrent == null) {
        break missingId;
      }

      id = R.id.progress_time_remaining;
      TextView progressTimeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressTimeRemaining == null) {
        break missingId;
      }

      id = R.id.rewind;
      ImageButton rewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The shared R.id.title is resolved against this binding's rootView and cast to a plain
      // TextView here.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Seven ImageButton parameters and four TextView parameters sit among these arguments, so
      // any reordering within a type would compile but wire the wrong button or label to a field.
      // The order must match the constructor exactly.
      return new NotificationAmoledBinding((RelativeLayout) rootView, artist, buttonsContainer,
          cover, forward, markPlayed, next, pause, play, progressBar, progressTimeCurrent,
          progressTimeRemaining, rewind, stop, title, titleContainer);
    }
    // This point is reached only after a break. The saved ID is turned into its resource name and
    // passed to the report.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: " + missingId);
    return null;
  }
}
