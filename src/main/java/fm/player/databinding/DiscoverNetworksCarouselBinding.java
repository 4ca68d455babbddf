/*
 * Wraps the inflated discover_networks_carousel layout in a holder with typed references to its
 * views. Both inflate overloads build the view tree and pass it to bind. bind finds each required
 * child by ID, casts it, and builds the holder. The title area is wrapped through
 * DiscoverSectionTitleViewBinding.bind, so its own children are checked inside this call. The root
 * view is stored twice, as the private field behind getRoot and as networksCarouselSectionView, so
 * both always refer to the same object.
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
import fm.player.ui.discover.NetworksCarouselSectionView;

import unnamed.ActivityChecks;

public final class DiscoverNetworksCarouselBinding implements ViewBinding {
  @NonNull
  private final NetworksCarouselSectionView rootView;

  @NonNull
  public final DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer;

  @NonNull
  public final NetworksCarouselSectionView networksCarouselSectionView;

  @NonNull
  public final ObservableRecyclerView recyclerView;

  private DiscoverNetworksCarouselBinding(@NonNull NetworksCarouselSectionView rootView,
      @NonNull DiscoverSectionTitleViewBinding discoverSectionTitleViewContainer,
      @NonNull NetworksCarouselSectionView networksCarouselSectionView,
      @NonNull ObservableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.discoverSectionTitleViewContainer = discoverSectionTitleViewContainer;
    this.networksCarouselSectionView = networksCarouselSectionView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NetworksCarouselSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverNetworksCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot take layout params from a container, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverNetworksCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attachToRoot stays false so the layout root itself is returned. Attaching happens by hand
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.discover_networks_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverNetworksCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null test, so a break leaves id holding the first
    // missing view. For example, if the title container is found but recycler_view is not, id ends
    // as R.id.recycler_view and the message names that resource.
    missingId: {
      id = R.id.discover_section_title_view_container;
      View discoverSectionTitleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverSectionTitleViewContainer == null) {
        break missingId;
      }
      // The nested bind runs its own checks first, so a missing view inside the title area is
      // reported before recycler_view is looked up.
      DiscoverSectionTitleViewBinding binding_discoverSectionTitleViewContainer = DiscoverSectionTitleViewBinding.bind(discoverSectionTitleViewContainer);

      // The root is used directly as this view with no lookup, so it cannot trigger the missing-ID
      // path. It throws ClassCastException if the root is of another type.
      NetworksCarouselSectionView networksCarouselSectionView = (NetworksCarouselSectionView) rootView;

      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DiscoverNetworksCarouselBinding((NetworksCarouselSectionView) rootView, binding_discoverSectionTitleViewContainer, networksCarouselSectionView, recyclerView);
    }
    // Reached only by a break. Resources.getResourceName returns the package:type/entry form of
    // the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
