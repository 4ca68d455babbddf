/*
 * Groups the presenters and the style that make up one catalogue channel page and coordinates them
 * as a unit. Lifecycle and action calls (resume, pause, next page, retry, language change,
 * detaching views) are fanned out to each presenter that is present; the channel and
 * popular-series presenters are called without a null check in several of these methods. Each
 * presenter gets the shared listener, and as parts report loaded or failed, the listener consults
 * isAllLoaded and drives the single ChannelView's loading, error and channel state. Static
 * factories build ChannelStyle flag sets, and ChannelStyle.getChannelStyle maps a stored style
 * number back to one of them.
 */
package fm.player.catalogue2;

import android.content.Context;

import fm.player.catalogue2.search.SearchEpisodesPresenter;
import fm.player.catalogue2.search.SubscribedToPresenter;
import fm.player.ui.customviews.EpisodesCarouselView;
import fm.player.utils.PrefUtils;

/**
 * Channel page is holder for everything that should be shown on channel info. It has presenters, style and content necessary
 * for showing single page in catalogue.
 */
public class ChannelPage {

    /**
     * The suppression silences the unused warning, since nothing in this class reads the tag.
     */
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "ChannelPage";

    /**
     * The one view that receives page-wide loading, error and channel state. It is null until
     * setViews and again after removeViews, so every use of it is guarded.
     */
    private ChannelView mChannelView;

    // flag if at least one page part returned error to fail load whole page
    private boolean mPartialError;
    /**
     * Decides which sections the page shows; it is only assigned in the constructors and is
     * exposed through getChannelStyle.
     */
    private ChannelStyle mChannelStyle;

    /**
     * May be null; every use in this class checks it first.
     */
    private final EpisodesPresenter mEpisodesPresenter;
    /**
     * changeLanguage, loadNextPage, onPause, removeViews and setSubscribedToView call this without
     * a null check, while setViews, isAllLoaded and retryError do check it.
     */
    private final SeriesPresenter mPopularSeriesPresenter;
    /**
     * Optional; null-checked at each use.
     */
    private final SeriesPresenter mTrendingSeriesPresenter;
    /**
     * Only the six-argument constructor sets this; the five-argument one leaves it null, so every
     * subscribed-to call below is skipped.
     */
    private final SubscribedToPresenter mSubscribedToPresenter;
    /**
     * Holds the CatalogueChannel shown once the page loads. Several methods use it unguarded, so
     * pages that reach them need a non-null one.
     */
    private final ChannelPresenter mChannelPresenter;

    /**
     * setViews copies this into the trending presenter, so setTrendingScreen must be called before
     * setViews to have any effect.
     */
    private boolean isTrendingScreen;

    /**
     * The single callback registered with every presenter by setViews and setSubscribedToView. It
     * folds per-part results into page state, so the view shows the channel only once isAllLoaded
     * holds.
     */
    ChannelPageListener listener = new ChannelPageListener() {

        @Override
        public void onPagePartError() {
            // The flag is set before anything else so that later onPagePartLoaded calls stop
            // updating the view until loadNextPage, onResume or retryError clears it.
            mPartialError = true;
            if (mChannelView != null) {
                // An error does not win if everything tracked has still finished. For example, if
                // a part fails after the channel, popular and trending presenters all report
                // loaded, the channel is displayed instead of the error.
                if (isAllLoaded()) {
                    mChannelView.setLoading(false);
                    mChannelView.setChannel(mChannelPresenter.getCatalogueChannel());
                } else {
                    // at least one part of the page returned error
                    mChannelView.setError(true);
                }
            }
        }

        @Override
        public void onPagePartLoaded() {
            // Once any part has errored, a later success is ignored, so it cannot replace the
            // error screen. Otherwise earlier arrivals do nothing, and only the call that
            // completes the last required part updates the view.
            if (!mPartialError && isAllLoaded()) {
                if (mChannelView != null) {
                    mChannelView.setLoading(false);
                    mChannelView.setChannel(mChannelPresenter.getCatalogueChannel());
                }
            }
        }
    };

