/*
 * Binds the views of the catalogue_channel_view_2 layout to typed final fields, so callers reach
 * each one without their own lookups. Instances come only from bind, which both inflate methods
 * call after inflating the layout. bind searches the given root for every required id in a fixed
 * order and stops at the first one that is absent. Five of the ids name included layouts; each of
 * those is passed to its own binding class's bind, so this class holds those child bindings rather
 * than raw views. Every field is final and is set once by the private constructor.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewIconFontToolbarTextColor;
import fm.player.ui.themes.views.TextViewMediumBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.themes.views.TextViewToolbarTextColor;

import unnamed.ActivityChecks;

public final class CatalogueChannelView2Binding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; it is the same object as content,
   * because bind fills both from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdBannerContainerView bannerAdContainer;

  /**
   * A child binding, not a view: it is built by CatalogueChannelsListBinding.bind on the included
   * view, whose bind casts that view to ChannelListView, so the included layout's root must be of
   * that type.
   */
  @NonNull
  public final CatalogueChannelsListBinding catalogueChannelsList;

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot() refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final CatalogueEpisodesSeriesListBinding episodesSeriesList;

  @NonNull
  public final FakeStatusbar fakeStatusbar;

  @NonNull
  public final TextViewTintAccentColor fullSearchHistoryClearButton;

  @NonNull
  public final ImageViewTintBodyText1Color fullSearchHistoryCloseButton;

  @NonNull
  public final RecyclerView fullSearchHistoryRecyclerView;

  @NonNull
  public final ConstraintLayout fullSearchHistoryToolbar;

  @NonNull
  public final LinearLayout fullSearchHistoryView;

  @NonNull
  public final FrameLayout globeIcon;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FrameLayout mediaRouteButtonContainer;

  @NonNull
  public final LinearLayout moreContainer;

  /**
   * Holds the EmptyScreenBinding of the included no_search_result view, so its inner views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final EmptyScreenBinding noSearchResult;

  @NonNull
  public final FrameLayout playerFragment;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final FrameLayout searchHistoryRecyclerViewContainer;

  @NonNull
  public final FrameLayout searchIcon;

  @NonNull
  public final TabsSearchBinding searchTabs;

  @NonNull
  public final SearchTopicsTagsViewBinding searchTopicsTagsContainer;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final LinearLayout starUnstarButton;

  @NonNull
  public final TextViewIconFontToolbarTextColor starUnstarButtonIconFont;

  @NonNull
  public final TextViewToolbarTextColor starUnstarButtonText;

  @NonNull
  public final CatalogueSeriesList2Binding subscribedToSeriesList;

  @NonNull
  public final Toolbar toolbarActionbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final TextViewMediumBodyText1 trendingTitle;

  /**
   * Private, so bind is the only way to build an instance, and an instance exists only once every
   * required view was found.
   */
  private CatalogueChannelView2Binding(@NonNull RelativeLayout rootView,
      @NonNull AdBannerContainerView bannerAdContainer,
      @NonNull CatalogueChannelsListBinding catalogueChannelsList,
      @NonNull RelativeLayout content, @NonNull RelativeLayout contentContainer,
      @NonNull CatalogueEpisodesSeriesListBinding episodesSeriesList,
      @NonNull FakeStatusbar fakeStatusbar,
      @NonNull TextViewTintAccentColor fullSearchHistoryClearButton,
      @NonNull ImageViewTintBodyText1Color fullSearchHistoryCloseButton,
      @NonNull RecyclerView fullSearchHistoryRecyclerView,
      @NonNull ConstraintLayout fullSearchHistoryToolbar, @NonNull LinearLayout fullSearchHistoryView,
      @NonNull FrameLayout globeIcon, @NonNull LinearLayout mainContent,
      @NonNull FrameLayout mediaRouteButtonContainer, @NonNull LinearLayout moreContainer,
      @NonNull EmptyScreenBinding noSearchResult, @NonNull FrameLayout playerFragment,
      @NonNull RecyclerView searchHistoryRecyclerView,
      @NonNull FrameLayout searchHistoryRecyclerViewContainer, @NonNull FrameLayout searchIcon,
      @NonNull TabsSearchBinding searchTabs,
      @NonNull SearchTopicsTagsViewBinding searchTopicsTagsContainer, @NonNull FrameLayout share,
      @NonNull LinearLayout starUnstarButton,
      @NonNull TextViewIconFontToolbarTextColor starUnstarButtonIconFont,
      @NonNull TextViewToolbarTextColor starUnstarButtonText,
      @NonNull CatalogueSeriesList2Binding subscribedToSeriesList, @NonNull Toolbar toolbarActionbar,
      @NonNull LinearLayout toolbarContainer, @NonNull LinearLayout topRightButtonsContainer,
      @NonNull TextViewMediumBodyText1 trendingTitle) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.catalogueChannelsList = catalogueChannelsList;
    this.content = content;
    this.contentContainer = contentContainer;
    this.episodesSeriesList = episodesSeriesList;
    this.fakeStatusbar = fakeStatusbar;
    this.fullSearchHistoryClearButton = fullSearchHistoryClearButton;
    this.fullSearchHistoryCloseButton = fullSearchHistoryCloseButton;
    this.fullSearchHistoryRecyclerView = fullSearchHistoryRecyclerView;
    this.fullSearchHistoryToolbar = fullSearchHistoryToolbar;
    this.fullSearchHistoryView = fullSearchHistoryView;
    this.globeIcon = globeIcon;
    this.mainContent = mainContent;
    this.mediaRouteButtonContainer = mediaRouteButtonContainer;
    this.moreContainer = moreContainer;
    this.noSearchResult = noSearchResult;
    this.playerFragment = playerFragment;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryRecyclerViewContainer = searchHistoryRecyclerViewContainer;
    this.searchIcon = searchIcon;
    this.searchTabs = searchTabs;
    this.searchTopicsTagsContainer = searchTopicsTagsContainer;
    this.share = share;
    this.starUnstarButton = starUnstarButton;
    this.starUnstarButtonIconFont = starUnstarButtonIconFont;
    this.starUnstarButtonText = starUnstarButtonText;
    this.subscribedToSeriesList = subscribedToSeriesList;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarContainer = toolbarContainer;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.trendingTitle = trendingTitle;
  }

  /**
   * Returns the view bind was given, typed as RelativeLayout; callers add this to a window or
   * parent to show the layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent and no attach, so the inflated root gets no
   * layout params from a parent.
   */
  @NonNull
  public static CatalogueChannelView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true then parent must not be null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static CatalogueChannelView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without attaching. Attaching separately keeps root as the inflated view, not
    // the parent that LayoutInflater returns when it attaches itself.
    View root = inflater.inflate(R.layout.catalogue_channel_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result carries the null case of bind, which is reached only when a required id is
    // missing.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order, builds child bindings for the
   * included layouts as it goes, and constructs the binding only when all of them were found.
   */
  @Nullable
  public static CatalogueChannelView2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which the error message uses.
    int id;
    // The labeled block serves as an early exit: any missing view breaks out to the failure path,
    // and the only way to leave normally is the return of a complete binding.
    missingId: {
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.catalogue_channels_list;
      // An included layout is first found as a plain View and only then handed to its binding
      // class, which looks up its own inner ids under that view.
      View cataloguechannelslist = ViewBindings.findChildViewById(rootView, id);
      if (cataloguechannelslist == null) {
        break missingId;
      }
      CatalogueChannelsListBinding catalogueChannelsList = CatalogueChannelsListBinding.bind(cataloguechannelslist);

      // The cast throws ClassCastException if the root is not a RelativeLayout, before any later
      // lookup runs.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.content_container;
      RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.episodes_series_list;
      View episodesserieslist = ViewBindings.findChildViewById(rootView, id);
      if (episodesserieslist == null) {
        break missingId;
      }
      CatalogueEpisodesSeriesListBinding episodesSeriesList = CatalogueEpisodesSeriesListBinding.bind(episodesserieslist);

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.full_search_history_clear_button;
      TextViewTintAccentColor fullSearchHistoryClearButton = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (fullSearchHistoryClearButton == null) {
        break missingId;
      }

      id = R.id.full_search_history_close_button;
      ImageViewTintBodyText1Color fullSearchHistoryCloseButton = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (fullSearchHistoryCloseButton == null) {
        break missingId;
      }

      id = R.id.full_search_history_recycler_view;
      RecyclerView fullSearchHistoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fullSearchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.full_search_history_toolbar;
      ConstraintLayout fullSearchHistoryToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullSearchHistoryToolbar == null) {
        break missingId;
      }

      id = R.id.full_search_history_view;
      LinearLayout fullSearchHistoryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullSearchHistoryView == null) {
        break missingId;
      }

      id = R.id.globe_icon;
      FrameLayout globeIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (globeIcon == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.media_route_button_container;
      FrameLayout mediaRouteButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButtonContainer == null) {
        break missingId;
      }

      id = R.id.more_container;
      LinearLayout moreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.no_search_result;
      // The binding_ prefix on the child binding keeps this View local and its binding apart under
      // different names.
      View noSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResult == null) {
        break missingId;
      }
      EmptyScreenBinding binding_noSearchResult = EmptyScreenBinding.bind(noSearchResult);

      id = R.id.player_fragment;
      FrameLayout playerFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerFragment == null) {
        break missingId;
      }

      id = R.id.search_history_recycler_view;
      RecyclerView searchHistoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_recycler_view_container;
      FrameLayout searchHistoryRecyclerViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      FrameLayout searchIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      View searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }
      // Built right after the null check, so TabsSearchBinding.bind only ever receives a view that
      // was found.
      TabsSearchBinding binding_searchTabs = TabsSearchBinding.bind(searchTabs);

      id = R.id.search_topics_tags_container;
      View searchTopicsTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchTopicsTagsContainer == null) {
        break missingId;
      }
      SearchTopicsTagsViewBinding binding_searchTopicsTagsContainer = SearchTopicsTagsViewBinding.bind(searchTopicsTagsContainer);

      id = R.id.share;
      FrameLayout share = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.star_unstar_button;
      LinearLayout starUnstarButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (starUnstarButton == null) {
        break missingId;
      }

      id = R.id.star_unstar_button_icon_font;
      TextViewIconFontToolbarTextColor starUnstarButtonIconFont = (TextViewIconFontToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
      if (starUnstarButtonIconFont == null) {
        break missingId;
      }

      id = R.id.star_unstar_button_text;
      TextViewToolbarTextColor starUnstarButtonText = (TextViewToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
      if (starUnstarButtonText == null) {
        break missingId;
      }

      id = R.id.subscribed_to_series_list;
      View subscribedtoserieslist = ViewBindings.findChildViewById(rootView, id);
      if (subscribedtoserieslist == null) {
        break missingId;
      }
      // Included views are bound in the same fixed order as the plain ones; a missing one ends
      // binding before any later id is looked up.
      CatalogueSeriesList2Binding subscribedToSeriesList = CatalogueSeriesList2Binding.bind(subscribedtoserieslist);

      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.top_right_buttons_container;
      LinearLayout topRightButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topRightButtonsContainer == null) {
        break missingId;
      }

      id = R.id.trending_title;
      TextViewMediumBodyText1 trendingTitle = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (trendingTitle == null) {
        break missingId;
      }

      // Reached only if all 32 lookups succeeded; rootView is cast again here, so it is the same
      // object already stored as content.
      return new CatalogueChannelView2Binding((RelativeLayout) rootView, bannerAdContainer,
          catalogueChannelsList, content, contentContainer, episodesSeriesList, fakeStatusbar,
          fullSearchHistoryClearButton, fullSearchHistoryCloseButton, fullSearchHistoryRecyclerView,
          fullSearchHistoryToolbar, fullSearchHistoryView, globeIcon, mainContent,
          mediaRouteButtonContainer, moreContainer, binding_noSearchResult, playerFragment,
          searchHistoryRecyclerView, searchHistoryRecyclerViewContainer, searchIcon,
          binding_searchTabs, binding_searchTopicsTagsContainer, share, starUnstarButton,
          starUnstarButtonIconFont, starUnstarButtonText, subscribedToSeriesList, toolbarActionbar,
          toolbarContainer, topRightButtonsContainer, trendingTitle);
    }
    // For example, if banner_ad_container is found but catalogue_channels_list is not, id still
    // holds R.id.catalogue_channels_list, and getResourceName turns it into that id's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If ActivityChecks.fail returns normally, bind returns null, which is why bind is marked
    // @Nullable.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
