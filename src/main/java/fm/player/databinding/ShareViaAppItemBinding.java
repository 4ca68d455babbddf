/*
 * Binds one entry of a share-via-app list, which shows an app icon and an app name inside a
 * LinearLayout root. inflate creates the entry unattached and adds it to a parent only on request.
 * bind finds the icon and then the name by ID. It builds the binding when both exist and otherwise
 * reports the missing ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ShareViaAppItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView appIcon;

  public final TextViewBodyText1 appName;

  private ShareViaAppItemBinding(LinearLayout rootView, ImageView appIcon,
      TextViewBodyText1 appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShareViaAppItemBinding bind(View rootView) {
    int id;
    // If app_icon is absent, id stays R.id.app_icon and app_name is never looked up, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextViewBodyText1 appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException even when both children were found.
      return new ShareViaAppItemBinding((LinearLayout) rootView, appIcon, appName);
    }
    // Reached only from a break. It resolves the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail does not end the call.
    return null;
  }

  public static ShareViaAppItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareViaAppItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layoutId = R.layout.share_via_app_item;
    // With attachToRoot false, parent only provides layout params. The manual addView below then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
