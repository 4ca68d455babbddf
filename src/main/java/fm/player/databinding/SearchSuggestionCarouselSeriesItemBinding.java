/*
 * Wraps the search_suggestion_carousel_series_item layout, whose root is a
 * RoundedCornersFrameLayout, exposing its image view and series item view. inflate builds the
 * layout and hands it to bind. bind requires both children and reports the first missing one by
 * resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImageViewTextPlaceholder;
import fm.player.ui.customviews.RoundedCornersFrameLayout;
import fm.player.ui.customviews.SeriesItemView;

import unnamed.ActivityChecks;

public final class SearchSuggestionCarouselSeriesItemBinding implements ViewBinding {
  @NonNull
  private final RoundedCornersFrameLayout rootView;

  @NonNull
  public final ImageViewTextPlaceholder imageWrapper;

  @NonNull
  public final SeriesItemView seriesItem;

  private SearchSuggestionCarouselSeriesItemBinding(
      @NonNull RoundedCornersFrameLayout rootView,
      @NonNull ImageViewTextPlaceholder imageWrapper, @NonNull SeriesItemView seriesItem) {
    this.rootView = rootView;
    this.imageWrapper = imageWrapper;
    this.seriesItem = seriesItem;
  }

  @Override
  @NonNull
  public RoundedCornersFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params.
   */
  @NonNull
  public static SearchSuggestionCarouselSeriesItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionCarouselSeriesItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root as the returned view; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.search_suggestion_carousel_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionCarouselSeriesItemBinding bind(@NonNull View rootView) {
    int id;
    // image_wrapper is checked before series_item, so if both are missing only image_wrapper is
    // named.
    missingId: {
      id = R.id.image_wrapper;
      ImageViewTextPlaceholder imageWrapper = (ImageViewTextPlaceholder) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.series_item;
      SeriesItemView seriesItem = (SeriesItemView) ViewBindings.findChildViewById(rootView, id);
      if (seriesItem == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException here, not as a missing-id message.
      return new SearchSuggestionCarouselSeriesItemBinding((RoundedCornersFrameLayout) rootView,
          imageWrapper, seriesItem);
    }
    // Runs only after a break; turns the remaining id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
