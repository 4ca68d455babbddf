/*
 * Binds a settings row that has a button, an icon, and a title and description inside a container,
 * and exposes each child as a typed field. inflate puts the layout's views straight into a parent
 * supplied by the caller and then runs bind on that parent, so the parent becomes the binding's
 * root. bind looks up the children by ID in a fixed order. It builds the binding only when all
 * five are found, and otherwise reports the first ID that is missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText2;

import unnamed.ActivityChecks;

public final class SettingsItemViewButtonBinding implements ViewBinding {
  /**
   * The view the children were found under. After inflate, this is the parent that was passed in,
   * not a view created from the layout.
   */
  private final View rootView;

  public final ButtonFlatTintSecondaryAccentColor button;

  public final TextViewRegularBodyText2 description;

  public final ImageViewTintBodyText1Color icon;

  public final TextViewMediumBodyText1 title;

  public final LinearLayout titleDescriptionContainer;

  private SettingsItemViewButtonBinding(View rootView,
      ButtonFlatTintSecondaryAccentColor button,
      TextViewRegularBodyText2 description, ImageViewTintBodyText1Color icon,
      TextViewMediumBodyText1 title, LinearLayout titleDescriptionContainer) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.titleDescriptionContainer = titleDescriptionContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsItemViewButtonBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before it searches, so breaking out of this labeled block
    // leaves id set to the first missing child. For example, if button exists but description does
    // not, id is R.id.description and the last three lookups never run.
    missingId: {
      id = R.id.button;
      ButtonFlatTintSecondaryAccentColor button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      return new SettingsItemViewButtonBinding(rootView, button, description, icon, title, titleDescriptionContainer);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This null return is reached only if ActivityChecks.fail returns normally, so callers of bind
    // and inflate can get null back.
    return null;
  }

  public static SettingsItemViewButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // Because parent is non-null, the two-argument LayoutInflater.inflate attaches the inflated
    // views to it, which is why bind then runs on parent.
    inflater.inflate(R.layout.settings_item_view_button, parent);
    return bind(parent);
  }
}
