/*
 * Adapts one CatalogueNewActivity to five listener interfaces for episode and series carousels,
 * subscription buttons, channel selection and hero recommendations. Each callback passes its
 * argument, together with the held activity, to a matching static handler on CatalogueNewActivity.
 * All the logic therefore lives there, and this object keeps no state besides the activity
 * reference.
 */
package unnamed;

import android.view.View;

import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.catalogue2.OnChannelItemSelectedListener;
import fm.player.catalogue2.SeriesCarouselViewImpl;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.recommendationsengine.collections.HeroCollection;
import fm.player.ui.customviews.EpisodesCarouselView;

public final class CatalogueActivityListener implements EpisodesCarouselView.IEpisodesLoadedListener, SeriesCarouselViewImpl.ISearchSuggestionsSubscriptionButtonClickListener, SeriesCarouselViewImpl.ISeriesLoadedListener, OnChannelItemSelectedListener, RecommendationsEngine.VideoHeroCarouselRecommendationsCallback {
    /**
     * A strong reference, so the activity stays reachable for as long as this listener is held.
     */
    public final CatalogueNewActivity activity;

    public CatalogueActivityListener(CatalogueNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEpisodesLoaded(boolean navigateLearnMoreAlternative) {
        CatalogueNewActivity.handleEpisodesLoaded(this.activity, navigateLearnMoreAlternative);
    }

    @Override
    public void onClick(View v) {
        CatalogueNewActivity.handleSubscriptionButtonClick(this.activity, v);
    }

    @Override
    public void onSeriesLoaded(boolean exception) {
        CatalogueNewActivity.handleSeriesLoaded(this.activity, exception);
    }

    @Override
    public void onChannelItemSelected(CatalogueChannel channel) {
        CatalogueNewActivity.handleChannelItemSelected(this.activity, channel);
    }

    @Override
    public void onRecommentationsReady(HeroCollection heroCollection) {
        CatalogueNewActivity.handleHeroRecommendationsReady(this.activity, heroCollection);
    }
}
