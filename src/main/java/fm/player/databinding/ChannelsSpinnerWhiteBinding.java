/*
 * Wraps the white channels spinner layout, a smaller form of the spinner with only a channel name
 * and a status text under a LinearLayout root. inflate builds the tree from
 * R.layout.channels_spinner_white and passes it to bind. bind finds both TextViews or reports the
 * missing ID and returns null.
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

public final class ChannelsSpinnerWhiteBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * It uses the same R.id.channelName and R.id.status IDs as ChannelsSpinnerBinding, but looks
   * them up inside this layout's own tree.
   */
  public final TextView channelName;

  public final TextView status;

  private ChannelsSpinnerWhiteBinding(LinearLayout rootView,
      TextView channelName, TextView status) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.status = status;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChannelsSpinnerWhiteBinding inflate(LayoutInflater inflater) {
    // This overload never attaches, and the parent-based layout params are lost because no parent
    // is given.
    return inflate(inflater, null, false);
  }

  public static ChannelsSpinnerWhiteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false, then a manual addView, gives the same result as attaching, but only when
    // parent is non-null.
    View root = inflater.inflate(R.layout.channels_spinner_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelsSpinnerWhiteBinding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // channelName is checked before status, so if both are absent only channelName is reported.
    missingId: {
      id = R.id.channelName;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ChannelsSpinnerWhiteBinding((LinearLayout) rootView, channelName, status);
    }
    // getResourceName turns the failed int ID into a name. After the report the method returns
    // null, so callers must handle that.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
