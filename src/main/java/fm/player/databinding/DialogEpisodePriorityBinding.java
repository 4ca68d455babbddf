/*
 * Inflates or wraps the dialog_episode_priority layout, exposing a platform RatingBar and TextView
 * under a LinearLayout root. Both inflate overloads funnel into bind, which requires both children
 * and otherwise reports the first missing id and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_episode_priority}.
 */
public final class DialogEpisodePriorityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RatingBar ratingBar;

  public final TextView text;

  private DialogEpisodePriorityBinding(LinearLayout rootView, RatingBar ratingBar, TextView text) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.text = text;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEpisodePriorityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEpisodePriorityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back. A given parent only shapes its
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_episode_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEpisodePriorityBinding bind(View rootView) {
    int id;
    // rating_bar is sought before text. If both are absent, the message names R.id.rating_bar.
    missingId: {
      id = R.id.rating_bar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Construction is reached only when both lookups succeed. The root must be a LinearLayout.
      return new DialogEpisodePriorityBinding((LinearLayout) rootView, ratingBar, text);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
