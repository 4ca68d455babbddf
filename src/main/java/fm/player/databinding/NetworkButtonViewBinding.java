/*
 * Wraps the network_button_view layout so callers get its NetworkButtonView root and four child
 * views as typed final fields. Both inflate overloads build the tree and pass it to bind. bind
 * looks up each required child by id and builds a binding only when all four are found. Otherwise
 * it reports the first missing id through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;
import fm.player.ui.views.NetworkButtonView;

import unnamed.ActivityChecks;

public final class NetworkButtonViewBinding implements ViewBinding {
  /**
   * The same object bind received, cast to NetworkButtonView. getRoot returns it unchanged.
   */
  private final NetworkButtonView rootView;

  public final TextView buttonFollow;

  public final CircleImageView icon;

  public final TextView textFollowers;

  public final TextView textTitle;

  private NetworkButtonViewBinding(NetworkButtonView rootView, TextView buttonFollow,
      CircleImageView icon, TextView textFollowers, TextView textTitle) {
    this.rootView = rootView;
    this.buttonFollow = buttonFollow;
    this.icon = icon;
    this.textFollowers = textFollowers;
    this.textTitle = textTitle;
  }

  @Override
  public NetworkButtonView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is never attached.
   */
  public static NetworkButtonViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   * Passing false to the inflater makes it return the layout root, not the parent, and bind needs
   * that root.
   */
  public static NetworkButtonViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NetworkButtonViewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that came back null.
    missingId: {
      id = R.id.button_follow;
      TextView buttonFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_followers;
      TextView textFollowers = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFollowers == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NetworkButtonView.
      return new NetworkButtonViewBinding((NetworkButtonView) rootView, buttonFollow, icon,
          textFollowers, textTitle);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    // Reached only if ActivityChecks.fail returns normally, in which case the caller gets null.
    return null;
  }
}
