/*
 * Binds the dialog_auto_download_subscriptions layout, which uses the same ten ids and view
 * classes as the playlist binding: five RadioButtonTintAccentColor options, each with a
 * TextViewBodyText1 description, under a LinearLayout root. Only the inflated layout resource
 * differs. bind resolves the ids in the same fixed order and reports the first one missing.
 * inflate always goes through bind, so both construction paths enforce the same checks.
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

public final class DialogAutoDownloadSubscriptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Fields match the layout ids one to one. Renaming an id in the layout means renaming the R.id
   * constant used in bind, or the lookup will not compile.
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

  private DialogAutoDownloadSubscriptionsBinding(LinearLayout rootView,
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

  public static DialogAutoDownloadSubscriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because the inflater is told not to attach and addView is called separately, bind always
   * receives the inflated LinearLayout and never the parent, whatever attachToParent is.
   */
  public static DialogAutoDownloadSubscriptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_auto_download_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAutoDownloadSubscriptionsBinding bind(View rootView) {
    int id;
    // Every check breaks out of this block on null, so the construction at its end runs only when
    // all ten views exist.
    missingId: {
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

      // Argument order must follow the constructor's alphabetical parameter list. Because several
      // arguments share a type, the compiler would not catch a reordering.
      return new DialogAutoDownloadSubscriptionsBinding((LinearLayout) rootView, charging,
          chargingDescription, never, neverDescription, wifi, wifiAnd3g, wifiAnd3gDescription,
          wifiCharging, wifiChargingDescription, wifiDescription);
    }
    // For example, with only wifi_description missing, nine lookups have passed and id is the
    // wifi_description id, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
