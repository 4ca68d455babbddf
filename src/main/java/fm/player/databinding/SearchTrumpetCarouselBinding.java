/*
 * Wraps the search_trumpet_carousel layout, whose root is itself a SearchTrumpetCarouselView
 * holding a TrumpetCarouselView child. inflate builds the layout and hands it to bind. bind takes
 * the root as one field and looks up the child by id, reporting it by resource name through
 * ActivityChecks.fail if absent.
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
import fm.player.catalogue2.search.SearchTrumpetCarouselView;

import unnamed.ActivityChecks;

public final class SearchTrumpetCarouselBinding implements ViewBinding {
  @NonNull
  private final SearchTrumpetCarouselView rootView;

  /**
   * This is the same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final SearchTrumpetCarouselView searchTrumpetCarousel;

  @NonNull
  public final TrumpetCarouselView trumpetCarousel;

  private SearchTrumpetCarouselBinding(@NonNull SearchTrumpetCarouselView rootView,
      @NonNull SearchTrumpetCarouselView searchTrumpetCarousel,
      @NonNull TrumpetCarouselView trumpetCarousel) {
    this.rootView = rootView;
    this.searchTrumpetCarousel = searchTrumpetCarousel;
    this.trumpetCarousel = trumpetCarousel;
  }

  @Override
  @NonNull
  public SearchTrumpetCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root is returned; a true attachToParent needs a non-null
   * parent.
   */
  @NonNull
  public static SearchTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_trumpet_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTrumpetCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a wrong root type throws ClassCastException. id
      // is still unassigned here, which compiles only because no break precedes its assignment.
      SearchTrumpetCarouselView searchTrumpetCarousel = (SearchTrumpetCarouselView) rootView;

      id = R.id.trumpet_carousel;
      // trumpet_carousel is the only lookup, so it is the only id the failure message can name.
      TrumpetCarouselView trumpetCarousel = (TrumpetCarouselView) ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarousel == null) {
        break missingId;
      }

      return new SearchTrumpetCarouselBinding((SearchTrumpetCarouselView) rootView,
          searchTrumpetCarousel, trumpetCarousel);
    }
    // Runs only after the single break above.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
