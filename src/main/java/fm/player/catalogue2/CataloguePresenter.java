package fm.player.catalogue2;

import android.content.Context;

import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Channel;

/**
 * Drives the catalogue browser: each opened channel becomes a ChannelPage (the channel, its
 * latest episodes and its popular and trending series, each with its presenter) on a navigation
 * stack. Only the page on top is attached to the view; back and up return to earlier pages.
 */
public class CataloguePresenter {

    protected final CatalogueNavigation mNavigation;
    protected final Context mContext;
    protected ChannelView mView;
    private boolean mResumed;

    public CataloguePresenter(CatalogueNavigation navigation, Context context) {
        mNavigation = navigation;
        mContext = context.getApplicationContext();
    }

    /**
     * Opens the top level channel given by the launch: its id, lookup, title and star state.
     */
    public void initCatalogue(Context context, String id, String lookup, String title, boolean isFavorite,
                              ChannelPage.ChannelStyle channelStyle, boolean isTrendingScreen) {
        if (currentPage() != null) {
            // a retained presenter keeps its pages
            return;
        }
        Channel channel = newLookupChannel(id, lookup, title);
        channel.isFavorite = isFavorite;
        openChannel(context, new CatalogueChannel(null, channel, channelStyle), channelStyle, isTrendingScreen);
    }

    public void initVideoCatalogue(Context context, ChannelPage.ChannelStyle channelStyle) {
        if (currentPage() != null) {
            return;
        }
        Channel channel = newLookupChannel(null, RestApiUrls.getCatalogueVideoRouteLookupUrl(), null);
        openChannel(context, new CatalogueChannel(null, channel, channelStyle), channelStyle);
    }

    /**
     * Opens the series related to one series (given by its id) as a channel page.
     */
    public void initRelatedSeriesCatalogue(Context context, String seriesSlug, ChannelPage.ChannelStyle channelStyle, String refId) {
        if (currentPage() != null) {
            return;
        }
        Channel channel = newLookupChannel(refId, RestApiUrls.getRelatedToApiUrl(refId, false), null);
        channel.slug = seriesSlug;
        openChannel(context, new CatalogueChannel(null, channel, channelStyle), channelStyle);
    }

    protected static Channel newLookupChannel(String id, String lookup, String title) {
        Channel channel = new Channel(id, lookup);
        channel.latestLookup = lookup;
        // the channel has no owner to build a lookup from, so the given one is used as is
        channel.customLookup = lookup;
        channel.title = title;
        return channel;
    }

    public void openChannel(Context context, CatalogueChannel catalogueChannel, ChannelPage.ChannelStyle channelStyle) {
        openChannel(context, catalogueChannel, channelStyle, false);
    }

    public void openChannel(Context context, CatalogueChannel catalogueChannel, ChannelPage.ChannelStyle channelStyle,
                            boolean isTrendingScreen) {
        if (channelStyle == null) {
            channelStyle = ChannelPage.newDefaultChannelStyle();
        }
        catalogueChannel.channelStyle = channelStyle;
        ChannelPage page = newChannelPage(context, catalogueChannel, channelStyle);
        page.setTrendingScreen(isTrendingScreen);
        showPage(page);
    }

    /**
     * The page of one catalogue channel: the channel with its sub channels, its latest episodes
     * and its popular and trending series, all read through the channel's lookup.
     */
    protected ChannelPage newChannelPage(Context context, CatalogueChannel catalogueChannel, ChannelPage.ChannelStyle channelStyle) {
        Channel channel = catalogueChannel.channel;
        String lookup = channel.lookup() != null ? channel.lookup() : channel.getLatestLookup();
        ChannelPresenter channelPresenter = new ChannelPresenter(context, catalogueChannel);
        EpisodesPresenter episodesPresenter = new EpisodesPresenter(context, lookup, "latest", true);
        SeriesPresenter popularPresenter = new SeriesPresenter(context, lookup, SeriesPresenter.SORT_ORDER_POPULAR, true);
        SeriesPresenter trendingPresenter = null;
        if (channelStyle.showTrendingCarousel || channelStyle.showTrendingSeriesList) {
            trendingPresenter = new SeriesPresenter(context, lookup, SeriesPresenter.SORT_ORDER_TRENDING, true);
        }
        if (catalogueChannel.fallbackLanguage != null) {
            episodesPresenter.setFallbackLanguage(catalogueChannel.fallbackLanguage);
            popularPresenter.setFallbackLanguage(catalogueChannel.fallbackLanguage);
            if (trendingPresenter != null) {
                trendingPresenter.setFallbackLanguage(catalogueChannel.fallbackLanguage);
            }
        }
        return new ChannelPage(episodesPresenter, popularPresenter, trendingPresenter, channelPresenter, channelStyle);
    }

