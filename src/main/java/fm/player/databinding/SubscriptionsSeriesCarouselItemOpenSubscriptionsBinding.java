/*
 * Inflates or wraps the open-subscriptions carousel item, whose layout root is a single
 * SeriesCarouselOpenSubscriptionsButton with no child views to look up. Both inflate overloads end
 * in bind, which casts the root and stores that one button in both fields, so getRoot and rootView
 * always hand back the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.customviews.SeriesCarouselOpenSubscriptionsButton;

import unnamed.ActivityChecks;

public final class SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final SeriesCarouselOpenSubscriptionsButton rootButton;

  @NonNull
  public final SeriesCarouselOpenSubscriptionsButton rootView;

  private SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding(
      @NonNull SeriesCarouselOpenSubscriptionsButton rootButton,
      @NonNull SeriesCarouselOpenSubscriptionsButton rootView) {
    this.rootButton = rootButton;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SeriesCarouselOpenSubscriptionsButton getRoot() {
    return rootButton;
  }

  @NonNull
  public static SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only supplies layout params;
    // attaching happens below, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.subscriptions_series_carousel_item_open_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }

    // The root view itself is the button.
    SeriesCarouselOpenSubscriptionsButton button = (SeriesCarouselOpenSubscriptionsButton) rootView;
    // Passing the same button twice is what makes rootButton and rootView identical.
    return new SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding(button, button);
  }
}
