/*
 * A channel presenter for search results that loads subchannels for a slug through the search API,
 * using the autocomplete flag given at construction. When the first lookup finds nothing, it
 * retries in English.
 */
package fm.player.catalogue2.search;

import android.content.Context;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.ChannelPresenter;
import fm.player.catalogue2.utils.ChannelUtils;
import fm.player.common.LocaleHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Channel;

public class SearchChannelPresenter extends ChannelPresenter {

    @SuppressWarnings("unused")
    private static final String TAG = SearchChannelPresenter.class.getSimpleName();

    private boolean mAutoComplete;

    public SearchChannelPresenter(Context context, CatalogueChannel catalogueChannel, boolean autoComplete) {
        super(context, catalogueChannel);
        mAutoComplete = autoComplete;
    }

    @Override
    public Channel getChannelForSubchannels(Context context, String slug) {
        Channel channel = null;

        PlayerFmApiImpl api = new PlayerFmApiImpl(context);
        channel = api.getSearchCatalogueSubchannels(slug, mAutoComplete);

        // fallback to english lookup if there was no results
        if (channel != null && channel.subChannels != null && channel.subChannels.size() > 0) {
            return channel;
        }

        // When the app language is already English there is no retry, so a null or empty first
        // result is returned as it is. The English result is returned even if it is empty too.
        if (!"en".equals(LocaleHelper.getLanguage())) {
            String englishSlug = ChannelUtils.updateLookupWithLanguage(slug, "en");
            channel = api.getSearchCatalogueSubchannels(englishSlug, mAutoComplete);
        }

        return channel;
    }
}
