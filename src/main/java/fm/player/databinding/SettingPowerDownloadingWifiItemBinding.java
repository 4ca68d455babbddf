/*
 * Binds a Wi-Fi list item layout, rooted in a LinearLayout, to its delete icon, divider and
 * network name views. It follows the same sequence as the other bindings: inflate without
 * attaching, add to the parent only when asked, then look up each ID in order and fail on the
 * first one that is absent.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class SettingPowerDownloadingWifiItemBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final ImageViewTintAccentColor deleteWifi;

  public final ViewDividerTint divider;

  public final TextViewBodyText1 wifiName;

  private SettingPowerDownloadingWifiItemBinding(LinearLayout rootView,
      ImageViewTintAccentColor deleteWifi, ViewDividerTint divider, TextViewBodyText1 wifiName) {
    this.rootView = rootView;
    this.deleteWifi = deleteWifi;
    this.divider = divider;
    this.wifiName = wifiName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingPowerDownloadingWifiItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws a NullPointerException at addView, after
   * the layout has already been inflated.
   */
  public static SettingPowerDownloadingWifiItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.setting_power_downloading_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static SettingPowerDownloadingWifiItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.delete_wifi;
      ImageViewTintAccentColor deleteWifi = ViewBindings.findChildViewById(rootView, id);
      if (deleteWifi == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.wifi_name;
      TextViewBodyText1 wifiName = ViewBindings.findChildViewById(rootView, id);
      if (wifiName == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout, and any other root type throws ClassCastException.
      return new SettingPowerDownloadingWifiItemBinding((LinearLayout) rootView, deleteWifi,
          divider, wifiName);
    }
    // For example, a layout lacking wifi_name fails after delete_wifi and divider were found, and
    // the message carries wifi_name's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
