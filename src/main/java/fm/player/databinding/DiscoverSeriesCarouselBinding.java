/*
 * Wraps the discover_series_carousel layout, whose root is a SeriesCarouselSectionView, with typed
 * references to a title area and a horizontal list. Both inflate overloads build the tree and pass
 * it to bind. bind locates the included title container and delegates its checks to
 * DiscoverSectionTitleViewBinding.bind, then finds the list. The root is stored twice, privately
 * for getRoot and publicly as seriesCarouselSectionView, so both always point at one object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import fm.player.R;
import fm.player.ui.discover.SeriesCarouselSectionView;

import unnamed.ActivityChecks;

public final class DiscoverSeriesCarouselBinding implements ViewBinding {
  @NonNull
  private final SeriesCarouselSectionView rootView;

  @NonNull
  public final DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  @NonNull
  public final SeriesCarouselSectionView seriesCarouselSectionView;

  private DiscoverSeriesCarouselBinding(@NonNull SeriesCarouselSectionView rootView,
      @NonNull DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer,
      @NonNull ObservableRecyclerView recyclerView,
      @NonNull SeriesCarouselSectionView seriesCarouselSectionView) {
    this.rootView = rootView;
    this.discoverSectionTitleViewContainer = discoverSectionTitleViewContainer;
    this.recyclerView = recyclerView;
    this.seriesCarouselSectionView = seriesCarouselSectionView;
  }

  @Override
  @NonNull
  public SeriesCarouselSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.discover_series_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverSeriesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break reports the first missing view. For
    // example, a layout lacking recycler_view leaves id as R.id.recycler_view.
    missingId: {
      id = R.id.discover_section_title_view_container;
      View discoverSectionTitleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleViewContainer == null) {
        break missingId;
      }
      // The nested bind checks the title area's own children. A gap there is reported by that call
      // before recycler_view is looked up.
      DiscoverSectionTitleViewBinding binding_discoverSectionTitleViewContainer = DiscoverSectionTitleViewBinding.bind(discoverSectionTitleViewContainer);

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root of the wrong type fails with
      // ClassCastException only once the children are known to be present.
      SeriesCarouselSectionView seriesCarouselSectionView = (SeriesCarouselSectionView) rootView;

      return new DiscoverSeriesCarouselBinding((SeriesCarouselSectionView) rootView, binding_discoverSectionTitleViewContainer, recyclerView, seriesCarouselSectionView);
    }
    // Reached solely by a break. The message names the failing ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