    /**
     * Puts the page on top of the stack in place of the one shown before.
     */
    protected void showPage(ChannelPage page) {
        ChannelPage previous = currentPage();
        if (previous != null) {
            previous.onPause();
            previous.removeViews();
        }
        mNavigation.nextPage(page);
        attachCurrentPage();
        if (mResumed) {
            page.onResume();
        }
    }

    private void attachCurrentPage() {
        ChannelPage page = currentPage();
        if (page == null || mView == null) {
            return;
        }
        ChannelPage.ChannelStyle style = page.getChannelStyle();
        mView.setChannelStyle(style);
        boolean useCarousel = style != null && style.showPopularCarousel;
        page.setViews(mContext, mView, mView.getEpisodesSeriesTopicsListView(),
                useCarousel ? mView.getPopularCarouselSeriesView() : null, useCarousel,
                mView.getTrendingCarouselSeriesView(), mView.getEpisodesCarouselView());
        page.setSubscribedToView(mView.getSubscribedToSeriesView(), mView.getEpisodesSeriesTopicsListView());
        mView.setChannel(page.getChannel());
    }

    private void detachPage(ChannelPage page) {
        if (page != null) {
            page.onPause();
            page.removeViews();
        }
    }

    /**
     * Leaves the page on top for the one below it; false when it is the only page.
     */
    public boolean back() {
        if (mNavigation.size() <= 1) {
            return false;
        }
        detachPage(mNavigation.back());
        reshowCurrentPage();
        return true;
    }

    /**
     * Goes to the parent channel of the page on top; false when it is a top level page.
     */
    public boolean up() {
        if (mNavigation.size() <= 1) {
            return false;
        }
        detachPage(mNavigation.up());
        if (currentPage() == null) {
            return false;
        }
        reshowCurrentPage();
        return true;
    }

    private void reshowCurrentPage() {
        attachCurrentPage();
        if (mResumed && currentPage() != null) {
            currentPage().onResume();
        }
    }

    public void clearNavigationHistory() {
        ChannelPage page;
        while ((page = mNavigation.back()) != null) {
            detachPage(page);
        }
    }

    public ChannelPage currentPage() {
        return mNavigation.currentPage();
    }

    public void setView(ChannelView view) {
        mView = view;
    }

    public void removeView() {
        ChannelPage page = currentPage();
        if (page != null) {
            page.removeViews();
        }
        mView = null;
    }

    public void onResume() {
        mResumed = true;
        ChannelPage page = currentPage();
        if (page != null) {
            attachCurrentPage();
            page.onResume();
        }
    }

    public void onPause() {
        mResumed = false;
        ChannelPage page = currentPage();
        if (page != null) {
            page.onPause();
        }
    }

    public Channel getChannel() {
        ChannelPage page = currentPage();
        return page != null && page.getChannel() != null ? page.getChannel().channel : null;
    }

    public String getChannelTitle() {
        Channel channel = getChannel();
        return channel != null ? channel.title() : null;
    }

    public void changeLanguage(String language) {
        ChannelPage page = currentPage();
        if (page != null) {
            page.changeLanguage(language);
        }
    }

    public void starExploredChannel() {
        if (currentPage() != null) {
            currentPage().starExploredChannel();
        }
    }

    public void unstarChannel() {
        if (currentPage() != null) {
            currentPage().unstarChannel();
        }
    }

    public SeriesPresenter getCurrentSeriesPresenterPopular() {
        return currentPage() != null ? currentPage().getPopularSeriesPresenter() : null;
    }

    public SeriesPresenter getCurrentSeriesPresenterTrending() {
        return currentPage() != null ? currentPage().getTrendingSeriesPresenter() : null;
    }

    public EpisodesPresenter getCurrentEpisodesPresenterLatest() {
        return currentPage() != null ? currentPage().getEpisodesPresenter() : null;
    }
}
