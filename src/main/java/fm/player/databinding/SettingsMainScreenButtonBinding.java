/*
 * Binds a main settings screen entry made of an accent-tinted icon, a title and a description.
 * inflate requires a parent, attaches the layout's views to it, and then binds that parent. bind
 * looks up description, icon and title in that order. It returns a binding only when all three
 * exist, and otherwise reports the first missing ID by its resource name.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsMainScreenButtonBinding implements ViewBinding {
  /**
   * This is the parent that inflate received, so it can hold views other than these three.
   */
  private final View rootView;

  public final TextViewRegularBodyText2 description;

  public final ImageViewTintAccentColor icon;

  public final TextViewMediumBodyText1 title;

  private SettingsMainScreenButtonBinding(View rootView,
      TextViewRegularBodyText2 description, ImageViewTintAccentColor icon,
      TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsMainScreenButtonBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress. If icon is missing, the break leaves id as R.id.icon and
    // title is never searched.
    missingId: {
      id = R.id.description;
      TextViewRegularBodyText2 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewTintAccentColor icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SettingsMainScreenButtonBinding(rootView, description, icon, title);
    }
    // Reached only after a break. The name lookup turns the numeric ID into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // null is returned only if ActivityChecks.fail returns normally.
    return null;
  }

  public static SettingsMainScreenButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // A non-null root makes LayoutInflater attach the views to parent, so they are found by
    // searching under parent.
    inflater.inflate(R.layout.settings_main_screen_button, parent);
    return bind(parent);
  }
}
