/*
 * Holds typed references to the views of the notification_new_style layout: artist and title
 * texts, their container, a progress bar, and current and remaining time labels. inflate builds
 * the view tree and delegates to bind. bind resolves six required children by id in order and
 * constructs the binding only when none is missing. The first missing child is reported by
 * resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class NotificationNewStyleBinding implements ViewBinding {
  /**
   * Root returned by getRootView and getRoot. It must be a LinearLayout because bind casts the
   * inflated root to that type.
   */
  private final LinearLayout rootView;

  public final TextView artist;

  public final ProgressBar progressBar;

  public final TextView progressTimeCurrent;

  public final TextView progressTimeRemaining;

  public final TextView title;

  public final LinearLayout titleContainer;

  private NotificationNewStyleBinding(LinearLayout rootView, TextView artist,
      ProgressBar progressBar, TextView progressTimeCurrent, TextView progressTimeRemaining,
      TextView title, LinearLayout titleContainer) {
    this.rootView = rootView;
    this.artist = artist;
    this.progressBar = progressBar;
    this.progressTimeCurrent = progressTimeCurrent;
    this.progressTimeRemaining = progressTimeRemaining;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public View getRoot() {
    return getRootView();
  }

  public static NotificationNewStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NotificationNewStyleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationNewStyleBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run artist, progressBar, progress_time_current, progress_time_remaining, title, then
    // title_container. The first null one is the only id reported, even if later ones are also
    // missing.
    missingId: {
      id = R.id.artist;
      TextView artist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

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

      return new NotificationNewStyleBinding((LinearLayout) rootView, artist, progressBar,
          progressTimeCurrent, progressTimeRemaining, title, titleContainer);
    }
    // getResourceName turns the numeric id back into its full resource name for the message; null
    // is returned if fail returns normally.
    ActivityChecks.fail(
        "Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id))
    );
    return null;
  }
}
