/*
 * Collects the views of the catalogue_header layout, whose root is a LinearLayout, into one object
 * with a final field per required descendant. inflate builds the tree and always passes it to
 * bind, which reads each child by id in the order the fields are declared and calls the
 * constructor only after every lookup succeeded. For eight of the children, bind finds a plain
 * View, hands it to the matching binding class's bind, and stores the returned nested binding
 * instead of the View. The root itself fills headerContainer, so that field needs no lookup. The
 * first null lookup ends the search and its id is reported through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FlowLayoutLinesLimit;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.ViewDividerCanvasTint;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class CatalogueHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carouselsContainer;

  @NonNull
  public final FrameLayout containerTitlePopular;

  /**
   * Not a separate child: bind assigns the root itself here, so headerContainer and getRoot()
   * always return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Holds a DiscoverHeroViewBinding rather than a View; views inside the hero subtree are reached
   * through this nested binding's own fields.
   */
  @NonNull
  public final DiscoverHeroViewBinding heroView;

  /**
   * First of four SeriesCarouselBinding fields, alongside the search suggestions, subscribed-to
   * and trending ones; each is built from a different id, so they share a type but come from
   * separate lookups.
   */
  @NonNull
  public final SeriesCarouselBinding popularSeriesCarousel;

  @NonNull
  public final LinearLayout popularTrendingCarouselsContainer;

  @NonNull
  public final LinearLayout searchEpisodesInfo;

  @NonNull
  public final FlowLayoutLinesLimit searchRelatedTopics;

  @NonNull
  public final TextView searchResultsTitle;

  @NonNull
  public final FrameLayout searchResultsTitleContainer;

  @NonNull
  public final LinearLayout searchSeriesSuggestions;

  @NonNull
  public final SeriesCarouselBinding searchSeriesSuggestionsSubscribedCarousel;

  @NonNull
  public final LinearLayout searchSeriesSuggestionsTags;

  @NonNull
  public final HorizontalScrollView searchSeriesSuggestionsTagsContainer;

  @NonNull
  public final ViewDividerTint searchSeriesSuggestionsTagsContainerDivider;

  /**
   * Nested SearchTrumpetCarouselBinding built from the search_top_results_trumpet_carousel view;
   * its bottom divider and container are separate plain-View fields with their own ids.
   */
  @NonNull
  public final SearchTrumpetCarouselBinding searchTopResultsTrumpetCarousel;

  @NonNull
  public final ViewDividerCanvasTint searchTopResultsTrumpetCarouselBottomDivider;

  @NonNull
  public final LinearLayout searchTopResultsTrumpetCarouselContainer;

  @NonNull
  public final LinearLayout seriesTopResults;

  /**
   * Nested EpisodesCarouselBinding; the LinearLayout found under the matching _container id is the
   * next field.
   */
  @NonNull
  public final EpisodesCarouselBinding seriesTopResultsEpisodesCarousel;

  @NonNull
  public final LinearLayout seriesTopResultsEpisodesCarouselContainer;

  @NonNull
  public final LinearLayout seriesTopResultsSeries1;

  /**
   * This field and the next are two distinct FrameLayouts, one with above_topics and one with
   * below_topics in its id, and bind requires both to be present.
   */
  @NonNull
  public final FrameLayout seriesTopResultsSeries2ContainerAboveTopics;

  @NonNull
  public final FrameLayout seriesTopResultsSeries2ContainerBelowTopics;

  @NonNull
  public final LinearLayout seriesTopResultsTopicsCard;

  @NonNull
  public final FrameLayout seriesTopResultsTopicsMoreButton;

  @NonNull
  public final LinearLayout seriesTopResultsTopicsScrollContainer;

  @NonNull
  public final HorizontalScrollView seriesTopResultsTopicsScrollView;

  @NonNull
  public final TextViewBoldBodyText1 seriesTopResultsTopicsTitle;

  /**
   * Nested CatalogueSubchannelsView2Binding; subchannelsContainer is a separate FrameLayout field
   * looked up by its own id.
   */
  @NonNull
  public final CatalogueSubchannelsView2Binding subChannels;

  @NonNull
  public final FrameLayout subchannelsContainer;

  @NonNull
  public final SeriesCarouselBinding subscribedToSeriesCarousel;

  @NonNull
  public final TextViewBoldBodyText1 titlePopular;

  @NonNull
  public final SeriesCarouselBinding trendingSeriesCarousel;

  /**
   * Private, so instances come only from bind, which passes all 35 arguments by position. Thirteen
   * parameters are LinearLayouts and four are SeriesCarouselBindings, so swapping two of the same
   * type here or in the call still compiles but points the fields at the wrong views. Keep the
   * order of parameters, arguments and fields aligned. bind passes the same object as both
   * rootView and headerContainer.
   */
  private CatalogueHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carouselsContainer, @NonNull FrameLayout containerTitlePopular,
      @NonNull LinearLayout headerContainer, @NonNull DiscoverHeroViewBinding heroView,
      @NonNull SeriesCarouselBinding popularSeriesCarousel,
      @NonNull LinearLayout popularTrendingCarouselsContainer,
      @NonNull LinearLayout searchEpisodesInfo, @NonNull FlowLayoutLinesLimit searchRelatedTopics,
      @NonNull TextView searchResultsTitle, @NonNull FrameLayout searchResultsTitleContainer,
      @NonNull LinearLayout searchSeriesSuggestions,
      @NonNull SeriesCarouselBinding searchSeriesSuggestionsSubscribedCarousel,
      @NonNull LinearLayout searchSeriesSuggestionsTags,
      @NonNull HorizontalScrollView searchSeriesSuggestionsTagsContainer,
      @NonNull ViewDividerTint searchSeriesSuggestionsTagsContainerDivider,
      @NonNull SearchTrumpetCarouselBinding searchTopResultsTrumpetCarousel,
      @NonNull ViewDividerCanvasTint searchTopResultsTrumpetCarouselBottomDivider,
      @NonNull LinearLayout searchTopResultsTrumpetCarouselContainer,
      @NonNull LinearLayout seriesTopResults,
      @NonNull EpisodesCarouselBinding seriesTopResultsEpisodesCarousel,
      @NonNull LinearLayout seriesTopResultsEpisodesCarouselContainer,
      @NonNull LinearLayout seriesTopResultsSeries1,
      @NonNull FrameLayout seriesTopResultsSeries2ContainerAboveTopics,
      @NonNull FrameLayout seriesTopResultsSeries2ContainerBelowTopics,
      @NonNull LinearLayout seriesTopResultsTopicsCard,
      @NonNull FrameLayout seriesTopResultsTopicsMoreButton,
      @NonNull LinearLayout seriesTopResultsTopicsScrollContainer,
      @NonNull HorizontalScrollView seriesTopResultsTopicsScrollView,
      @NonNull TextViewBoldBodyText1 seriesTopResultsTopicsTitle,
      @NonNull CatalogueSubchannelsView2Binding subChannels,
      @NonNull FrameLayout subchannelsContainer,
      @NonNull SeriesCarouselBinding subscribedToSeriesCarousel,
      @NonNull TextViewBoldBodyText1 titlePopular,
      @NonNull SeriesCarouselBinding trendingSeriesCarousel) {
    this.rootView = rootView;
    this.carouselsContainer = carouselsContainer;
    this.containerTitlePopular = containerTitlePopular;
    this.headerContainer = headerContainer;
    this.heroView = heroView;
    this.popularSeriesCarousel = popularSeriesCarousel;
    this.popularTrendingCarouselsContainer = popularTrendingCarouselsContainer;
    this.searchEpisodesInfo = searchEpisodesInfo;
    this.searchRelatedTopics = searchRelatedTopics;
    this.searchResultsTitle = searchResultsTitle;
    this.searchResultsTitleContainer = searchResultsTitleContainer;
    this.searchSeriesSuggestions = searchSeriesSuggestions;
    this.searchSeriesSuggestionsSubscribedCarousel = searchSeriesSuggestionsSubscribedCarousel;
    this.searchSeriesSuggestionsTags = searchSeriesSuggestionsTags;
    this.searchSeriesSuggestionsTagsContainer = searchSeriesSuggestionsTagsContainer;
    this.searchSeriesSuggestionsTagsContainerDivider = searchSeriesSuggestionsTagsContainerDivider;
    this.searchTopResultsTrumpetCarousel = searchTopResultsTrumpetCarousel;
    this.searchTopResultsTrumpetCarouselBottomDivider = searchTopResultsTrumpetCarouselBottomDivider;
    this.searchTopResultsTrumpetCarouselContainer = searchTopResultsTrumpetCarouselContainer;
    this.seriesTopResults = seriesTopResults;
    this.seriesTopResultsEpisodesCarousel = seriesTopResultsEpisodesCarousel;
    this.seriesTopResultsEpisodesCarouselContainer = seriesTopResultsEpisodesCarouselContainer;
    this.seriesTopResultsSeries1 = seriesTopResultsSeries1;
    this.seriesTopResultsSeries2ContainerAboveTopics = seriesTopResultsSeries2ContainerAboveTopics;
    this.seriesTopResultsSeries2ContainerBelowTopics = seriesTopResultsSeries2ContainerBelowTopics;
    this.seriesTopResultsTopicsCard = seriesTopResultsTopicsCard;
    this.seriesTopResultsTopicsMoreButton = seriesTopResultsTopicsMoreButton;
    this.seriesTopResultsTopicsScrollContainer = seriesTopResultsTopicsScrollContainer;
    this.seriesTopResultsTopicsScrollView = seriesTopResultsTopicsScrollView;
    this.seriesTopResultsTopicsTitle = seriesTopResultsTopicsTitle;
    this.subChannels = subChannels;
    this.subchannelsContainer = subchannelsContainer;
    this.subscribedToSeriesCarousel = subscribedToSeriesCarousel;
    this.titlePopular = titlePopular;
    this.trendingSeriesCarousel = trendingSeriesCarousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the header is created detached, with no parent
    // to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the header's own root rather than the parent;
    // a given parent only supplies layout parameters, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.catalogue_header, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping construction and landing on
    // the error report after it.
    missingId: {
      // Lookups follow field order and stop at the first miss, so only one id is ever reported: if
      // carousels_container and container_title_popular were both absent, only carousels_container
      // would be named.
      id = R.id.carousels_container;
      LinearLayout carouselsContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselsContainer == null) {
        break missingId;
      }

      id = R.id.container_title_popular;
      FrameLayout containerTitlePopular = ViewBindings.findChildViewById(rootView, id);
      if (containerTitlePopular == null) {
        break missingId;
      }

      // This is the root itself, not a looked-up child, so no id is set and no null check is
      // needed. If the root is not a LinearLayout, this cast throws ClassCastException here,
      // before any later missing id could be reported.
      LinearLayout headerContainer = (LinearLayout) rootView;

      id = R.id.hero_view;
      // Found as a plain View because only the nested binding is kept. The null check runs before
      // DiscoverHeroViewBinding.bind, so a missing hero_view is reported by its own id here.
      View heroView = ViewBindings.findChildViewById(rootView, id);
      if (heroView == null) {
        break missingId;
      }
      DiscoverHeroViewBinding binding_heroView = DiscoverHeroViewBinding.bind(heroView);

      id = R.id.popular_series_carousel;
      View popularSeriesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (popularSeriesCarousel == null) {
        break missingId;
      }
      // Same two-step pattern as the hero view: the null check comes first, then
      // SeriesCarouselBinding.bind wraps the found view, and only that binding reaches the
      // constructor.
      SeriesCarouselBinding binding_popularSeriesCarousel = SeriesCarouselBinding.bind(popularSeriesCarousel);

      id = R.id.popular_trending_carousels_container;
      LinearLayout popularTrendingCarouselsContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularTrendingCarouselsContainer == null) {
        break missingId;
      }

      id = R.id.search_episodes_info;
      LinearLayout searchEpisodesInfo = ViewBindings.findChildViewById(rootView, id);
      if (searchEpisodesInfo == null) {
        break missingId;
      }

      id = R.id.search_related_topics;
      FlowLayoutLinesLimit searchRelatedTopics = ViewBindings.findChildViewById(rootView, id);
      if (searchRelatedTopics == null) {
        break missingId;
      }

      id = R.id.search_results_title;
      TextView searchResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsTitle == null) {
        break missingId;
      }

      id = R.id.search_results_title_container;
      FrameLayout searchResultsTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsTitleContainer == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions;
      LinearLayout searchSeriesSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestions == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions_subscribed_carousel;
      View searchSeriesSuggestionsSubscribedCarousel = ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsSubscribedCarousel == null) {
        break missingId;
      }
      // Second SeriesCarouselBinding, built by the same bind from a different id than the popular
      // carousel.
      SeriesCarouselBinding binding_searchSeriesSuggestionsSubscribedCarousel = SeriesCarouselBinding.bind(searchSeriesSuggestionsSubscribedCarousel);

      id = R.id.search_series_suggestions_tags;
      LinearLayout searchSeriesSuggestionsTags = ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsTags == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions_tags_container;
      HorizontalScrollView searchSeriesSuggestionsTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsTagsContainer == null) {
        break missingId;
      }

      id = R.id.search_series_suggestions_tags_container_divider;
      ViewDividerTint searchSeriesSuggestionsTagsContainerDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchSeriesSuggestionsTagsContainerDivider == null) {
        break missingId;
      }

      id = R.id.search_top_results_trumpet_carousel;
      View searchTopResultsTrumpetCarousel = ViewBindings.findChildViewById(rootView, id);
      if (searchTopResultsTrumpetCarousel == null) {
        break missingId;
      }
      // Only the nested SearchTrumpetCarouselBinding is kept; the raw View local is not passed on.
      SearchTrumpetCarouselBinding binding_searchTopResultsTrumpetCarousel = SearchTrumpetCarouselBinding.bind(searchTopResultsTrumpetCarousel);

      id = R.id.search_top_results_trumpet_carousel_bottom_divider;
      ViewDividerCanvasTint searchTopResultsTrumpetCarouselBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchTopResultsTrumpetCarouselBottomDivider == null) {
        break missingId;
      }

      id = R.id.search_top_results_trumpet_carousel_container;
      LinearLayout searchTopResultsTrumpetCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchTopResultsTrumpetCarouselContainer == null) {
        break missingId;
      }

      id = R.id.series_top_results;
      LinearLayout seriesTopResults = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResults == null) {
        break missingId;
      }

      id = R.id.series_top_results_episodes_carousel;
      View seriesTopResultsEpisodesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsEpisodesCarousel == null) {
        break missingId;
      }
      // Wraps the episodes carousel view; its container is looked up separately just below, and
      // both must exist.
      EpisodesCarouselBinding binding_seriesTopResultsEpisodesCarousel = EpisodesCarouselBinding.bind(seriesTopResultsEpisodesCarousel);

      id = R.id.series_top_results_episodes_carousel_container;
      LinearLayout seriesTopResultsEpisodesCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsEpisodesCarouselContainer == null) {
        break missingId;
      }

      id = R.id.series_top_results_series_1;
      LinearLayout seriesTopResultsSeries1 = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsSeries1 == null) {
        break missingId;
      }

      // Both series-2 containers are required; a layout holding only one of them fails at
      // whichever of the two ids is absent.
      id = R.id.series_top_results_series_2_container_above_topics;
      FrameLayout seriesTopResultsSeries2ContainerAboveTopics = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsSeries2ContainerAboveTopics == null) {
        break missingId;
      }

      id = R.id.series_top_results_series_2_container_below_topics;
      FrameLayout seriesTopResultsSeries2ContainerBelowTopics = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsSeries2ContainerBelowTopics == null) {
        break missingId;
      }

      id = R.id.series_top_results_topics_card;
      LinearLayout seriesTopResultsTopicsCard = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsTopicsCard == null) {
        break missingId;
      }

      id = R.id.series_top_results_topics_more_button;
      FrameLayout seriesTopResultsTopicsMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsTopicsMoreButton == null) {
        break missingId;
      }

      id = R.id.series_top_results_topics_scroll_container;
      LinearLayout seriesTopResultsTopicsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsTopicsScrollContainer == null) {
        break missingId;
      }

      id = R.id.series_top_results_topics_scroll_view;
      HorizontalScrollView seriesTopResultsTopicsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsTopicsScrollView == null) {
        break missingId;
      }

      id = R.id.series_top_results_topics_title;
      TextViewBoldBodyText1 seriesTopResultsTopicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (seriesTopResultsTopicsTitle == null) {
        break missingId;
      }

      id = R.id.sub_channels;
      View subChannels = ViewBindings.findChildViewById(rootView, id);
      if (subChannels == null) {
        break missingId;
      }
      // The sub_channels view is wrapped here, while subchannels_container, looked up next, stays
      // a plain FrameLayout field.
      CatalogueSubchannelsView2Binding binding_subChannels = CatalogueSubchannelsView2Binding.bind(subChannels);

      id = R.id.subchannels_container;
      FrameLayout subchannelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subchannelsContainer == null) {
        break missingId;
      }

      id = R.id.subscribed_to_series_carousel;
      View subscribedToSeriesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (subscribedToSeriesCarousel == null) {
        break missingId;
      }
      SeriesCarouselBinding binding_subscribedToSeriesCarousel = SeriesCarouselBinding.bind(subscribedToSeriesCarousel);

      id = R.id.title_popular;
      TextViewBoldBodyText1 titlePopular = ViewBindings.findChildViewById(rootView, id);
      if (titlePopular == null) {
        break missingId;
      }

      id = R.id.trending_series_carousel;
      View trendingSeriesCarousel = ViewBindings.findChildViewById(rootView, id);
      if (trendingSeriesCarousel == null) {
        break missingId;
      }
      // Last lookup: reaching the constructor means all 33 id lookups returned non-null, since
      // headerContainer took none.
      SeriesCarouselBinding binding_trendingSeriesCarousel = SeriesCarouselBinding.bind(trendingSeriesCarousel);

      // Passes the binding_ locals, not the raw Views, for the eight nested subtrees. rootView is
      // cast to LinearLayout again for the first slot, while headerContainer, already cast from
      // the same rootView, fills the fourth slot.
      return new CatalogueHeaderBinding((LinearLayout) rootView, carouselsContainer,
          containerTitlePopular, headerContainer, binding_heroView, binding_popularSeriesCarousel,
          popularTrendingCarouselsContainer, searchEpisodesInfo, searchRelatedTopics,
          searchResultsTitle, searchResultsTitleContainer, searchSeriesSuggestions,
          binding_searchSeriesSuggestionsSubscribedCarousel, searchSeriesSuggestionsTags,
          searchSeriesSuggestionsTagsContainer, searchSeriesSuggestionsTagsContainerDivider,
          binding_searchTopResultsTrumpetCarousel, searchTopResultsTrumpetCarouselBottomDivider,
          searchTopResultsTrumpetCarouselContainer, seriesTopResults,
          binding_seriesTopResultsEpisodesCarousel, seriesTopResultsEpisodesCarouselContainer,
          seriesTopResultsSeries1, seriesTopResultsSeries2ContainerAboveTopics,
          seriesTopResultsSeries2ContainerBelowTopics, seriesTopResultsTopicsCard,
          seriesTopResultsTopicsMoreButton, seriesTopResultsTopicsScrollContainer,
          seriesTopResultsTopicsScrollView, seriesTopResultsTopicsTitle, binding_subChannels,
          subchannelsContainer, binding_subscribedToSeriesCarousel, titlePopular,
          binding_trendingSeriesCarousel);
    }
    // id still holds the last value assigned, which is the one whose lookup failed. For example,
    // if series_top_results_topics_more_button is absent, the break follows right after id was set
    // to R.id.series_top_results_topics_more_button, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