    /**
     * Builds a page without a subscribed-to section; the references are stored as given, with no
     * null checks.
     */
    public ChannelPage(EpisodesPresenter episodesPresenter, SeriesPresenter popularSeriesPresenter,
                                                                                      SeriesPresenter trendingSeriesPresenter,
                                                                                      ChannelPresenter channelPresenter, ChannelStyle channelStyle) {
        mEpisodesPresenter = episodesPresenter;
        mPopularSeriesPresenter = popularSeriesPresenter;
        mTrendingSeriesPresenter = trendingSeriesPresenter;
        mChannelPresenter = channelPresenter;
        mChannelStyle = channelStyle;
        // This must be assigned explicitly because the field is final.
        mSubscribedToPresenter = null;
    }

    /**
     * Same as the other constructor, but it also keeps a subscribed-to presenter, which the
     * lifecycle methods then include.
     */
    public ChannelPage(EpisodesPresenter episodesPresenter, SeriesPresenter popularSeriesPresenter,
                                                                                      SeriesPresenter trendingSeriesPresenter,
                                                                                      ChannelPresenter channelPresenter,
                                                                                       SubscribedToPresenter subscribedToPresenter,
                                                                                       ChannelStyle channelStyle) {
        mEpisodesPresenter = episodesPresenter;
        mPopularSeriesPresenter = popularSeriesPresenter;
        mTrendingSeriesPresenter = trendingSeriesPresenter;
        mChannelPresenter = channelPresenter;
        mChannelStyle = channelStyle;
        mSubscribedToPresenter = subscribedToPresenter;
    }

