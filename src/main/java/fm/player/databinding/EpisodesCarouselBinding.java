/*
 * Binds the episodes carousel layout, whose root is the custom EpisodesCarouselView rather than a
 * plain layout class. inflate builds R.layout.episodes_carousel and hands the root to bind. bind
 * finds nine child views in order: the episode container, error and retry views, loading, the
 * snapping horizontal scroll view and its gradient view, and the show-all row. It builds the
 * binding only when all of them exist, and the first missing id is reported through the shared
 * error path.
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
import fm.player.ui.customviews.EpisodesCarouselView;
import fm.player.ui.customviews.HorizontalScrollViewWithSnap;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class EpisodesCarouselBinding implements ViewBinding {
  /**
   * Typed as EpisodesCarouselView, so getRoot returns the custom class and callers can use its
   * methods without casting.
   */
  @NonNull
  private final EpisodesCarouselView rootView;

  @NonNull
  public final LinearLayout carouselEpisodesContainer;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final ButtonTintAccentColor errorRetry;

  @NonNull
  public final LinearLayout loadErrorContainer;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final HorizontalScrollViewWithSnap scrollView;

  /**
   * Declared as a plain View, and bind applies no cast to it, so a view of any class at
   * scroll_view_gradient is accepted.
   */
  @NonNull
  public final View scrollViewGradient;

  @NonNull
  public final LinearLayout showAllContainer;

  @NonNull
  public final TextViewBoldBodyText1 showAllTitle;

  private EpisodesCarouselBinding(@NonNull EpisodesCarouselView rootView,
      @NonNull LinearLayout carouselEpisodesContainer, @NonNull LinearLayout errorContainer,
      @NonNull ButtonTintAccentColor errorRetry, @NonNull LinearLayout loadErrorContainer,
      @NonNull FrameLayout loading, @NonNull HorizontalScrollViewWithSnap scrollView,
      @NonNull View scrollViewGradient, @NonNull LinearLayout showAllContainer,
      @NonNull TextViewBoldBodyText1 showAllTitle) {
    this.rootView = rootView;
    this.carouselEpisodesContainer = carouselEpisodesContainer;
    this.errorContainer = errorContainer;
    this.errorRetry = errorRetry;
    this.loadErrorContainer = loadErrorContainer;
    this.loading = loading;
    this.scrollView = scrollView;
    this.scrollViewGradient = scrollViewGradient;
    this.showAllContainer = showAllContainer;
    this.showAllTitle = showAllTitle;
  }

  @Override
  @NonNull
  public EpisodesCarouselView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind receives the inflated root rather than the parent. Adding
    // to the parent happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.episodes_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in a fixed order, and a null from any of them breaks out with id naming
    // that view. For example, if error_retry is missing, carouselEpisodesContainer and
    // errorContainer were already found, but the message names error_retry and no binding is
    // built.
    missingId: {
      id = R.id.carousel_episodes_container;
      LinearLayout carouselEpisodesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carouselEpisodesContainer == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_retry;
      ButtonTintAccentColor errorRetry = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.load_error_container;
      LinearLayout loadErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadErrorContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollViewWithSnap scrollView = (HorizontalScrollViewWithSnap) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_gradient;
      View scrollViewGradient = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewGradient == null) {
        break missingId;
      }

      id = R.id.show_all_container;
      LinearLayout showAllContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (showAllContainer == null) {
        break missingId;
      }

      id = R.id.show_all_title;
      TextViewBoldBodyText1 showAllTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (showAllTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not an
      // EpisodesCarouselView, even when all nine children were found.
      return new EpisodesCarouselBinding((EpisodesCarouselView) rootView,
          carouselEpisodesContainer, errorContainer, errorRetry, loadErrorContainer, loading,
          scrollView, scrollViewGradient, showAllContainer, showAllTitle);
    }
    // Resolves the failed lookup's numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if throwNullPointer returns. The language requires a return after a call it
    // cannot tell ends the method.
    return null;
  }
}
