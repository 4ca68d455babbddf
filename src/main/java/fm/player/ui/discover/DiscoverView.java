/*
 * The discover screen as DiscoverPresenter fills it: the pills of topics and sub-channels and the
 * cached carousels of starred and related series.
 */
package fm.player.ui.discover;

import android.widget.FrameLayout;

import java.util.ArrayList;

import fm.player.catalogue2.models.RelatedSeriesCarouselCache;
import fm.player.catalogue2.models.StarredSeriesCarouselCache;

public interface DiscoverView {

    void setPills(ArrayList<FrameLayout> discoverPills, ArrayList<FrameLayout> subChannelsPills);

    void setStarredSeriesCarouselCache(StarredSeriesCarouselCache cache);

    void setRelatedSeriesCarouselCache(RelatedSeriesCarouselCache cache);
}