    /**
     * Switches the channel presenter first, then passes the channel's id to the episodes, popular
     * and trending presenters; the subscribed-to presenter takes no arguments. The channel
     * presenter must already hold a CatalogueChannel with a non-null channel, since its id is read
     * up to three times.
     */
    public void changeLanguage(String language) {
        mChannelPresenter.changeLanguage(language);
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.changeLanguage(mChannelPresenter.getCatalogueChannel().channel.id, language);
        }
        mPopularSeriesPresenter.changeLanguage(mChannelPresenter.getCatalogueChannel().channel.id, language);
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.changeLanguage(mChannelPresenter.getCatalogueChannel().channel.id, language);
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.changeLanguage();
        }
    }

    /**
     * Returns true when there is no channel presenter, when it reports loaded, or when its channel
     * is a leaf, so a leaf channel counts as loaded whatever the presenter's state. This is the
     * same rule as the channel term of isAllLoaded.
     */
    public boolean channelLoaded() {
        return mChannelPresenter == null || mChannelPresenter.isLoaded() || mChannelPresenter.getCatalogueChannel().isLeafChannel();
    }

    public CatalogueChannel getChannel() {
        return mChannelPresenter.getCatalogueChannel();
    }

    public ChannelPresenter getChannelPresenter() {
        return mChannelPresenter;
    }

    public ChannelStyle getChannelStyle() {
        return mChannelStyle;
    }

    public EpisodesPresenter getEpisodesPresenter() {
        return mEpisodesPresenter;
    }

    public SeriesPresenter getPopularSeriesPresenter() {
        return mPopularSeriesPresenter;
    }

    /**
     * Null for pages built with the five-argument constructor.
     */
    public SubscribedToPresenter getSubscribedToPresenter() {
        return mSubscribedToPresenter;
    }

    public SeriesPresenter getTrendingSeriesPresenter() {
        return mTrendingSeriesPresenter;
    }

    /**
     * Any presenter that is missing counts as loaded, so a page with only popular and channel
     * presenters waits for just those two. The result is true only when the popular, trending and
     * channel terms are all true.
     */
    public boolean isAllLoaded() {

        boolean popularLoaded = true;
        boolean trendingLoaded = true;
        boolean channelLoaded = true;

        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.isLoaded();
        }
        if (mPopularSeriesPresenter != null) {
            popularLoaded = mPopularSeriesPresenter.isLoaded();
        }
        if (mTrendingSeriesPresenter != null) {
            trendingLoaded = mTrendingSeriesPresenter.isLoaded();
        }
        if (mChannelPresenter != null) {
            // A leaf channel counts as loaded even before its presenter finishes, matching
            // channelLoaded.
            channelLoaded = mChannelPresenter.isLoaded() || mChannelPresenter.getCatalogueChannel().isLeafChannel();
        }

        return popularLoaded && trendingLoaded && channelLoaded;
    }

    /**
     * Clears the error state and then asks each part for more data; unlike onResume, it does not
     * put the view into loading. The channel presenter reloads with loadData(false), and the
     * subscribed-to presenter gets onResume rather than a next-page call.
     */
    public void loadNextPage() {
        // This is reset before any part can report, so a failure from the previous round cannot
        // block onPagePartLoaded for this one.
        mPartialError = false;
        if (mChannelView != null) {
            mChannelView.setError(false);
        }

        mChannelPresenter.loadData(false);
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.loadNextPage();
        }
        mPopularSeriesPresenter.loadNextPage();
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.loadNextPage();
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.onResume();
        }
    }

    /**
     * Pauses each present part; the channel and popular presenters are called unguarded.
     */
    public void onPause() {
        mChannelPresenter.onPause();
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.onPause();
        }
        mPopularSeriesPresenter.onPause();
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.onPause();
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.onPause();
        }
    }

    /**
     * Restarts the whole page: it clears the error, shows loading, then reloads the channel and
     * resumes each part, whose results come back through the listener.
     */
    public void onResume() {
        mPartialError = false;
        if (mChannelView != null) {
            mChannelView.setError(false);
            // Loading stays on until the listener either finds isAllLoaded true or records an
            // error.
            mChannelView.setLoading(true);
        }

        mChannelPresenter.loadData(false);
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.onResume();
        }
        mPopularSeriesPresenter.onResume();
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.onResume();
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.onResume();
        }
    }

    /**
     * Detaches every view from this page and its presenters. mChannelView is nulled first, so
     * listener callbacks that arrive afterwards leave the view alone.
     */
    public void removeViews() {
        mChannelView = null;
        mChannelPresenter.setView(null);
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.setView(null);
        }
        mPopularSeriesPresenter.setView(null);
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.setEpisodesSeriesView(null);
        }
        mPopularSeriesPresenter.setEpisodesSeriesView(null);
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.setView(null);
        }
        if (mSubscribedToPresenter != null) {
            mSubscribedToPresenter.setView(null);
            mSubscribedToPresenter.setEpisodesSeriesView(null);
        }
    }

    /**
     * Works like onResume but null-checks every presenter and does not touch the subscribed-to
     * presenter, so only the channel, episodes, popular and trending parts are reloaded.
     */
    public void retryError() {
        mPartialError = false;
        if (mChannelView != null) {
            mChannelView.setError(false);
            mChannelView.setLoading(true);
        }

        if (mChannelPresenter != null) {
            mChannelPresenter.loadData(false);
        }
        if (mEpisodesPresenter != null) {
            mEpisodesPresenter.onResume();
        }
        if (mPopularSeriesPresenter != null) {
            mPopularSeriesPresenter.onResume();
        }
        if (mTrendingSeriesPresenter != null) {
            mTrendingSeriesPresenter.onResume();
        }
    }

    /**
     * Acts only when a subscribed-to presenter exists. It wires the series list and the shared
     * episodes view to that presenter and registers the page listener, so its results also reach
     * the page's loaded and error handling. The popular presenter is handed the same episodes view
     * here as well.
     */
    public void setSubscribedToView(SeriesListView seriesListView, EpisodesSeriesTopicsListView episodesSeriesView) {
        if (mSubscribedToPresenter != null) {
            mPopularSeriesPresenter.setEpisodesSeriesView(episodesSeriesView);
            mSubscribedToPresenter.setView(seriesListView);
            mSubscribedToPresenter.setChannelPageListener(listener);
            mSubscribedToPresenter.setEpisodesSeriesView(episodesSeriesView);
            // Null views are accepted: the presenters receive null, and only the back-link from
            // the view is skipped.
            if (episodesSeriesView != null) {
                episodesSeriesView.setPresenter(mSubscribedToPresenter);
            }
        }
    }

    /**
     * This takes effect only through setViews, which copies the value into the trending presenter.
     */
    public void setTrendingScreen(boolean trendingScreen) {
        isTrendingScreen = trendingScreen;
    }

    /**
     * Sets views for this channels presenters
     */
    public void setViews(Context context, ChannelView channelView, EpisodesSeriesTopicsListView episodesSeriesView, SeriesListView seriesListView, boolean useCarousel, SeriesListView trendingSeriesView, EpisodesCarouselView episodesCarouselView) {

        // set listener and callbacks for channel presenter
        mChannelView = channelView;
        // mChannelView is assigned even when there is no channel presenter, so callbacks from the
        // other parts can still update the view.
        if (mChannelPresenter != null) {
            mChannelPresenter.setView(channelView);
            mChannelPresenter.setChannelPageListener(listener);
        }

        if (mEpisodesPresenter != null){
            // A search episodes presenter in hybrid mode is given the carousel view and not the
            // list view; any other episodes presenter gets the list view, and the carousel
            // argument is then unused.
            if(mEpisodesPresenter instanceof SearchEpisodesPresenter && ((SearchEpisodesPresenter) mEpisodesPresenter).isHybridView()){
                mEpisodesPresenter.setEpisodesCarouselView(episodesCarouselView);
            }else{
                mEpisodesPresenter.setEpisodesSeriesView(episodesSeriesView);
            }
            mEpisodesPresenter.setChannelPageListener(listener);
            // The list view is pointed at the episodes presenter even in hybrid mode. The popular
            // block below makes the same call afterwards, so when both presenters exist, the
            // view's last setPresenter call comes from the popular presenter.
            if(episodesSeriesView!=null){
                episodesSeriesView.setPresenter(mEpisodesPresenter);
            }
        }


        if (mPopularSeriesPresenter != null) {
            // Both flags are only ever set to true here; when useCarousel is false, the presenter
            // keeps whatever values it already had.
            if (useCarousel) {
                mPopularSeriesPresenter.setCanIncludeCatalogueSponsoredSeries(true);
                mPopularSeriesPresenter.setIsCarousel(true);
            }
            mPopularSeriesPresenter.setEpisodesSeriesView(episodesSeriesView);
            mPopularSeriesPresenter.setView(seriesListView);
            mPopularSeriesPresenter.setChannelPageListener(listener);
            if (episodesSeriesView != null) {
                episodesSeriesView.setPresenter(mPopularSeriesPresenter);
            }
            if(seriesListView!=null){
                seriesListView.setPresenter(mPopularSeriesPresenter);
            }
        }

        if (mTrendingSeriesPresenter != null) {
            // The trending-screen flag drives both the screen mode and whether sponsored series
            // may be included, and loading of trending data is switched on for every call.
            mTrendingSeriesPresenter.setTrendingScreen(isTrendingScreen);
            mTrendingSeriesPresenter.setCanIncludeCatalogueSponsoredSeries(isTrendingScreen);
            mTrendingSeriesPresenter.setEpisodesSeriesView(episodesSeriesView);
            mTrendingSeriesPresenter.setView(trendingSeriesView);
            mTrendingSeriesPresenter.setChannelPageListener(listener);
            mTrendingSeriesPresenter.setLoadTrending(true);
            if (episodesSeriesView != null) {
                // The trending presenter is registered through setTrendingPresenter rather than
                // setPresenter, the call the other presenters use on this view.
                episodesSeriesView.setTrendingPresenter(mTrendingSeriesPresenter);
            }
            if (trendingSeriesView != null) {
                trendingSeriesView.setPresenter(mTrendingSeriesPresenter);
            }
        }

    }

    /**
     * Delegates to the channel presenter, which must be non-null.
     */
    public void starExploredChannel() {
        mChannelPresenter.starExploredChannel();
    }

    /**
     * Delegates to the channel presenter, which must be non-null.
     */
    public void unstarChannel() {
        mChannelPresenter.unstarChannel();
    }

    /**
     * Shows the popular-series list plus subchannels. Each factory passes its style id to the
     * constructor, assigns it again, and sets every flag explicitly except
     * showSearchSuggestionsList, which only one factory sets and which otherwise stays at Java's
     * default of false.
     */
    public static ChannelStyle newShowOnlyPopularSeriesChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_POPULAR);
        channelStyle.style = ChannelStyle.STYLE_ONLY_POPULAR;
        channelStyle.showSubchannels = true;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = true;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Shows only the latest-episodes list; subchannels are hidden too.
     */
    public static ChannelStyle newShowOnlyLatestEpisodesChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_LATEST);
        channelStyle.style = ChannelStyle.STYLE_ONLY_LATEST;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = true;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Shows the trending-series list together with subchannels.
     */
    public static ChannelStyle newShowOnlyTrendingSeriesChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_TRENDING);
        channelStyle.style = ChannelStyle.STYLE_ONLY_TRENDING;
        channelStyle.showSubchannels = true;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = true;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Shows only the channels list, with showSubchannels off.
     */
    public static ChannelStyle newShowOnlySubChannelsChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_CHANNELS);
        channelStyle.style = ChannelStyle.STYLE_ONLY_CHANNELS;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = true;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Shows only the search-history list.
     */
    public static ChannelStyle newShowOnlySearchHistoryStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_SEARCH_HISTORY);
        channelStyle.style = ChannelStyle.STYLE_ONLY_SEARCH_HISTORY;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = true;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Reads the catalogue list-style preference once per flag, five reads in all, and turns on at
     * most one of five flags by value: 1 latest episodes, 2 popular series, 3 topics, 4
     * subscribed-to series, 7 related. For example, a stored 3 gives subchannels plus the topics
     * list, while any other value, such as 0, leaves only subchannels on.
     */
    public static ChannelStyle newSearchStyle(Context context) {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_SEARCH);
        channelStyle.style = ChannelStyle.STYLE_SEARCH;
        channelStyle.showSubchannels = true;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = PrefUtils.getPrefCatalogueChannelListStyle(context)==1;
        channelStyle.showPopularSeriesList = PrefUtils.getPrefCatalogueChannelListStyle(context)==2;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = PrefUtils.getPrefCatalogueChannelListStyle(context)==4;
        channelStyle.showTopicsList = PrefUtils.getPrefCatalogueChannelListStyle(context)==3;
        channelStyle.showRelatedList =  PrefUtils.getPrefCatalogueChannelListStyle(context)==7;

        return channelStyle;
    }

    /**
     * The full layout: subchannels, popular and trending carousels, and the latest-episodes list.
     */
    public static ChannelStyle newDefaultChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_DEFAULT);
        channelStyle.style = ChannelStyle.STYLE_DEFAULT;
        channelStyle.showSubchannels = true;
        channelStyle.showPopularCarousel = true;
        channelStyle.showTrendingCarousel = true;
        channelStyle.showLatestEpisodesList = true;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * Shows only the subscribed-to series list; the subscribed-to carousel stays off.
     */
    public static ChannelStyle newShowOnlySubscribedToSeriesChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_ONLY_SUBSCRIBED_TO);
        channelStyle.style = ChannelStyle.STYLE_ONLY_SUBSCRIBED_TO;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = true;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

      /**
       * Shows only the search-suggestions list; this is the only factory that turns
       * showSearchSuggestionsList on.
       */
      public static ChannelStyle newShowOnlySearchSuggestionsStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_SEARCH_SUGGESTIONS);
        channelStyle.style = ChannelStyle.STYLE_SEARCH_SUGGESTIONS;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = false;
        channelStyle.showTrendingCarousel = false;
        channelStyle.showLatestEpisodesList = false;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showSearchSuggestionsList = true;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

      /**
       * Shows only the related list.
       */
      public static ChannelStyle newShowOnlySearchRelatedChannelStyle() {

          ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_SEARCH_RELATED);
          channelStyle.style = ChannelStyle.STYLE_SEARCH_RELATED;
          channelStyle.showSubchannels = false;
          channelStyle.showPopularCarousel = false;
          channelStyle.showTrendingCarousel = false;
          channelStyle.showLatestEpisodesList = false;
          channelStyle.showPopularSeriesList = false;
          channelStyle.showTrendingSeriesList = false;
          channelStyle.showChannelsList = false;
          channelStyle.showSearchHistoryList = false;
          channelStyle.showSubscribedToCarousel = false;
          channelStyle.showSubscribedToSeriesList = false;
          channelStyle.showTopicsList = false;
          channelStyle.showRelatedList = true;

          return channelStyle;
      }

    /**
     * Uses the same flags as the default style except that showSubchannels is false.
     */
    public static ChannelStyle newCountryChannelStyle() {

        ChannelStyle channelStyle = new ChannelStyle(ChannelStyle.STYLE_COUNTRY);
        channelStyle.style = ChannelStyle.STYLE_COUNTRY;
        channelStyle.showSubchannels = false;
        channelStyle.showPopularCarousel = true;
        channelStyle.showTrendingCarousel = true;
        channelStyle.showLatestEpisodesList = true;
        channelStyle.showPopularSeriesList = false;
        channelStyle.showTrendingSeriesList = false;
        channelStyle.showChannelsList = false;
        channelStyle.showSearchHistoryList = false;
        channelStyle.showSubscribedToCarousel = false;
        channelStyle.showSubscribedToSeriesList = false;
        channelStyle.showTopicsList = false;
        channelStyle.showRelatedList = false;

        return channelStyle;
    }

    /**
     * A plain holder of flags: each show field turns one page section on, and style records which
     * factory produced it. All fields are public and can be changed after creation.
     */
    public static class ChannelStyle {

        /**
         * These ids round-trip through getChannelStyle. They must stay distinct because equals
         * compares only this number.
         */
        public static final int STYLE_DEFAULT = 0;
        public static final int STYLE_ONLY_POPULAR = 1;
        public static final int STYLE_ONLY_TRENDING = 2;
        public static final int STYLE_ONLY_LATEST = 3;
        public static final int STYLE_ONLY_CHANNELS = 4;
        public static final int STYLE_ONLY_SEARCH_HISTORY = 5;
        public static final int STYLE_SEARCH = 6;
        public static final int STYLE_ONLY_SUBSCRIBED_TO = 7;
        public static final int STYLE_COUNTRY = 8;
        public static final int STYLE_SEARCH_SUGGESTIONS = 9;
        public static final int STYLE_SEARCH_RELATED = 10;

        public boolean showPopularCarousel;
        public boolean showTrendingCarousel;
        public boolean showLatestEpisodesList;
        public boolean showPopularSeriesList;
        public boolean showTrendingSeriesList;
        public boolean showChannelsList;
        public boolean showSearchHistoryList;
        public boolean showSearchSuggestionsList;
        public boolean showSubscribedToCarousel;
        public boolean showSubscribedToSeriesList;
        public boolean showTopicsList;
        public boolean showSubchannels;
        public boolean showRelatedList;
        public int style;

        /**
         * Sets only the style id; every show flag starts false until a factory fills it in.
         */
        public ChannelStyle(int style) {
            this.style = style;
        }

        /**
         * Builds a fresh style from its numeric id, and unknown values fall back to the default
         * layout. There is no case for STYLE_COUNTRY, so a stored 8 also yields the default style.
         * The context is used only for STYLE_SEARCH, whose flags come from preferences.
         */
        public static ChannelStyle getChannelStyle(Context context, int style) {

            switch (style) {
                case STYLE_DEFAULT:
                    return newDefaultChannelStyle();

                case STYLE_ONLY_POPULAR:
                    return newShowOnlyPopularSeriesChannelStyle();

                case STYLE_ONLY_TRENDING:
                    return newShowOnlyTrendingSeriesChannelStyle();

                case STYLE_ONLY_LATEST:
                    return newShowOnlyLatestEpisodesChannelStyle();

                case STYLE_ONLY_CHANNELS:
                    return newShowOnlySubChannelsChannelStyle();

                case STYLE_ONLY_SEARCH_HISTORY:
                    return newShowOnlySearchHistoryStyle();

                case STYLE_ONLY_SUBSCRIBED_TO:
                    return newShowOnlySubscribedToSeriesChannelStyle();

                case STYLE_SEARCH:
                    return newSearchStyle(context);

                case STYLE_SEARCH_SUGGESTIONS:
                    return newShowOnlySearchSuggestionsStyle();

                case STYLE_SEARCH_RELATED:
                    return newShowOnlySearchRelatedChannelStyle();

                default:
                    return newDefaultChannelStyle();
            }
        }

        /**
         * Two styles are equal when their style ids match, whatever their flags, so search styles
         * built under different preference values still compare equal.
         */
        @Override
        public boolean equals(Object o) {
            return style == ((ChannelStyle) o).style;
        }
    }

    /**
     * The contract through which each presenter reports the outcome of its part of the page;
     * ChannelPage supplies the one implementation, in the listener field.
     */
    public interface ChannelPageListener {

        /**
         * A failure here marks the whole page as errored until loadNextPage, onResume or
         * retryError resets it.
         */
        void onPagePartError();

        /**
         * A success here updates the page only while no part has errored and every tracked part is
         * done.
         */
        void onPagePartLoaded();
    }
}
