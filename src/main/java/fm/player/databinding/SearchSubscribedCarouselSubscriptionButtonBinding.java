/*
 * Wraps the search_subscribed_carousel_subscription_button layout, keeping its content container,
 * icon and icon container as final fields. inflate builds the layout and passes the root to bind.
 * bind requires all three children and reports the first missing one by resource name through
 * ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintAccentColor;

import unnamed.ActivityChecks;

public final class SearchSubscribedCarouselSubscriptionButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageViewTintAccentColor searchSeriesSuggestionsSubscribedEmptyIcon;

  @NonNull
  public final FrameLayout searchSeriesSuggestionsSubscribedEmptyIconContainer;

  private SearchSubscribedCarouselSubscriptionButtonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer,
      @NonNull ImageViewTintAccentColor searchSeriesSuggestionsSubscribedEmptyIcon,
      @NonNull FrameLayout searchSeriesSuggestionsSubscribedEmptyIconContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.searchSeriesSuggestionsSubscribedEmptyIcon = searchSeriesSuggestionsSubscribedEmptyIcon;
    this.searchSeriesSuggestionsSubscribedEmptyIconContainer = searchSeriesSuggestionsSubscribedEmptyIconContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is detached and has no layout params from a container.
   */
  @NonNull
  public static SearchSubscribedCarouselSubscriptionButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSubscribedCarouselSubscriptionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; parent only supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.search_subscribed_carousel_subscription_button, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSubscribedCarouselSubscriptionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only a full set of three views reaches the return. If the icon is missing, id is left at
    // R.id.search_series_suggestions_subscribed_empty_icon, and the container lookup after it
    // never runs.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions_subscribed_empty_icon;
      ImageViewTintAccentColor searchSeriesSuggestionsSubscribedEmptyIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsSubscribedEmptyIcon == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions_subscribed_empty_icon_container;
      FrameLayout searchSeriesSuggestionsSubscribedEmptyIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsSubscribedEmptyIconContainer == null) {
        break missingId;
      }

      return new SearchSubscribedCarouselSubscriptionButtonBinding((FrameLayout) rootView,
          contentContainer, searchSeriesSuggestionsSubscribedEmptyIcon,
          searchSeriesSuggestionsSubscribedEmptyIconContainer);
    }
    // Reached only through a break; id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
