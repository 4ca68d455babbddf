/*
 * Binds the subscriptions_series_carousel layout, whose root is a
 * SubscriptionsHybridModeSeriesCarouselView containing an ObservableRecyclerView. inflate creates
 * the root without attaching it and optionally adds it to the parent. bind then fetches the
 * recycler by id and reports that id's resource name if it is missing.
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
import fm.player.ui.subscriptions.SubscriptionsHybridModeSeriesCarouselView;

import unnamed.ActivityChecks;

public final class SubscriptionsSeriesCarouselBinding implements ViewBinding {
  @NonNull
  private final SubscriptionsHybridModeSeriesCarouselView rootView;

  /**
   * Resolved from R.id.recycler_view inside the root and never reassigned.
   */
  @NonNull
  public final ObservableRecyclerView recyclerView;

  private SubscriptionsSeriesCarouselBinding(
      @NonNull SubscriptionsHybridModeSeriesCarouselView rootView,
      @NonNull ObservableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SubscriptionsHybridModeSeriesCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsSeriesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.subscriptions_series_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsSeriesCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // With only one lookup, the failure path can only ever report recycler_view.
    missingId: {
      id = R.id.recycler_view;
      ObservableRecyclerView recyclerView = (ObservableRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to the carousel view class only after the recycler is found; a root of
      // another class throws ClassCastException here.
      return new SubscriptionsSeriesCarouselBinding((SubscriptionsHybridModeSeriesCarouselView) rootView,
          recyclerView);
    }
    // Reached only by the break above; the null return is reached only if ActivityChecks.fail
    // returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
