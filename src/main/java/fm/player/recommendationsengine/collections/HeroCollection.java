/*
 * Holds the hero carousel items in display order. The constructor wraps each hero episode.
 * addSponsoredContent then inserts campaign products ahead of those episodes. getItems returns the
 * live list.
 */
package fm.player.recommendationsengine.collections;

import fm.player.campaigns.models.Campaign;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.recommendationsengine.collections.episodes.HeroEpisodesCollection;
import fm.player.ui.discover.models.hero.DiscoverHeroEpisode;
import fm.player.ui.discover.models.hero.DiscoverHeroItem;
import fm.player.ui.discover.models.hero.DiscoverHeroSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the discover hero carousel: sponsored content first, then the recommended hero
 * episodes.
 */
public class HeroCollection {

    private final ArrayList<DiscoverHeroItem> mItems = new ArrayList<>();

    public HeroCollection(HeroEpisodesCollection heroEpisodesCollection) {
        for (Episode episode : heroEpisodesCollection.getEpisodes()) {
            mItems.add(new DiscoverHeroEpisode(episode));
        }
    }

    /**
     * Puts the sponsored campaigns' episodes or series in front of the recommended episodes.
     */
    public void addSponsoredContent(List<Campaign> campaigns) {
        if (campaigns == null) {
            return;
        }
        // The position increases with each insert, so campaigns keep their order and all sit
        // before the recommended episodes. For example, items [E1,E2] with campaigns [C1 episode,
        // C2 series, C3 other] become [C1,C2,E1,E2]. C3 is dropped and takes no position.
        int position = 0;
        for (Campaign campaign : campaigns) {
            if (campaign.product instanceof Episode) {
                mItems.add(position++, new DiscoverHeroEpisode((Episode) campaign.product));
            } else if (campaign.product instanceof Series) {
                mItems.add(position++, new DiscoverHeroSeries((Series) campaign.product));
            }
        }
    }

    public ArrayList<DiscoverHeroItem> getItems() {
        return mItems;
    }
}
