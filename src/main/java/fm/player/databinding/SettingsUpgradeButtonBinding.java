/*
 * Binds an upgrade button: a FrameLayout root that holds a pill-shaped LinearLayout with an icon
 * and an accent-tinted label. inflate builds the view without attaching it and adds it to the
 * parent only when requested. bind checks icon, label and pill by ID, then casts the root to
 * FrameLayout. It names the first missing child when a lookup fails.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class SettingsUpgradeButtonBinding implements ViewBinding {
  /**
   * Declared as FrameLayout so getRoot returns that type. The cast in bind guarantees it.
   */
  private final FrameLayout rootView;

  public final ImageView icon;

  public final TextViewTintAccentColor label;

  public final LinearLayout pill;

  /**
   * Refers to the same view as rootView. The root itself carries the setting_upgrade role, so
   * there is no separate lookup for it.
   */
  public final FrameLayout settingUpgrade;

  private SettingsUpgradeButtonBinding(FrameLayout rootView, ImageView icon,
      TextViewTintAccentColor label, LinearLayout pill,
      FrameLayout settingUpgrade) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.pill = pill;
    this.settingUpgrade = settingUpgrade;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SettingsUpgradeButtonBinding bind(View rootView) {
    int id;
    // id is set before each lookup. For example, if label is missing, id is R.id.label and pill is
    // never checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewTintAccentColor label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pill;
      LinearLayout pill = ViewBindings.findChildViewById(rootView, id);
      if (pill == null) {
        break missingId;
      }

      // The root is cast directly rather than found by ID. A non-FrameLayout root throws
      // ClassCastException here rather than reaching the missing-ID message.
      FrameLayout settingUpgrade = (FrameLayout) rootView;
      return new SettingsUpgradeButtonBinding((FrameLayout) rootView, icon, label, pill, settingUpgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // null reaches the caller only if ActivityChecks.fail returns normally.
    return null;
  }

  public static SettingsUpgradeButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsUpgradeButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layoutId = R.layout.settings_upgrade_button;
    // Passing parent with attachToRoot false lets LayoutInflater create layout params without
    // attaching. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
