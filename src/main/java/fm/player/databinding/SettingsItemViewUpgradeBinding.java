/*
 * Wraps a layout whose root view is itself a tinted flat button. The binding therefore has no
 * child fields, and getRoot returns the button with its concrete type. bind only checks for null
 * and casts. inflate creates the view unattached and adds it to the parent only when asked.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;

import unnamed.ActivityChecks;

public final class SettingsItemViewUpgradeBinding implements ViewBinding {
  private final ButtonFlatTintSecondaryAccentColor rootView;

  private SettingsItemViewUpgradeBinding(ButtonFlatTintSecondaryAccentColor rootView) {
    this.rootView = rootView;
  }

  @Override
  public ButtonFlatTintSecondaryAccentColor getRoot() {
    return rootView;
  }

  public static SettingsItemViewUpgradeBinding bind(View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // A root of any other type fails this cast with a ClassCastException.
    return new SettingsItemViewUpgradeBinding((ButtonFlatTintSecondaryAccentColor) rootView);
  }

  public static SettingsItemViewUpgradeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsItemViewUpgradeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    int layoutId = R.layout.settings_item_view_upgrade;
    // parent is passed only so LayoutInflater can build layout params. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
