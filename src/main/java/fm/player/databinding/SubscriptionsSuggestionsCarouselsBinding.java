/*
 * Binds the subscriptions suggestions section, a merge layout whose views are inflated straight
 * into a caller-supplied parent. inflate requires that parent, inflates into it and then binds the
 * parent itself as root. bind checks twelve ids in a fixed order and stops at the first one that
 * is missing. Three of them, popular, random and trending, are included layouts that are handed on
 * to SeriesCarouselBinding.bind, so they come back as nested bindings rather than plain views.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.recommendations.CategoryRecommendationsView;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBodyText3;

import unnamed.ActivityChecks;

public final class SubscriptionsSuggestionsCarouselsBinding implements ViewBinding {
  /**
   * Typed only as View because the root is whatever parent the caller passed to inflate, not a
   * view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CategoryRecommendationsView categorySuggestions;

  @NonNull
  public final TextViewBodyText2 exploreTopics;

  @NonNull
  public final TextViewBodyText3 hideSuggestions;

  /**
   * Nested binding for the included popular carousel; popular, random and trending all share the
   * SeriesCarouselBinding type.
   */
  @NonNull
  public final SeriesCarouselBinding popular;

  @NonNull
  public final SeriesCarouselBinding random;

  @NonNull
  public final TextViewBodyText3 showSuggestions;

  @NonNull
  public final LinearLayout suggestions;

  @NonNull
  public final LinearLayout suggestionsContentContainer;

  @NonNull
  public final LinearLayout suggestionsRow1;

  @NonNull
  public final LinearLayout suggestionsRow2;

  @NonNull
  public final TextViewBodyText1 suggestionsTitle;

  @NonNull
  public final SeriesCarouselBinding trending;

  private SubscriptionsSuggestionsCarouselsBinding(@NonNull View rootView,
      @NonNull CategoryRecommendationsView categorySuggestions,
      @NonNull TextViewBodyText2 exploreTopics, @NonNull TextViewBodyText3 hideSuggestions,
      @NonNull SeriesCarouselBinding popular, @NonNull SeriesCarouselBinding random,
      @NonNull TextViewBodyText3 showSuggestions, @NonNull LinearLayout suggestions,
      @NonNull LinearLayout suggestionsContentContainer, @NonNull LinearLayout suggestionsRow1,
      @NonNull LinearLayout suggestionsRow2, @NonNull TextViewBodyText1 suggestionsTitle,
      @NonNull SeriesCarouselBinding trending) {
    this.rootView = rootView;
    this.categorySuggestions = categorySuggestions;
    this.exploreTopics = exploreTopics;
    this.hideSuggestions = hideSuggestions;
    this.popular = popular;
    this.random = random;
    this.showSuggestions = showSuggestions;
    this.suggestions = suggestions;
    this.suggestionsContentContainer = suggestionsContentContainer;
    this.suggestionsRow1 = suggestionsRow1;
    this.suggestionsRow2 = suggestionsRow2;
    this.suggestionsTitle = suggestionsTitle;
    this.trending = trending;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only overload, with no attachToParent choice, because the merged children need a
   * parent to receive them.
   */
  @NonNull
  public static SubscriptionsSuggestionsCarouselsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is reported under the name "parent", and null is returned without inflating
    // anything.
    if (parent == null) {
      ActivityChecks.fail("parent");
      return null;
    }

    // Merge layout: inflated straight into the parent, which becomes the root.
    inflater.inflate(R.layout.subscriptions_suggestions_carousels, parent);
    // The binding's root is the caller's own container, which can also hold views that did not
    // come from this layout.
    return bind(parent);
  }

  @NonNull
  public static SubscriptionsSuggestionsCarouselsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the first missing view, since
    // later ids are never tried.
    int id;
    // Leaving this block means a required child view is missing.
    missingId: {
      id = R.id.category_suggestions;
      CategoryRecommendationsView categorySuggestions =
          (CategoryRecommendationsView) ViewBindings.findChildViewById(rootView, id);
      if (categorySuggestions == null) {
        break missingId;
      }

      id = R.id.explore_topics;
      TextViewBodyText2 exploreTopics = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (exploreTopics == null) {
        break missingId;
      }

      id = R.id.hide_suggestions;
      TextViewBodyText3 hideSuggestions = (TextViewBodyText3) ViewBindings.findChildViewById(rootView, id);
      if (hideSuggestions == null) {
        break missingId;
      }

      id = R.id.popular;
      // Looked up as a plain View because it is the root of an included layout, which
      // SeriesCarouselBinding.bind then wraps.
      View popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }
      // Runs only after the null check, so SeriesCarouselBinding.bind is only reached with a
      // non-null view.
      SeriesCarouselBinding popularBinding = SeriesCarouselBinding.bind(popular);

      id = R.id.random;
      View random = ViewBindings.findChildViewById(rootView, id);
      if (random == null) {
        break missingId;
      }
      SeriesCarouselBinding randomBinding = SeriesCarouselBinding.bind(random);

      id = R.id.show_suggestions;
      TextViewBodyText3 showSuggestions = (TextViewBodyText3) ViewBindings.findChildViewById(rootView, id);
      if (showSuggestions == null) {
        break missingId;
      }

      id = R.id.suggestions;
      LinearLayout suggestions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.suggestions_content_container;
      LinearLayout suggestionsContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsContentContainer == null) {
        break missingId;
      }

      id = R.id.suggestions_row_1;
      LinearLayout suggestionsRow1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRow1 == null) {
        break missingId;
      }

      id = R.id.suggestions_row_2;
      LinearLayout suggestionsRow2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRow2 == null) {
        break missingId;
      }

      id = R.id.suggestions_title;
      TextViewBodyText1 suggestionsTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsTitle == null) {
        break missingId;
      }

      id = R.id.trending;
      View trending = ViewBindings.findChildViewById(rootView, id);
      if (trending == null) {
        break missingId;
      }
      SeriesCarouselBinding trendingBinding = SeriesCarouselBinding.bind(trending);

      return new SubscriptionsSuggestionsCarouselsBinding(rootView, categorySuggestions,
          exploreTopics, hideSuggestions, popularBinding, randomBinding, showSuggestions,
          suggestions, suggestionsContentContainer, suggestionsRow1, suggestionsRow2,
          suggestionsTitle, trendingBinding);
    }
    // Example: if every lookup succeeds up to suggestions_row_2 and that one returns null, id
    // still holds R.id.suggestions_row_2. suggestions_title and trending are never looked up, and
    // the report reads "Missing required view with ID: " followed by a name ending in
    // id/suggestions_row_2.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // When any required view is absent, callers get null, never a partial binding.
    return null;
  }
}
