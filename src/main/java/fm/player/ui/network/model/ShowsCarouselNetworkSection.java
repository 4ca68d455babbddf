/*
 * A network-page section of type SHOWS_CAROUSEL that holds an int title and a list of series, both
 * fixed at construction and returned as given.
 */
package fm.player.ui.network.model;

import fm.player.data.io.models.Series;

import java.util.List;

public class ShowsCarouselNetworkSection extends NetworkSection {
    private final int title;
    private final List<Series> shows;

    public ShowsCarouselNetworkSection(int title, List<Series> shows) {
        this.title = title;
        this.shows = shows;
    }

    public List<Series> getShows() {
        return shows;
    }

    public int getTitle() {
        return title;
    }

    @Override
    public NetworkSectionType type() {
        return NetworkSectionType.SHOWS_CAROUSEL;
    }
}
