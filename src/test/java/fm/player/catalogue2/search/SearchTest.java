/*
 * Tests search three ways. Through the presenters, a query opens a page of matching topics, series
 * and episodes, and subscribed series are filtered by name. Through SearchActivity, typing shows
 * suggestions, and searches are recorded newest first in a history capped at 20. The history is
 * read straight from its content provider. The screen tests lay out the decor view at a fixed
 * size, then search the view tree for shown text. They run pending main-looper work on each poll,
 * because the results arrive asynchronously.
 */
package fm.player.catalogue2.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.player.ServerAccount;
import fm.player.catalogue2.CatalogueChannel;
import fm.player.catalogue2.CatalogueNavigation;
import fm.player.catalogue2.ChannelPage;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Search: the series, episodes and topics found for a query, and the search history capped at 20. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    /**
     * Reuses one presenter: it sets the query, opens its search channel and resumes. It returns
     * the page that is current at that moment, once the page's three presenters have loaded. A
     * second call on the same presenter gives the new query's page.
     */
    private ChannelPage search(SearchCataloguePresenter presenter, String query) throws Exception {
        presenter.setQuery(query);
        presenter.openSearchChannel(context, query, false);
        presenter.onResume();
        ChannelPage page = presenter.currentPage();
        ServerAccount.waitFor(() -> page.getChannelPresenter().isLoaded() && page.getPopularSeriesPresenter().isLoaded()
                && page.getEpisodesPresenter().isLoaded());
        return page;
    }

    @Test
    public void queryOpensAPageOfMatchingSeriesEpisodesAndTopics() throws Exception {
        SearchCataloguePresenter presenter = new SearchCataloguePresenter(new CatalogueNavigation(), context);
        ChannelPage page = search(presenter, "history");
        List<String> topics = new ArrayList<>();
        for (CatalogueChannel c : page.getChannel().subChannels) topics.add(c.channel.title);
        assertEquals(List.of("History"), topics);
        Set<String> series = new TreeSet<>();
        for (Series s : page.getPopularSeriesPresenter().getSeries()) series.add(s.id);
        assertEquals(Set.of("2005", "2006"), series);

        // The same presenter searches again, and the returned page holds only the new query's
        // results.
        page = search(presenter, "comet");
        List<String> episodes = new ArrayList<>();
        for (Episode e : page.getEpisodesPresenter().getEpisodes()) episodes.add(e.id);
        assertEquals(List.of("3031"), episodes);
    }

    @Test
    public void subscribedSeriesFollowANewQuery() throws Exception {
        account.signIn().syncChannel(Settings.getInstance(context).getUserPrimeChannelId());
        SubscribedToPresenter presenter = new SubscribedToPresenter(context, "Deep");
        // loadData filters the subscribed series by name, so "Deep" finds Deep Field and then
        // "Circuit" replaces the list with Circuit Breakers.
        presenter.loadData("Deep");
        ServerAccount.waitFor(presenter::isLoaded);
        assertEquals("Deep Field", presenter.getSubscribedToSeries().get(0).title);
        presenter.loadData("Circuit");
        ServerAccount.waitFor(presenter::isLoaded);
        assertEquals(List.of("Circuit Breakers"), presenter.getSubscribedToSeries().stream().map(s -> s.title).toList());
    }

    /**
     * Depth-first search for a shown TextView whose text is exactly the given string; it returns
     * the first match or null. contentEquals compares characters, so styled text still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /**
     * Runs 100 ms of main-looper work, then measures and lays out the decor view at exactly 1080
     * by 1920 pixels. Lists then create their rows and isShown reflects the layout before find
     * walks the tree.
     */
    private static View laidOut(SearchActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View screenView = screen.getWindow().getDecorView();
        screenView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screenView.layout(0, 0, 1080, 1920);
        return screenView;
    }

    @Test
    public void typingAQueryShowsTheMatchingSeriesAsSuggestions() throws Exception {
        // The text set on the search box below is what the suggestions are fetched for.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
        ((TextView) screen.findViewById(androidx.appcompat.R.id.search_src_text)).setText("roads");
        // laidOut sits inside the wait, so each poll runs pending work and lays the screen out
        // again.
        ServerAccount.waitFor(() -> shows(laidOut(screen), "Old Roads"));
    }

    /**
     * Queries from the search history provider, sorted by update time descending, so the newest
     * comes first.
     */
    private List<String> history() {
        List<String> queries = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ApiContract.SearchHistory.getSearchHistoryUri(),
                new String[]{"search_history_search_query"}, null, null, "search_history_search_updated DESC")) {
            while (c.moveToNext()) queries.add(c.getString(0));
        }
        return queries;
    }

    private Intent searchIntent(String query) {
        return new Intent(context, SearchActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    /**
     * There are 21 searches. The first comes from the launch intent, and each later one is
     * delivered as a new intent between pause and resume.
     */
    @Test
    public void searchesAreKeptInTheHistoryNewestFirstUpToTwenty() throws Exception {
        List<String> words = List.of("alpha", "bravo", "charlie", "delta", "echo", "foxtrot", "golf", "hotel", "india",
                "juliett", "kilo", "lima", "mike", "november", "oscar", "papa", "quebec", "romeo", "sierra", "tango", "uniform");
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, searchIntent(words.get(0))).setup();
        for (int i = 1; i < words.size(); i++) {
            // Letting a second pass on the main looper before each search gives the searches
            // distinct times to sort by.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.pause().newIntent(searchIntent(words.get(i))).resume();
            int searched = i + 1;
            // searched is a final copy of i + 1 for the lambda. The history grows by one per
            // search until it reaches the cap: at i = 20 it is min(21, 20) = 20.
            ServerAccount.waitFor(() -> history().size() == Math.min(searched, 20));
        }
        // The oldest query, "alpha", falls off the list, so the expected history runs from
        // "uniform" down to "bravo".
        List<String> expected = new ArrayList<>(words.subList(1, words.size()));
        Collections.reverse(expected);
        ServerAccount.waitFor(() -> history().equals(expected));
        assertEquals(expected, history());
    }

    @Test
    public void aHistoryQueryTappedAgainKeepsTheLongerQueriesThatContainIt() throws Exception {
        // Inserts two history rows a second apart: "roman" first, "roman roads" later and so
        // newer.
        for (String query : List.of("roman", "roman roads")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ContentValues values = new ContentValues();
            values.put("search_history_search_query", query);
            values.put("search_history_search_updated", System.currentTimeMillis());
            context.getContentResolver().insert(ApiContract.SearchHistory.getSearchHistoryUri(), values);
        }
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent(context, SearchActivity.class)).setup().get();
        TextView searchBox = screen.findViewById(androidx.appcompat.R.id.search_src_text);
        // Typing a letter and then clearing the box brings up the list the wait below searches,
        // which must show both history entries.
        searchBox.setText("r");
        searchBox.setText("");
        View[] item = new View[1];
        ServerAccount.waitFor(() -> {
            View screenView = laidOut(screen);
            item[0] = find(screenView, "roman");
            return item[0] != null && find(screenView, "roman roads") != null;
        });
        // The label itself may have no click listener, so the loop climbs to the nearest ancestor
        // that has one.
        View row = item[0];
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Tapping "roman" makes it the newest entry, and the longer "roman roads", which contains
        // it, stays in the history.
        ServerAccount.waitFor(() -> history().get(0).equals("roman"));
        assertEquals(List.of("roman", "roman roads"), history());
    }
}
