/*
 * Gives typed access to the three child views of the
 * hybrid_mode_subscriptions_carousel_series_item layout: a FrameLayout root holding an image
 * placeholder, its rounded border and a series item view. Inflation always ends in bind, which
 * looks the children up in turn and builds the binding only when none is missing.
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

import unnamed.ActivityChecks;

public final class HybridModeSubscriptionsCarouselSeriesItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; bind casts the supplied view to that type, so a
   * different root type throws ClassCastException.
   */
  private final FrameLayout rootView;

  public final ImageViewTextPlaceholder imageWrapper;

  public final RoundedCornersFrameLayout imageWrapperBorder;

  public final SeriesItemView seriesItem;

  private HybridModeSubscriptionsCarouselSeriesItemBinding(FrameLayout rootView,
      ImageViewTextPlaceholder imageWrapper,
      RoundedCornersFrameLayout imageWrapperBorder, SeriesItemView seriesItem) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.imageWrapperBorder = imageWrapperBorder;
    this.seriesItem = seriesItem;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static HybridModeSubscriptionsCarouselSeriesItemBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HybridModeSubscriptionsCarouselSeriesItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards so that bind always receives the item's own root,
    // never the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.hybrid_mode_subscriptions_carousel_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HybridModeSubscriptionsCarouselSeriesItemBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // A failed lookup breaks out with id left at that view's id; for instance, a missing
    // image_wrapper_border stops the block before series_item is ever searched.
    missingId: {
      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.image_wrapper_border;
      RoundedCornersFrameLayout imageWrapperBorder =
          (RoundedCornersFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapperBorder == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = (SeriesItemView) ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      return new HybridModeSubscriptionsCarouselSeriesItemBinding((FrameLayout) rootView,
          imageWrapper, imageWrapperBorder, seriesItem);
    }
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
