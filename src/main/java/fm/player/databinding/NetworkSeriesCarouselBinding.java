/*
 * Holds typed references to the views of the network_series_carousel layout. An instance comes
 * either from inflate, which builds the layout and hands its root to bind, or from bind called
 * directly on an existing view. bind looks up the title container and the recycler view by ID and
 * wraps the title container in its own nested binding. It constructs the object only after every
 * lookup returns a view.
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
import fm.player.ui.network.NetworkSeriesCarouselSectionView;

import unnamed.ActivityChecks;

public final class NetworkSeriesCarouselBinding implements ViewBinding {
  @NonNull
  private final NetworkSeriesCarouselSectionView rootView;

  @NonNull
  public final DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * the carousel section is exposed both here and through getRoot.
   */
  @NonNull
  public final NetworkSeriesCarouselSectionView seriesCarousel;

  private NetworkSeriesCarouselBinding(@NonNull NetworkSeriesCarouselSectionView rootView,
      @NonNull DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer,
      @NonNull ObservableRecyclerView recyclerView,
      @NonNull NetworkSeriesCarouselSectionView seriesCarousel) {
    this.rootView = rootView;
    this.discoverSectionTitleViewContainer = discoverSectionTitleViewContainer;
    this.recyclerView = recyclerView;
    this.seriesCarousel = seriesCarousel;
  }

  @Override
  @NonNull
  public NetworkSeriesCarouselSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params from it, and
    // attachment is done separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.network_series_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSeriesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up before any break, so after the block id names
    // the first view not found. For example, a missing recycler_view leaves id at
    // R.id.recycler_view and the report names that resource.
    missingId: {
      id = R.id.discover_section_title_view_container;
      View discoverSectionTitleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleViewContainer == null) {
        break missingId;
      }
      // The nested binding runs its own required-view checks on the title container before the
      // recycler view is looked up.
      DiscoverSectionTitleViewBinding binding_discoverSectionTitleViewContainer = DiscoverSectionTitleViewBinding.bind(discoverSectionTitleViewContainer);

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast, and the one in the constructor call, throw ClassCastException if the root is
      // not a NetworkSeriesCarouselSectionView; that failure bypasses the missing-view report.
      NetworkSeriesCarouselSectionView seriesCarousel = (NetworkSeriesCarouselSectionView) rootView;

      return new NetworkSeriesCarouselBinding((NetworkSeriesCarouselSectionView) rootView, binding_discoverSectionTitleViewContainer, recyclerView, seriesCarousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: " + missingId);
    return null;
  }
}
