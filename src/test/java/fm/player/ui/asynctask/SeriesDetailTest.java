/*
 * Exercises the series detail data layer directly: the API client fetching a series, the
 * LoadMoreEpisodes and SeriesEpisodesSearch tasks, the about view, and per-series settings
 * uploads. Task results arrive through callbacks that set an AtomicReference, which
 * ServerAccount.waitFor polls. storedTitles reads what reached the local episodes table. setUp
 * signs in and keeps the user id for looking up settings on the server.
 */
package fm.player.ui.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.providers.ApiContract;
import fm.player.ui.customviews.SeriesDetailAboutView;
import fm.player.utils.DeviceAndNetworkUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Series detail: the series, more episodes by offset and order, search in a series, per-series settings. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;
    private String userId;

    @Before
    public void setUp() throws Exception {
        account.signIn();
        userId = account.userId();
    }

    /**
     * Titles of one series' stored episodes, ordered by title so the list compares regardless of
     * insert order.
     */
    private List<String> storedTitles(String seriesId) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ApiContract.Episodes.getEpisodesNoJoinUri(), new String[]{"episode_title"},
                "episode_series_id=?", new String[]{seriesId}, "episode_title")) {
            while (c.moveToNext()) titles.add(c.getString(0));
        }
        return titles;
    }

    // The tasks hold their callbacks weakly, as a screen that may go away does: each test keeps its own reachable.
    @Test
    public void seriesAndAPageOfItsOldestEpisodesAfterAnOffsetAreStored() throws Exception {
        Series series = new PlayerFmApiImpl(context).getSeries("2003", false);
        assertEquals("Deep Field", series.title);

        AtomicReference<Integer> loaded = new AtomicReference<>();
        LoadMoreEpisodes.LoadMoreTaskCallback callback = new LoadMoreEpisodes.LoadMoreTaskCallback() {
            public void onPreExecute() {
            }

            public void onPostExecute(int count) {
                loaded.set(count);
            }

            public void onCancelled() {
            }
        };
        // oldest is called before execute, so the page is taken oldest first; the stored titles
        // for 2003 are then Counting galaxies and Life of a comet.
        LoadMoreEpisodes task = new LoadMoreEpisodes(context, callback, "2003", series.lookup, 2, false);
        task.oldest();
        task.execute();
        ServerAccount.waitFor(() -> loaded.get() != null);
        Reference.reachabilityFence(callback);
        assertEquals(List.of("Counting galaxies", "Life of a comet"), storedTitles("2003"));
    }

    @Test
    public void aSeriesWhoseAuthorIsItsTitleShowsItsNetworkOnce() {
        Series series = new PlayerFmApiImpl(context).getSeries("2003", false);
        // With author equal to title, the author-and-owner line is just the network's name.
        series.author = series.title;
        assertEquals(series.network.name, series.getAuthorAndOwner());
    }

    @Test
    public void theAboutViewShowsTheSubscriberCountOnceARefreshBringsOne() {
        SeriesDetailAboutView about = new SeriesDetailAboutView(context);
        View count = about.findViewById(R.id.number_of_subscriptions);
        // The two calls differ only in the tenth argument, the subscriber count; at 0 the count
        // view is gone.
        about.setData("Deep Field", "Deep Field", null, 0, "2003", null, null, null, 2, 0, false,
                "https://player.fm/series/deep-field", null, null, "Stars", null, false, null, null);
        assertEquals(View.GONE, count.getVisibility());
        // With 250 as the count, the view becomes visible.
        about.setData("Deep Field", "Deep Field", null, 0, "2003", null, null, null, 2, 250, false,
                "https://player.fm/series/deep-field", null, null, "Stars", null, false, null, null);
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    @Test
    public void searchInASeriesReturnsOnlyMatchingEpisodes() throws Exception {
        AtomicReference<List<String>> found = new AtomicReference<>();
        SeriesEpisodesSearch.LoadSeriesEpisodesSearchTaskCallback callback = new SeriesEpisodesSearch.LoadSeriesEpisodesSearchTaskCallback() {
            public void onPreExecute() {
            }

            public void onPostExecute(List<String> episodeIds) {
                found.set(episodeIds);
            }

            public void onCancelled() {
            }
        };
        // Of the series' episodes, only 3031 matches comet.
        new SeriesEpisodesSearch(context, callback, "2003", "comet", "comet", null).execute();
        ServerAccount.waitFor(() -> found.get() != null);
        Reference.reachabilityFence(callback);
        assertEquals(List.of("3031"), found.get());
    }

    @Test
    public void seriesSettingsNeedTheSettingsFeatureAndWaitInTheBatchWhenOffline() {
        new PlayerFmApiImpl(context).updateUserApi(DeviceAndNetworkUtils.NETWORK_MOBILE);
        SeriesSetting setting = new SeriesSetting();
        setting.order = "oldest";
        // Without the settings feature, the upload leaves nothing on the server for this user and
        // series.
        new PlayerFmApiImpl(context).uploadSeriesSettings("2003", setting);
        assertEquals(null, ServerState.seriesSetting(account.server, userId, "2003"));

        ServerAccount.paid(context, "settings");
        // With the feature and a network, the order oldest reaches the server at once.
        new PlayerFmApiImpl(context).uploadSeriesSettings("2003", setting);
        assertEquals("oldest", ServerState.seriesSetting(account.server, userId, "2003").get("order").getAsString());

        // With no active network, the upload for 2004 is not sent. It is kept as a single batch
        // row whose path names the series and carries the new order, newest.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        setting.order = "newest";
        new PlayerFmApiImpl(context).uploadSeriesSettings("2004", setting);
        try (Cursor c = context.getContentResolver().query(ApiContract.Batch.getBatchUri(), new String[]{"batch_path"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0), c.getString(0).contains("/series_settings/2004") && c.getString(0).contains("newest"));
            assertEquals(1, c.getCount());
        }
    }
}
