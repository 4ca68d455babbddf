/*
 * Runs network features against the local server for a signed-in user. Each result is checked in
 * up to three places: the server's follow state through ServerState.follows, the local
 * subscribed-networks table, and the Subscriptions rows of the network's series. Presenter tests
 * plug in simple views that store what they are shown in AtomicReferences, and waitFor polls them
 * because loading happens off the test thread. Screen tests build the activities and tap the
 * nearest clickable view. The offline test clears the active network, so the follow is kept
 * locally and queued as a post row in Batch.
 */
package fm.player.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.SubscribedNetworksHelper;
import fm.player.data.io.models.NetworkDetails;
import fm.player.data.providers.ApiContract;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.asynctask.SubscribeUnsubscribeNetworkTask;
import fm.player.ui.network.model.NetworkSection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Networks: the list, following and unfollowing a network, the offline batch row, network search, taps on the screens' cards and rows. */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;
    /**
     * The signed-in user's id; both ServerState.follows and the queued batch path are keyed on it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        account.signIn();
        userId = account.userId();
    }

    private boolean subscribedTo(String seriesId) {
        // Matches series_id in any channel; try-with-resources closes the cursor even when an
        // assert fails.
        try (Cursor c = context.getContentResolver().query(ApiContract.Subscriptions.getSubscriptionsUri(), new String[]{"series_id"},
                "series_id=?", new String[]{seriesId}, null)) {
            return c.getCount() > 0;
        }
    }

    @Test
    public void listedNetworkIsFollowedWithItsSeriesAndUnfollowed() throws Exception {
        AtomicReference<List<NetworkDetails>> shown = new AtomicReference<>();
        NetworksListPresenter presenter = new NetworksListPresenter();
        presenter.setView(new NetworksListView() {
            public void setLoading(boolean loading) {
            }

            public void showNetworks(List<NetworkDetails> networks, boolean append) {
                // Keeps a copy, so what the test reads is the list exactly as it was passed at
                // that call.
                shown.set(new ArrayList<>(networks));
            }

            public void showEmpty() {
            }

            public void onError(Throwable t) {
            }
        });
        presenter.onCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The load finishes off the test thread, so the test polls until the view has been handed
        // the list.
        ServerAccount.waitFor(() -> shown.get() != null);
        assertEquals("Open Airwaves", shown.get().get(0).getName());
        assertEquals("Lantern Media", shown.get().get(1).getName());

        // Following network 501 subscribes its series too. The wait covers the server follow and
        // all three local rows, since they can land at different times.
        presenter.subscribe(shown.get().get(0));
        ServerAccount.waitFor(() -> ServerState.follows(account.server, userId, 501) && subscribedTo("2001") && subscribedTo("2002") && subscribedTo("2004"));
        assertTrue(ServerState.follows(account.server, userId, 501));
        assertTrue(SubscribedNetworksHelper.isNetworkSubscribed(context, "501"));
        assertTrue(subscribedTo("2001") && subscribedTo("2002") && subscribedTo("2004"));

        presenter.unsubscribe(shown.get().get(0));
        // After unfollowing, only 2002 and 2004 must be gone; 2001 is not part of the wait or the
        // asserts.
        ServerAccount.waitFor(() -> !ServerState.follows(account.server, userId, 501) && !subscribedTo("2002") && !subscribedTo("2004"));
        assertFalse(ServerState.follows(account.server, userId, 501));
        assertFalse(SubscribedNetworksHelper.isNetworkSubscribed(context, "501"));
        assertFalse(subscribedTo("2002"));
    }

    /** The view a user's tap on this one reaches: the nearest that takes clicks. */
    private static View tapTarget(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void tappingANetworkCardsPlusFollowsIt() throws Exception {
        Activity screen = Robolectric.buildActivity(NetworksListActivity.class).setup().get();
        RecyclerView networks = screen.findViewById(R.id.networks_recycler_view);
        // The first card exists only once the adapter has its data and the list has laid it out.
        ServerAccount.waitFor(() -> networks.findViewHolderForAdapterPosition(0) != null);
        tapTarget(networks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscribe_button)).performClick();
        ServerAccount.waitFor(() -> ServerState.follows(account.server, userId, 501));
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    public void tappingAnEpisodesTitleOnANetworksScreenOpensTheEpisode() throws Exception {
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkDetailActivity.showNetwork(discover, 502, context.getString(R.string.networks_title));
        // showNetwork only starts an intent from the discover activity; the network screen is
        // built from that intent.
        Activity network = Robolectric.buildActivity(NetworkDetailActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
        ServerAccount.waitFor(() -> network.findViewById(R.id.episode) != null);
        // A row drops a tap within a second of the last one, as of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapTarget(network.findViewById(R.id.episode).findViewById(R.id.title)).performClick();
        assertEquals(EpisodeDetailActivity.class.getName(), shadowOf(network).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkPageShowsItsShowsAndEpisodesAndItsFollowButtonFollows() throws Exception {
        AtomicReference<List<NetworkSection.NetworkSectionType>> shown = new AtomicReference<>();
        AtomicReference<Boolean> following = new AtomicReference<>();
        NetworkDetailPresenter presenter = new NetworkDetailPresenter(502);
        presenter.setView(new NetworkDetailView() {
            public void setLoading(boolean isLoading) {
            }

            public void onError(Throwable throwable) {
            }

            public void showNetworkDetails(List<NetworkSection> sections) {
                List<NetworkSection.NetworkSectionType> types = new ArrayList<>();
                for (NetworkSection section : sections) types.add(section.type());
                shown.set(types);
            }

            public void updateFollowButton(boolean subscribed) {
                following.set(subscribed);
            }
        });
        presenter.onCreate(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        ServerAccount.waitFor(() -> shown.get() != null);
        assertEquals(NetworkSection.NetworkSectionType.HERO_HEADER, shown.get().get(0));
        assertTrue(shown.get().contains(NetworkSection.NetworkSectionType.SHOWS_CAROUSEL));
        assertTrue(shown.get().contains(NetworkSection.NetworkSectionType.EPISODES_GRID));

        presenter.onFollowClicked();
        // The follow button is updated at once, before the server call completes, which the wait
        // below then covers.
        assertTrue(following.get());
        ServerAccount.waitFor(() -> ServerState.follows(account.server, userId, 502));
        assertTrue(ServerState.follows(account.server, userId, 502));
    }

    @Test
    public void followingOfflineIsKeptLocallyAndQueuedForTheServer() throws Exception {
        NetworkDetails lantern = new PlayerFmApiImpl(context).getNetwork("502", true);
        // A null active network makes the app see no connection, so the task below takes its
        // offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // get with a 20-second limit blocks until the task ends or fails the test on timeout.
        new SubscribeUnsubscribeNetworkTask(context, null, true, null, lantern, false, null, false, null).execute().get(20, TimeUnit.SECONDS);

        assertFalse(ServerState.follows(account.server, userId, 502));
        assertTrue(SubscribedNetworksHelper.isNetworkSubscribed(context, "502"));
        assertTrue(subscribedTo("2006"));
        try (Cursor c = context.getContentResolver().query(ApiContract.Batch.getBatchUri(), new String[]{"batch_method", "batch_path"},
                "batch_path LIKE ?", new String[]{"/networks_users%"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("post", c.getString(0));
            // The path must carry both the network id and the user id as parameters; the path
            // itself is the failure message.
            assertTrue(c.getString(1), c.getString(1).contains("network_user[network_id]=502") && c.getString(1).contains("network_user[user_id]=" + userId));
        }
    }

    /** Each series of a followed network stores its own subscription count, not a running total. */
    @Test
    public void followingANetworkStoresEachSeriesOwnSubscriptionCount() throws Exception {
        NetworkDetails airwaves = new PlayerFmApiImpl(context).getNetwork("501", true);
        new SubscribeUnsubscribeNetworkTask(context, null, true, null, airwaves, false, null, false, null).execute().get(20, TimeUnit.SECONDS);
        // Each of the three series must hold a count of 1; a running total would instead give 1, 2
        // and 3 across them.
        for (String id : new String[]{"2001", "2002", "2004"}) {
            try (Cursor c = context.getContentResolver().query(ApiContract.Series.getSeriesUri(id), new String[]{"series_subscribed_count"}, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals(id, 1, c.getInt(0));
            }
        }
    }

    @Test
    public void networkSearchFindsANetworkByItsShowsAndMarksItFollowed() throws Exception {
        // Marks 502 as followed locally first, so the search result is expected to report it as
        // subscribed.
        SubscribedNetworksHelper.insertSubscribedNetwork(context, "502");
        // Searches "harbour" from offset 0 with at most 10 results; exactly one network must
        // match.
        List<NetworkDetails> found = new PlayerFmApiImpl(context).searchNetworks("harbour", 0, 10, true);
        assertEquals(1, found.size());
        assertEquals("Lantern Media", found.get(0).getName());
        assertTrue(found.get(0).isSubscribed());
    }
}
