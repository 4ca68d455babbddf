/*
 * Drives the app against the test server that the ServerAccount rule runs and signs in to. Two
 * tests call updateDiscovery directly and read the stored selections rows back through the content
 * resolver. The others build activities under Robolectric and poll with ServerAccount.waitFor
 * until a list is shown and its adapter holds items, then check the layout, a refresh or the Retry
 * views. Two tests clear RecommendationsEngine's static sInstance by reflection before loading, so
 * getInstance builds a new engine for the signed-in account. pullDown sends a touch gesture
 * through the window so a SwipeRefreshLayout receives a pull.
 */
package fm.player.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.catalogue2.CatalogueNewActivity;
import fm.player.data.io.models.Episode;
import fm.player.data.providers.ApiContract;
import fm.player.recommendationsengine.RecommendationsEngine;
import fm.player.recommendationsengine.collections.series.RecommendationsSeriesCollection;
import fm.player.ui.MainActivity;
import fm.player.ui.discover.DiscoverPresenterBase;
import fm.player.ui.discover.DiscoverSectionsRecyclerAdapter;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.discover.models.DiscoverSectionHero;
import fm.player.ui.discover.models.DiscoverSectionSeriesCarousel;
import fm.player.ui.discover.models.hero.DiscoverHeroEpisode;
import fm.player.ui.discover.models.hero.DiscoverHeroItem;
import fm.player.ui.discover.models.hero.DiscoverHeroSeries;
import fm.player.ui.network.NetworkDetailActivity;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.PrefUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Discover tab data: updateDiscovery as the sync calls it, stored as selections of a channel; the sections the screen shows, and the network and Trending screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * The rule supplies the app context, the local server with its base URL, sign-in and the get
     * and waitFor helpers that the tests below call.
     */
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    /**
     * Collects the distinct episode ids stored as selections of one channel; being a Set, an
     * episode selected twice counts once, and a channel with no rows gives an empty set, not null.
     */
    private Set<String> episodesOf(String channelId) {
        Set<String> ids = new HashSet<>();
        // Only the episode id column is projected, so getString(0) reads it; try-with-resources
        // closes the cursor once the rows are read.
        try (Cursor c = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(), new String[]{"selections_episode_id"},
                "selections_channel_id=?", new String[]{channelId}, null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    @Test
    public void signedInUsersDiscoveryIsStoredUnderTheDiscoveryChannel() {
        // The URL is built from the server base and the signed-in id, and updateDiscovery must
        // report success for the mobile network type.
        String userId = account.signIn().userId();
        assertTrue(new PlayerFmApiImpl(context).updateDiscovery(account.server.baseUrl() + "/" + userId + "/discovery.json",
                DeviceAndNetworkUtils.NETWORK_MOBILE));
        // Reads back what the call stored under channel -6; the size of 20 pins the exact row
        // count, so extra or missing selections fail the test, not just a missing 3010.
        Set<String> shown = episodesOf("-6");
        assertTrue(shown.toString(), shown.contains("3010"));
        assertEquals(20, shown.size());
    }

    @Test
    public void aFailingDiscoveryLookupFallsBackToTheFeaturedTopics() {
        String userId = account.signIn().userId();
        // The featured topic named here does not exist on the server, yet the call must still
        // succeed and episode 3010 must still appear under channel -6, which the fallback puts
        // there.
        assertTrue(new PlayerFmApiImpl(context).updateDiscovery(account.server.baseUrl() + "/" + userId + "/featured/no-such-topic.json",
                DeviceAndNetworkUtils.NETWORK_MOBILE));
        assertTrue(episodesOf("-6").contains("3010"));
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void discoverSectionsShowTheServersEpisodesPickedForTheUsersTopics() throws Exception {
        account.signIn();
        // The engine is one a process: this fresh install starts its own, as the Discover screen does.
        Field engine = RecommendationsEngine.class.getDeclaredField("sInstance");
        // setAccessible lets the private static field be written; setting it to null makes
        // getInstance below build a new engine for this test's context.
        engine.setAccessible(true);
        engine.set(null, null);
        AtomicReference<List<DiscoverSection>> shown = new AtomicReference<>();
        // The callback may run with an empty list before sections arrive; only a non-empty list is
        // kept, so the wait ends on the first real result.
        RecommendationsEngine.RecommendationsEngineCallback screen = sections -> {
            if (!sections.isEmpty()) shown.set(sections);
        };
        RecommendationsEngine.getInstance(context).loadDiscoverSections(screen);
        ServerAccount.waitFor(() -> shown.get() != null);
        // Keeps the callback reachable up to this point, so garbage collection cannot reclaim it
        // while the engine is still loading.
        Reference.reachabilityFence(screen);

        // The hero's recommended episodes follow the sponsored items in front.
        List<DiscoverHeroItem> hero = ((DiscoverSectionHero) shown.get().get(0)).getItems().getItems();
        // The last hero item must be an episode; its title is compared with the server's record
        // for the same id, showing the episode data came from the server.
        Episode episode = ((DiscoverHeroEpisode) hero.get(hero.size() - 1)).getEpisode();
        assertEquals(account.get("/episodes/" + episode.id + ".json").get("title").getAsString(), episode.title);
        // The load also writes the series recommendations to this file in the app's files
        // directory.
        assertTrue(new File(context.getFilesDir(), "recommendationsSeries_0.json").exists());

        // Laid out as the Discover list lays them out, the hero's pages and the carousels' rows (the
        // networks', and one of the campaign's series) take room on the screen.
        RecommendationsSeriesCollection related = new RecommendationsSeriesCollection();
        // A one-series carousel built from the hero's first item is appended, so the list also
        // holds a series carousel next to the networks carousel from the server's sections.
        related.getSeries().add(((DiscoverHeroSeries) hero.get(0)).getSeries());
        ArrayList<DiscoverSection> sections = new ArrayList<>(shown.get());
        sections.add(new DiscoverSectionSeriesCarousel(related, null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // setRecyclerView returns the adapter, which is what setAdapter receives.
        list.setAdapter(new DiscoverSectionsRecyclerAdapter(activity).setRecyclerView(list));
        ((DiscoverSectionsRecyclerAdapter) list.getAdapter()).setData(sections);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout passes; the w411dp-h2000dp screen gives
        // every section room, so each view below gets measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A positive height or width means the hero pager and both carousel lists were actually
        // laid out; an unmeasured view reports 0.
        assertTrue(activity.findViewById(R.id.view_pager).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.networks_carousel_section_view).findViewById(R.id.recycler_view).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.series_carousel_section_view).findViewById(R.id.recycler_view).getWidth() > 0);
    }

    @Test
    public void theDiscoverScreenShowsItsSectionsAndNoRetry() throws Exception {
        account.signIn();
        // Marks onboarding as passed before MainActivity starts, and the engine is reset as in the
        // test above.
        PrefUtils.setPassedOnboard(context);
        Field engine = RecommendationsEngine.class.getDeclaredField("sInstance");
        engine.setAccessible(true);
        engine.set(null, null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View discover = main.findViewById(R.id.discover_sections_list);
        RecyclerView sections = discover.findViewById(R.id.recycler_view);
        // More than two adapter items is the threshold this test treats as the Discover sections
        // having loaded.
        ServerAccount.waitFor(() -> sections.isShown() && sections.getAdapter().getItemCount() > 2);
        // The Retry view is looked up inside the same Discover container as the list, so only this
        // screen's error state is checked.
        assertFalse(discover.findViewById(R.id.error_retry).isShown());
    }

    @Test
    public void aNetworkOpenedFromDiscoverShowsItsSectionsAndNoRetry() throws Exception {
        account.signIn();
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        // showNetwork only starts an intent from the plain host; the intent is taken from the
        // shadow and used to build NetworkDetailActivity, so it gets the extras (network 501 and
        // the title) a real start would pass.
        NetworkDetailActivity.showNetwork(discover, 501, context.getString(R.string.networks_title));
        Activity network = Robolectric.buildActivity(NetworkDetailActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        RecyclerView sections = network.findViewById(R.id.recycler_view);
        ServerAccount.waitFor(() -> sections.isShown() && sections.getAdapter().getItemCount() > 0);
        assertFalse(network.findViewById(R.id.error_retry).isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void topicsPopularCarouselsMoreOpensThePopularShowsList() throws Exception {
        account.signIn();
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverPresenterBase.openTopics(discover);
        // openTopics likewise starts an intent that builds CatalogueNewActivity with the extras a
        // real start would pass.
        Activity topics = Robolectric.buildActivity(CatalogueNewActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
        View popular = topics.findViewById(R.id.popular_series_carousel);
        // Waits until the popular carousel is visible and holds at least one series view.
        ServerAccount.waitFor(() -> popular.isShown() && ((ViewGroup) popular.findViewById(R.id.carousel_series_container)).getChildCount() > 0);
        View more = popular.findViewById(R.id.more_button);
        while (!more.isClickable()) more = (View) more.getParent();
        more.performClick();
        // The popular-only page lists the shows in place of the carousel.
        ServerAccount.waitFor(() -> !popular.isShown());
        assertTrue(topics.findViewById(R.id.episodes_series_list).isShown());
    }

    @Test
    public void trendingOpenedFromDiscoverShowsItsSeriesAndNoRetry() throws Exception {
        account.signIn();
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverPresenterBase.openTrendingChannel(discover, context.getString(R.string.catalogue_trending));
        Activity trending = Robolectric.buildActivity(CatalogueNewActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        RecyclerView list = trending.findViewById(R.id.episodes_series_list).findViewById(R.id.recycler_view);
        // getAdapter can be null until the screen sets one, so it is checked before getItemCount.
        ServerAccount.waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Every carousel and list of the screen holds a Retry button; none shows once the content loaded.
        ArrayDeque<View> views = new ArrayDeque<>(List.of(trending.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            // Only a visible TextView carrying the error_retry id fails; hidden ones, or views of
            // another type with that id, pass.
            assertFalse(view.getId() == R.id.error_retry && view instanceof TextView && view.isShown());
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.push(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A finger put down on the list through the window and drawn 600 px down, as a pull does. */
    private static void pullDown(Activity screen, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The gesture starts at the list's horizontal centre, a quarter of its height down, in
        // window coordinates so the decor view routes it to the list.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 4f;
        View window = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart each add 60 px, e.g. the tenth is at t + 100 and y + 600; the UP
        // at t + 110 ends at y + 600.
        for (int i = 1; i <= 10; i++) window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    @Test
    public void aPullOnTheTopicsAndDiscoverListsRefreshesThem() throws Exception {
        account.signIn();
        PrefUtils.setPassedOnboard(context);
        Activity discover = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sections = discover.findViewById(R.id.discover_sections_list);
        RecyclerView discoverList = sections.findViewById(R.id.recycler_view);
        ServerAccount.waitFor(() -> discoverList.isShown() && discoverList.getAdapter().getItemCount() > 2);
        pullDown(discover, discoverList);
        // isRefreshing right after the gesture shows the pull reached the trigger distance and
        // started a refresh.
        assertTrue(((SwipeRefreshLayout) sections.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // The topics screen is then opened from the same MainActivity and its list is pulled; its
        // SwipeRefreshLayout has its own id.
        DiscoverPresenterBase.openTopics(discover);
        Activity topics = Robolectric.buildActivity(CatalogueNewActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
        RecyclerView list = topics.findViewById(R.id.episodes_series_list).findViewById(R.id.recycler_view);
        ServerAccount.waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        pullDown(topics, list);
        assertTrue(((SwipeRefreshLayout) topics.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }
}
