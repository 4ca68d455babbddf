/*
 * Binds the dialog_auto_download_playlist layout: a LinearLayout with five radio options (never,
 * wifi, wifi and 3g, charging, wifi and charging), each paired with a description text view.
 * inflate produces the root and passes it to bind. bind resolves ten ids in a fixed order, from
 * charging to wifi_description, and builds the instance only after every one is found. The private
 * constructor just stores the references.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogAutoDownloadPlaylistBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Fields are in alphabetical order, which is also the order of the constructor parameters and of
   * the lookups in bind, so wifiDescription comes last, after every other wifi field.
   */
  public final RadioButtonTintAccentColor charging;

  public final TextViewBodyText1 chargingDescription;

  public final RadioButtonTintAccentColor never;

  public final TextViewBodyText1 neverDescription;

  public final RadioButtonTintAccentColor wifi;

  public final RadioButtonTintAccentColor wifiAnd3g;

  public final TextViewBodyText1 wifiAnd3gDescription;

  public final RadioButtonTintAccentColor wifiCharging;

  public final TextViewBodyText1 wifiChargingDescription;

  public final TextViewBodyText1 wifiDescription;

  /**
   * Arguments are passed by position, and several share a type. Swapping two
   * RadioButtonTintAccentColor or two TextViewBodyText1 arguments in the call from bind would
   * still compile but wire the wrong views.
   */
  private DialogAutoDownloadPlaylistBinding(LinearLayout rootView,
      RadioButtonTintAccentColor charging,
      TextViewBodyText1 chargingDescription, RadioButtonTintAccentColor never,
      TextViewBodyText1 neverDescription, RadioButtonTintAccentColor wifi,
      RadioButtonTintAccentColor wifiAnd3g,
      TextViewBodyText1 wifiAnd3gDescription,
      RadioButtonTintAccentColor wifiCharging,
      TextViewBodyText1 wifiChargingDescription,
      TextViewBodyText1 wifiDescription) {
    this.rootView = rootView;
    this.charging = charging;
    this.chargingDescription = chargingDescription;
    this.never = never;
    this.neverDescription = neverDescription;
    this.wifi = wifi;
    this.wifiAnd3g = wifiAnd3g;
    this.wifiAnd3gDescription = wifiAnd3gDescription;
    this.wifiCharging = wifiCharging;
    this.wifiChargingDescription = wifiChargingDescription;
    this.wifiDescription = wifiDescription;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAutoDownloadPlaylistBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The one-argument overload always passes null and
   * false, so its result is never attached.
   */
  public static DialogAutoDownloadPlaylistBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_download_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAutoDownloadPlaylistBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first is reported,
      // starting with charging.
      id = R.id.charging;
      RadioButtonTintAccentColor charging = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (charging == null) {
        break missingId;
      }

      id = R.id.charging_description;
      TextViewBodyText1 chargingDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (chargingDescription == null) {
        break missingId;
      }

      id = R.id.never;
      RadioButtonTintAccentColor never = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      id = R.id.never_description;
      TextViewBodyText1 neverDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (neverDescription == null) {
        break missingId;
      }

      id = R.id.wifi;
      RadioButtonTintAccentColor wifi = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      id = R.id.wifi_and_3g;
      RadioButtonTintAccentColor wifiAnd3g = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (wifiAnd3g == null) {
        break missingId;
      }

      id = R.id.wifi_and_3g_description;
      TextViewBodyText1 wifiAnd3gDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (wifiAnd3gDescription == null) {
        break missingId;
      }

      id = R.id.wifi_charging;
      RadioButtonTintAccentColor wifiCharging = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (wifiCharging == null) {
        break missingId;
      }

      id = R.id.wifi_charging_description;
      TextViewBodyText1 wifiChargingDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (wifiChargingDescription == null) {
        break missingId;
      }

      id = R.id.wifi_description;
      TextViewBodyText1 wifiDescription = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (wifiDescription == null) {
        break missingId;
      }

      // All ten references are non-null here. The root cast fails with ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new DialogAutoDownloadPlaylistBinding((LinearLayout) rootView, charging,
          chargingDescription, never, neverDescription, wifi, wifiAnd3g, wifiAnd3gDescription,
          wifiCharging, wifiChargingDescription, wifiDescription);
    }
    // For example, if only wifi_and_3g is missing, then the charging, never and wifi ids have
    // passed, id holds the wifi_and_3g id, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
