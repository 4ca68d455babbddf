/*
 * Binds the catalogue_carousel_series_item_big layout, rooted at a RoundedCornersFrameLayout, to
 * typed fields for seven child views. These include an image, its bordered wrapper, a
 * SeriesItemView, a sponsored badge, a subscribe button with its container, and a title. inflate
 * builds the root unattached, adds it to a parent only on request, and gives it to bind. bind
 * looks up the seven ids in a fixed order, keeping the current id in a local so that a failed
 * lookup can be reported by name. Only when all seven are found does it cast the root and
 * construct the binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;
import fm.player.ui.customviews.SubscribeButton;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

/**
 * This binding uses some of the same id names as the sibling bindings, but title is bound as
 * TextViewMediumBodyText1 here and the root type differs, so each binding must be paired with its
 * own layout.
 */
public final class CatalogueCarouselSeriesItemBigBinding implements ViewBinding {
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
  public final RoundedCornersFrameLayout imageWrapperBorder;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final SeriesItemView seriesItem;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout sponsoredContentBadge;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final SubscribeButton subscribeButton;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final FrameLayout subscribeButtonContainer;

  /**
   * A reference to a view.
   *
   * <p>
   * Transitively referenced by {@link #getRoot()}.
   */
  public final TextViewMediumBodyText1 title;

  /**
   * The root comes from bind's cast of rootView, while imageWrapperBorder, though the same type,
   * comes from its own lookup of R.id.image_wrapper_border.
   */
  private CatalogueCarouselSeriesItemBigBinding(RoundedCornersFrameLayout rootView,
      ImageViewTextPlaceholder imageWrapper, RoundedCornersFrameLayout imageWrapperBorder,
      SeriesItemView seriesItem, FrameLayout sponsoredContentBadge,
      SubscribeButton subscribeButton, FrameLayout subscribeButtonContainer,
      TextViewMediumBodyText1 title) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.imageWrapperBorder = imageWrapperBorder;
    this.seriesItem = seriesItem;
    this.sponsoredContentBadge = sponsoredContentBadge;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.title = title;
  }

  @Override
  public RoundedCornersFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is never attached and gets no LayoutParams derived
   * from a parent.
   */
  public static CatalogueCarouselSeriesItemBigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CatalogueCarouselSeriesItemBigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the item's own root; the
    // attachToParent flag is handled by the addView below instead.
    View root = inflater.inflate(R.layout.catalogue_carousel_series_item_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RoundedCornersFrameLayout; otherwise the cast at the end throws
   * ClassCastException, and only after every id has been found.
   */
  public static CatalogueCarouselSeriesItemBigBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing; for example, if both
      // subscribe_button and title are absent, only subscribe_button is named, because the block
      // is left at the first null.
      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.image_wrapper_border;
      RoundedCornersFrameLayout imageWrapperBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapperBorder == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      id = R.id.sponsored_content_badge;
      FrameLayout sponsoredContentBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContentBadge == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      SubscribeButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button_container;
      FrameLayout subscribeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewMediumBodyText1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CatalogueCarouselSeriesItemBigBinding((RoundedCornersFrameLayout) rootView,
          imageWrapper, imageWrapperBorder, seriesItem, sponsoredContentBadge, subscribeButton,
          subscribeButtonContainer, title);
    }
    // Only a break reaches this point, so id is the first missing one; its resource name goes into
    // the failure message, and null is returned if ActivityChecks.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
