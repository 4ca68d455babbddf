/*
 * Inflates or wraps the dialog_downloads_power_downloading_wifi layout: three
 * RadioButtonTintAccentColor options, each paired with a TextViewBodyText2 description, under a
 * LinearLayout root. bind looks up all six children by id in a fixed order and stops at the first
 * one not found. Only when all six are present does it build the binding; otherwise it reports
 * that id through ActivityChecks.fail and returns null.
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
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_downloads_power_downloading_wifi}.
 */
public final class DialogDownloadsPowerDownloadingWifiBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each option field is followed by its description field. All six are non-null in any instance,
   * since bind never constructs one with a missing view.
   */
  public final RadioButtonTintAccentColor always;

  public final TextViewBodyText2 alwaysDescription;

  public final RadioButtonTintAccentColor blacklist;

  public final TextViewBodyText2 blacklistDescription;

  public final RadioButtonTintAccentColor whitelist;

  public final TextViewBodyText2 whitelistDescription;

  private DialogDownloadsPowerDownloadingWifiBinding(LinearLayout rootView,
      RadioButtonTintAccentColor always, TextViewBodyText2 alwaysDescription,
      RadioButtonTintAccentColor blacklist, TextViewBodyText2 blacklistDescription,
      RadioButtonTintAccentColor whitelist, TextViewBodyText2 whitelistDescription) {
    this.rootView = rootView;
    this.always = always;
    this.alwaysDescription = alwaysDescription;
    this.blacklist = blacklist;
    this.blacklistDescription = blacklistDescription;
    this.whitelist = whitelist;
    this.whitelistDescription = whitelistDescription;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogDownloadsPowerDownloadingWifiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDownloadsPowerDownloadingWifiBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns the new root. A given parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_downloads_power_downloading_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogDownloadsPowerDownloadingWifiBinding bind(View rootView) {
    int id;
    // Lookups run in the order always, always_description, blacklist, blacklist_description,
    // whitelist, whitelist_description. If both blacklist and whitelist are missing, only
    // R.id.blacklist is reported, because the block is left at the first null.
    missingId: {
      id = R.id.always;
      RadioButtonTintAccentColor always = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (always == null) {
        break missingId;
      }

      id = R.id.always_description;
      TextViewBodyText2 alwaysDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (alwaysDescription == null) {
        break missingId;
      }

      id = R.id.blacklist;
      RadioButtonTintAccentColor blacklist = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (blacklist == null) {
        break missingId;
      }

      id = R.id.blacklist_description;
      TextViewBodyText2 blacklistDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (blacklistDescription == null) {
        break missingId;
      }

      id = R.id.whitelist;
      RadioButtonTintAccentColor whitelist = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (whitelist == null) {
        break missingId;
      }

      id = R.id.whitelist_description;
      TextViewBodyText2 whitelistDescription = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (whitelistDescription == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here. A root of another type fails with
      // ClassCastException even when every child exists.
      return new DialogDownloadsPowerDownloadingWifiBinding((LinearLayout) rootView, always,
          alwaysDescription, blacklist, blacklistDescription, whitelist, whitelistDescription);
    }
    // getResourceName turns the numeric id held in id into its resource name for the message. If
    // ActivityChecks.fail returns, the caller receives null.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
