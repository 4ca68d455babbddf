/*
 * Binds an expandable settings row that has an action slot, an expand indicator icon, a leading
 * icon, and a title and description inside a container. inflate adds the layout's views directly
 * into a non-null parent and then binds that parent, so getRoot returns the caller's parent. bind
 * checks the six children one at a time by ID. It constructs the binding only when every one is
 * present, and otherwise fails with the name of the first missing ID.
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
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsItemViewExpandoBinding implements ViewBinding {
  private final View rootView;

  /**
   * A FrameLayout with the action_view ID. It is looked up first, so when it is absent, its ID is
   * the one reported.
   */
  public final FrameLayout actionView;

  public final TextViewRegularBodyText2 description;

  /**
   * Found under R.id.expando_icon. It is a separate view from icon, although both use the same
   * tinted image type.
   */
  public final ImageViewTintBodyText1Color expandoIcon;

  public final ImageViewTintBodyText1Color icon;

  public final TextViewMediumBodyText1 title;

  public final LinearLayout titleDescriptionContainer;

  private SettingsItemViewExpandoBinding(View rootView,
      FrameLayout actionView, TextViewRegularBodyText2 description,
      ImageViewTintBodyText1Color expandoIcon,
      ImageViewTintBodyText1Color icon, TextViewMediumBodyText1 title,
      LinearLayout titleDescriptionContainer) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.description = description;
    this.expandoIcon = expandoIcon;
    this.icon = icon;
    this.title = title;
    this.titleDescriptionContainer = titleDescriptionContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsItemViewExpandoBinding bind(View rootView) {
    int id;
    // id is updated before each lookup. A break therefore carries forward exactly the ID that
    // returned null. For example, if expando_icon is missing, the icon, title and container
    // lookups are skipped and the message names expando_icon.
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

      id = R.id.expando_icon;
      ImageViewTintBodyText1Color expandoIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandoIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewTintBodyText1Color icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // Reached only when all six lookups returned non-null views, so no field of a returned
      // binding is null.
      return new SettingsItemViewExpandoBinding(rootView, actionView, description, expandoIcon, icon, title, titleDescriptionContainer);
    }
    // Converts the stored numeric ID into its resource name for the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail does not end the call.
    return null;
  }

  public static SettingsItemViewExpandoBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // With a non-null root, this LayoutInflater overload attaches the new views to parent and does
    // not hand them back separately, so the lookups below search under parent.
    inflater.inflate(R.layout.settings_item_view_expando, parent);
    return bind(parent);
  }
}
