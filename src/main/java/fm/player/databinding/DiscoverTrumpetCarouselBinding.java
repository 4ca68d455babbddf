/*
 * Binds discover_trumpet_carousel, whose root is a DiscoverTrumpetCarouselView wrapping one
 * TrumpetCarouselView child. Both inflate overloads end in bind, which casts the root, checks the
 * single trumpet_carousel ID and builds the holder. The root is kept privately for getRoot and
 * publicly as discoverTrumpetCarousel, so both are the same instance.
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
import fm.player.ui.discover.DiscoverTrumpetCarouselView;

import unnamed.ActivityChecks;

public final class DiscoverTrumpetCarouselBinding implements ViewBinding {
  @NonNull
  private final DiscoverTrumpetCarouselView rootView;

  @NonNull
  public final DiscoverTrumpetCarouselView discoverTrumpetCarousel;

  @NonNull
  public final TrumpetCarouselView trumpetCarousel;

  private DiscoverTrumpetCarouselBinding(@NonNull DiscoverTrumpetCarouselView rootView,
      @NonNull DiscoverTrumpetCarouselView discoverTrumpetCarousel,
      @NonNull TrumpetCarouselView trumpetCarousel) {
    this.rootView = rootView;
    this.discoverTrumpetCarousel = discoverTrumpetCarousel;
    this.trumpetCarousel = trumpetCarousel;
  }

  @Override
  @NonNull
  public DiscoverTrumpetCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTrumpetCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, the addView below attaches
    // the root and throws if parent is null.
    View root = inflater.inflate(R.layout.discover_trumpet_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTrumpetCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // even if trumpet_carousel is also absent. id is still unassigned here, so no break may come
      // first.
      DiscoverTrumpetCarouselView discoverTrumpetCarousel = (DiscoverTrumpetCarouselView) rootView;

      id = R.id.trumpet_carousel;
      // A view with this ID but another class throws ClassCastException rather than taking the
      // missing-ID path.
      TrumpetCarouselView trumpetCarousel = (TrumpetCarouselView) ViewBindings.findChildViewById(rootView, id);
      if (trumpetCarousel == null) {
        break missingId;
      }

      return new DiscoverTrumpetCarouselBinding((DiscoverTrumpetCarouselView) rootView, discoverTrumpetCarousel, trumpetCarousel);
    }
    // Only a missing trumpet_carousel leads here, so the message always names that ID in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
              return null;
  }
}
