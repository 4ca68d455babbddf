/*
 * Wraps the shared no-internet-connection layout. Its LinearLayout root holds a center view, a
 * title and a subtitle. inflate builds the tree from R.layout.common_no_internet_connection and
 * passes it to bind. bind looks up center, then the subtitle, then the title, and builds the
 * binding when all three exist. Otherwise it reports the first missing ID and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import unnamed.ActivityChecks;

public final class CommonNoInternetConnectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Plain View type, so bind applies no cast to it.
   */
  public final View center;

  public final TextView emptyScreenSubtitle;

  public final TextView emptyScreenTitle;

  private CommonNoInternetConnectionBinding(LinearLayout rootView, View center,
      TextView emptyScreenSubtitle, TextView emptyScreenTitle) {
    this.rootView = rootView;
    this.center = center;
    this.emptyScreenSubtitle = emptyScreenSubtitle;
    this.emptyScreenTitle = emptyScreenTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CommonNoInternetConnectionBinding inflate(LayoutInflater inflater) {
    // Detached result: with no parent there are no parent-based layout params and no attaching.
    return inflate(inflater, null, false);
  }

  public static CommonNoInternetConnectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params, and attaching is done by addView under
    // the caller's flag.
    View root = inflater.inflate(R.layout.common_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommonNoInternetConnectionBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // The subtitle is looked up before the title, the reverse of the field order, so if both are
    // missing the subtitle is reported.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.empty_screen_subtitle;
      TextView emptyScreenSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_screen_title;
      TextView emptyScreenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTitle == null) {
        break missingId;
      }

      // Both TextView casts have already passed; the last check is that the root is a
      // LinearLayout.
      return new CommonNoInternetConnectionBinding((LinearLayout) rootView, center,
          emptyScreenSubtitle, emptyScreenTitle);
    }
    // id holds the failed lookup's ID, turned into a readable name for the message; the caller
    // then receives null.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
