/*
 * Binds a settings row with a toggle switch inside an action slot, an icon, and a title and
 * description inside a container. The caller provides a non-null parent to inflate. The layout's
 * views are attached to that parent, and bind resolves the six children beneath it, so the parent
 * is the binding's root. The lookups run in a fixed order, and the first null result stops them.
 * The failure message then names that ID, and the binding is created only when everything
 * resolves.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.SwitchTintAccentColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsItemViewSwitchBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. When the binding comes from inflate, this is the caller's
   * parent.
   */
  private final View rootView;

  public final FrameLayout actionView;

  public final TextViewRegularBodyText2 description;

  public final ImageViewTintBodyText1Color icon;

  /**
   * The toggle, resolved from R.id.switch_button. It is checked after icon and before title, which
   * matters only for which ID a failure names.
   */
  public final SwitchTintAccentColor switchButton;

  public final TextViewMediumBodyText1 title;

  public final LinearLayout titleDescriptionContainer;

  private SettingsItemViewSwitchBinding(View rootView,
      FrameLayout actionView, TextViewRegularBodyText2 description,
      ImageViewTintBodyText1Color icon, SwitchTintAccentColor switchButton,
      TextViewMediumBodyText1 title, LinearLayout titleDescriptionContainer) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.description = description;
    this.icon = icon;
    this.switchButton = switchButton;
    this.title = title;
    this.titleDescriptionContainer = titleDescriptionContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsItemViewSwitchBinding bind(View rootView) {
    int id;
    // If description and switch_button are both absent, only description is reported, because the
    // first null result breaks out before switch_button is searched.
    missingId: {
      id = R.id.action_view;
      FrameLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewRegularBodyText2 description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewTintBodyText1Color icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchTintAccentColor switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_description_container;
      LinearLayout titleDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionContainer == null) {
        break missingId;
      }

      // Every argument has passed its null check, so all public fields of the result are non-null.
      return new SettingsItemViewSwitchBinding(rootView, actionView, description, icon, switchButton, title, titleDescriptionContainer);
    }
    // The failure path reports the resource name of id, which at this point is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Control returns null here only if ActivityChecks.fail comes back without throwing.
    return null;
  }

  public static SettingsItemViewSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front because the inflated views need a parent to be attached
    // to and bound from.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // LayoutInflater attaches the views under the non-null parent here. The return value is
    // ignored because parent is what bind needs.
    inflater.inflate(R.layout.settings_item_view_switch, parent);
    return bind(parent);
  }
}
