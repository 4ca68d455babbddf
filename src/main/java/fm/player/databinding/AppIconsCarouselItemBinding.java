/*
 * Binds one carousel entry layout whose root is an AppIconsCarouselItem, exposing its checkable
 * circle, icon image and rounded icon container. bind finds the three children in that order and
 * builds the binding from the root cast twice, so getRoot and the public rootView field return one
 * object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CheckableCircle;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.themes.icon.AppIconsCarouselItem;

import unnamed.ActivityChecks;

public final class AppIconsCarouselItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the constructor receives the same view for rootView, so both fields
   * always refer to one object.
   */
  @NonNull
  private final AppIconsCarouselItem rootItem;

  @NonNull
  public final CheckableCircle checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedCornersFrameLayout iconContainer;

  @NonNull
  public final AppIconsCarouselItem rootView;

  private AppIconsCarouselItemBinding(@NonNull AppIconsCarouselItem rootItem,
      @NonNull CheckableCircle checkbox, @NonNull ImageView icon,
      @NonNull RoundedCornersFrameLayout iconContainer, @NonNull AppIconsCarouselItem rootView) {
    this.rootItem = rootItem;
    this.checkbox = checkbox;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppIconsCarouselItem getRoot() {
    return rootItem;
  }

  @NonNull
  public static AppIconsCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconsCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation, with parent used only for LayoutParams; the optional addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.app_icons_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconsCarouselItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // Example: if icon is absent, id is R.id.icon at the break and icon_container is never
    // checked.
    missingId: {
      id = R.id.checkbox;
      CheckableCircle checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      RoundedCornersFrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Cast only after all three children were found, so a missing child is reported ahead of a
      // ClassCastException from a wrong root type.
      AppIconsCarouselItem rootView0 = (AppIconsCarouselItem) rootView;

      return new AppIconsCarouselItemBinding((AppIconsCarouselItem) rootView, checkbox, icon, iconContainer, rootView0);
    }
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
