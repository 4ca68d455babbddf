/*
 * A network-page section of type EPISODES_GRID that holds an int title and a list of episodes,
 * both fixed at construction and returned as given.
 */
package fm.player.ui.network.model;

import fm.player.data.io.models.Episode;

import java.util.List;

public class EpisodesGridNetworkSection extends NetworkSection {
    private final List<Episode> episodes;
    private final int title;

    public EpisodesGridNetworkSection(
            int title,
            List<Episode> episodes) {
        this.title = title;
        this.episodes = episodes;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public NetworkSectionType type() {
        return NetworkSectionType.EPISODES_GRID;
    }
}
