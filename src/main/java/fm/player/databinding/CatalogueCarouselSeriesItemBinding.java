/*
 * Binds the catalogue_carousel_series_item layout, rooted at a RoundedCornersFrameLayout, to its
 * image, a menu view with its icon, and a SeriesItemView. inflate builds the root unattached, adds
 * it to a parent only when asked, and passes it to bind. bind requires all four ids to be found
 * before casting the root and constructing the binding; otherwise the first missing id is reported
 * through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;

import unnamed.ActivityChecks;

public final class CatalogueCarouselSeriesItemBinding implements ViewBinding {
  /**
   * The root view which is the same one provided in {@link #getRoot()}.
   */
  private final RoundedCornersFrameLayout rootView;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final ImageViewTextPlaceholder imageWrapper;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final View menu;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final ImageView menuIcon;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final SeriesItemView seriesItem;

  /**
   * menu is held as a plain View, so callers get only View methods on it, while menuIcon is typed
   * as an ImageView.
   */
  private CatalogueCarouselSeriesItemBinding(RoundedCornersFrameLayout rootView,
      ImageViewTextPlaceholder imageWrapper, View menu, ImageView menuIcon, SeriesItemView seriesItem
      ) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.menu = menu;
    this.menuIcon = menuIcon;
    this.seriesItem = seriesItem;
  }

  @Override
  public RoundedCornersFrameLayout getRoot() {
    return rootView;
  }

  public static CatalogueCarouselSeriesItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CatalogueCarouselSeriesItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root, which is what bind needs; parent
    // here only determines the root's LayoutParams.
    View root = inflater.inflate(R.layout.catalogue_carousel_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RoundedCornersFrameLayout for the cast on success; its Resources are also
   * used on failure to name the missing id.
   */
  public static CatalogueCarouselSeriesItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      // If this lookup returns null, id already holds R.id.menu, so the message names menu even
      // though image_wrapper was found.
      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      return new CatalogueCarouselSeriesItemBinding((RoundedCornersFrameLayout) rootView, imageWrapper,
          menu, menuIcon, seriesItem);
    }
    // Only a break reaches this point, with id set to the first id whose lookup returned null;
    // null is returned if ActivityChecks.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
