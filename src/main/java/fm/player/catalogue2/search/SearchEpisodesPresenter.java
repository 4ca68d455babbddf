package fm.player.catalogue2.search;

import android.content.Context;

import fm.player.catalogue2.EpisodesPresenter;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;

/**
 * The episodes part of a search page: the episodes found for the query, read from the search
 * channel's lookup. In the hybrid view they fill the episodes carousel instead of the list.
 */
public class SearchEpisodesPresenter extends EpisodesPresenter {

    private final boolean mAutoComplete;
    private final boolean mHybridView;

    public SearchEpisodesPresenter(Context context, String lookup, boolean autoComplete, boolean hybridView) {
        super(context, lookup, "latest", false);
        mAutoComplete = autoComplete;
        mHybridView = hybridView;
    }

    public boolean isHybridView() {
        return mHybridView;
    }

    @Override
    public Channel getChannelForEpisodes(Context context, String lookup, String sortOrder, int offset, String fallbackLanguage) {
        return new PlayerFmApiImpl(context).getSearchCatalogueEpisodes(lookup, mAutoComplete, offset);
    }
}
