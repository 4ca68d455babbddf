/*
 * Binds the add-network row used in power downloading, a RelativeLayout holding a label and an
 * icon, to typed fields. inflate creates the layout and passes the root to bind, which looks up
 * add_network and then icon, building the holder only when both exist. getRoot exposes the
 * RelativeLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;

import unnamed.ActivityChecks;

public final class ViewPowerDownloadingAddNetworkBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextViewBoldTintAccentColor addNetwork;

  public final ImageViewTintAccentColor icon;

  private ViewPowerDownloadingAddNetworkBinding(RelativeLayout rootView,
      TextViewBoldTintAccentColor addNetwork,
      ImageViewTintAccentColor icon) {
    this.rootView = rootView;
    this.addNetwork = addNetwork;
    this.icon = icon;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewPowerDownloadingAddNetworkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPowerDownloadingAddNetworkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root fitting layout params, while attaching by hand keeps the
    // returned view the row itself.
    View root = inflater.inflate(R.layout.view_power_downloading_add_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPowerDownloadingAddNetworkBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // If add_network is missing, icon is never searched and add_network alone is reported.
    missingId: {
      id = R.id.add_network;
      TextViewBoldTintAccentColor addNetwork = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (addNetwork == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewTintAccentColor icon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ViewPowerDownloadingAddNetworkBinding((RelativeLayout) rootView, addNetwork, icon);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
