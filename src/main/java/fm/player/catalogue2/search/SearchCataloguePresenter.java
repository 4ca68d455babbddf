/*
 * Extends CataloguePresenter for search. openSearchChannel builds a channel whose lookup is the
 * user's search URL, marks it as a search channel and opens it. newChannelPage then gives such
 * channels a ChannelPage of search presenters, built from the query and flags stored in the
 * fields.
 */
package fm.player.catalogue2.search;

import android.content.Context;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNavigation;
import fm.player.catalogue2.CataloguePresenter;
import fm.player.catalogue2.ChannelPage;
import fm.player.catalogue2.SeriesPresenter;
import fm.player.data.api.RestApiUrls;
import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;

/**
 * The catalogue presenter of the search screen: a query opens a search channel page whose parts
 * are the topics, series, episodes and subscribed shows found for it.
 */
public class SearchCataloguePresenter extends CataloguePresenter {

    /**
     * Read by newChannelPage for every presenter it builds; openSearchChannel overwrites it with
     * its own argument.
     */
    private boolean mAutoComplete;
    private String mQuery;
    private boolean mHybridView;
    private boolean mVideoOnly;

    public SearchCataloguePresenter(CatalogueNavigation navigation, Context context) {
        super(navigation, context);
    }

    public void setAutoComplete(boolean autoComplete) {
        mAutoComplete = autoComplete;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setHybridView(boolean hybridView) {
        mHybridView = hybridView;
    }

    public void setVideoOnly(boolean videoOnly) {
        mVideoOnly = videoOnly;
    }

    /**
     * Opens the search page of the (encoded) query in place of any earlier search.
     */
    public void openSearchChannel(Context context, String encodedQuery, boolean autoComplete) {
        mAutoComplete = autoComplete;
        clearNavigationHistory();
        String lookup = RestApiUrls.getSearchChannelsUrl(Settings.getInstance(context).getUserId(), encodedQuery);
        // The title and slug prefer the plain query from setQuery and use the encoded one only
        // when no query was set.
        Channel channel = newLookupChannel(null, lookup, mQuery != null ? mQuery : encodedQuery);
        channel.slug = mQuery != null ? mQuery : encodedQuery;
        channel.channelType = "search";
        // Auto-complete opens a suggestions-only page, and a full search opens the regular search
        // layout.
        ChannelPage.ChannelStyle style = autoComplete ? ChannelPage.newShowOnlySearchSuggestionsStyle() : ChannelPage.newSearchStyle(context);
        CatalogueChannel catalogueChannel = new CatalogueChannel(null, channel, style);
        catalogueChannel.searchQuery = channel.slug;
        catalogueChannel.searchAutocomplete = autoComplete;
        openChannel(context, catalogueChannel, style);
    }

    @Override
    protected ChannelPage newChannelPage(Context context, CatalogueChannel catalogueChannel, ChannelPage.ChannelStyle channelStyle) {
        // Channels that are not search channels fall through to the base page, so this presenter
        // can still open ordinary catalogue channels.
        if (!catalogueChannel.channel.isSearchChannel()) {
            return super.newChannelPage(context, catalogueChannel, channelStyle);
        }
        String lookup = catalogueChannel.channel.lookup;
        // Every search presenter shares the channel's lookup and the auto-complete value stored by
        // the latest openSearchChannel.
        SearchChannelPresenter channelPresenter = new SearchChannelPresenter(context, catalogueChannel, mAutoComplete);
        SearchEpisodesPresenter episodesPresenter = new SearchEpisodesPresenter(context, lookup, mAutoComplete, mHybridView);
        SeriesPresenter seriesPresenter = new SearchSeriesPresenter(context, lookup, SeriesPresenter.SORT_ORDER_POPULAR,
                mAutoComplete, mQuery, mHybridView, mVideoOnly);
        SubscribedToPresenter subscribedToPresenter = new SubscribedToPresenter(context, mQuery);
        // The third presenter argument is null, so a search page has only episodes, series,
        // channel and subscribed-to presenters.
        return new ChannelPage(episodesPresenter, seriesPresenter, null, channelPresenter, subscribedToPresenter, channelStyle);
    }
}
