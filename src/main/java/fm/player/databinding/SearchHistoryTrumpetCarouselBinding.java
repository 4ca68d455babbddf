/*
 * Binds a carousel layout whose root is a SearchHistoryTrumpetCarouselView containing a
 * TrumpetCarouselView with id trumpet_carousel. inflate creates the layout and passes its root to
 * bind, which requires the inner carousel to be present before building the binding.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverel.trumpet.ui.carousel.TrumpetCarouselView;

import fm.player.R;
import fm.player.catalogue2.search.SearchHistoryTrumpetCarouselView;

import unnamed.ActivityChecks;

public final class SearchHistoryTrumpetCarouselBinding implements ViewBinding {
  @NonNull
  private final SearchHistoryTrumpetCarouselView rootView;

  /**
   * Holds the same object as rootView, because bind fills both from the one root cast. There is no
   * separate child behind this field.
   */
  @NonNull
  public final SearchHistoryTrumpetCarouselView searchTrumpetCarousel;

  @NonNull
  public final TrumpetCarouselView trumpetCarousel;

  private SearchHistoryTrumpetCarouselBinding(
      @NonNull SearchHistoryTrumpetCarouselView rootView,
      @NonNull SearchHistoryTrumpetCarouselView searchTrumpetCarousel,
      @NonNull TrumpetCarouselView trumpetCarousel) {
    this.rootView = rootView;
    this.searchTrumpetCarousel = searchTrumpetCarousel;
    this.trumpetCarousel = trumpetCarousel;
  }

  @Override
  @NonNull
  public SearchHistoryTrumpetCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_history_trumpet_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryTrumpetCarouselBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The root cast runs before the lookup, so a root of another type throws ClassCastException
      // even if trumpet_carousel exists.
      SearchHistoryTrumpetCarouselView searchTrumpetCarousel = (SearchHistoryTrumpetCarouselView) rootView;
      id = R.id.trumpet_carousel;
      TrumpetCarouselView trumpetCarousel = ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarousel == null) {
        break missingId;
      }

      return new SearchHistoryTrumpetCarouselBinding((SearchHistoryTrumpetCarouselView) rootView,
          searchTrumpetCarousel, trumpetCarousel);
    }
    // Reached only when trumpet_carousel is missing. Its resource name goes into the failure
    // message so the report identifies the absent inner carousel.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
