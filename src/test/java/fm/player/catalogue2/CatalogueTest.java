/*
 * Drives the catalogue presenters against the local test server. The tests cover a topic page's
 * sub-channels, series and latest episodes, the list of countries, and a series load that fails
 * once the server is stopped. Each presenter loads in the background. Each test starts the load
 * (initCatalogue plus onResume, setView plus onResume, or loadData) and then polls the presenter's
 * loaded or error state with ServerAccount.waitFor.
 */
package fm.player.catalogue2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fm.player.ServerAccount;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Series;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Catalogue browser: a topic's sub-channels, series and latest episodes, and the countries list. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    /**
     * URL of a topic on the test server; for example, "tech" gives baseUrl + "/682/tech.json".
     */
    private String topic(String slug) {
        return account.server.baseUrl() + "/682/" + slug + ".json";
    }

    @Test
    public void openedTopicPageShowsItsSubChannelsSeriesAndLatestEpisodes() throws Exception {
        CataloguePresenter catalogue = new CataloguePresenter(new CatalogueNavigation(), context);
        catalogue.initCatalogue(context, "100", topic("topics"), "Topics", false, ChannelPage.newDefaultChannelStyle(), false);
        // initCatalogue only sets up the page; the loading starts on resume.
        catalogue.onResume();
        ChannelPage page = catalogue.currentPage();
        // The channel, series and episodes presenters load independently, so the test waits for
        // all three before reading any of them.
        ServerAccount.waitFor(() -> page.getChannelPresenter().isLoaded() && page.getPopularSeriesPresenter().isLoaded()
                && page.getEpisodesPresenter().isLoaded());

        List<String> subChannels = new ArrayList<>();
        for (CatalogueChannel c : page.getChannel().subChannels) subChannels.add(c.channel.title);
        assertEquals(List.of("Tech", "Science", "History"), subChannels);
        // A TreeSet, because only which series appear is checked, not their order.
        Set<String> series = new TreeSet<>();
        for (Series s : page.getPopularSeriesPresenter().getSeries()) series.add(s.id);
        assertEquals(Set.of("2001", "2002", "2003", "2004", "2005", "2006"), series);
        // The latest-episodes list holds 20 entries, and its first entry is episode 3010.
        assertEquals(20, page.getEpisodesPresenter().getEpisodes().size());
        assertEquals("3010", page.getEpisodesPresenter().getEpisodes().get(0).id);
    }

    @Test
    public void countriesAreListedFromTheServer() throws Exception {
        // Holds the titles handed to setCountries. It stays null until then, which is what the
        // wait tests for.
        AtomicReference<List<String>> shown = new AtomicReference<>();
        CountriesPresenter presenter = new CountriesPresenter(context);
        presenter.setView(new CountriesView() {
            public void setLoadingCountries(boolean loadingCountries) {
            }

            public void setCountries(ArrayList<Channel> countries) {
                List<String> titles = new ArrayList<>();
                for (Channel c : countries) titles.add(c.title);
                shown.set(titles);
            }
        });
        presenter.onResume();
        ServerAccount.waitFor(() -> shown.get() != null);
        assertEquals(List.of("United States", "United Kingdom", "Ireland"), shown.get());
    }

    @Test
    public void unreachableCatalogueEndsInAnError() throws Exception {
        // With the server stopped before the load, the request cannot succeed.
        account.server.stop();
        SeriesPresenter popular = new SeriesPresenter(context, topic("tech"), SeriesPresenter.SORT_ORDER_POPULAR, true);
        popular.loadData(false, false);
        // The wait accepts success or error, so a wrong success fails on the assertion below
        // rather than as a timeout.
        ServerAccount.waitFor(() -> popular.isLoaded() || popular.isError());
        assertTrue(popular.isError());
        // After an error the series list is null, not an empty list.
        assertEquals(null, popular.getSeries());
    }
}
