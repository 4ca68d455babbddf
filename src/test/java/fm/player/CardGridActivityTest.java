/*
 * Runs the watch activity under Robolectric, with both sides of the data layer replaced by
 * WearDataLayer shadows and tied to the phone app of the account the ServerAccount rule provides.
 * Each test first pairs the two and finds the Shows page's list. One test compares that list with
 * the episodes the phone's content provider holds for the user's prime channel. The other taps an
 * episode and waits for the phone's playback service to take it up.
 */
package fm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fm.player.data.settings.Settings;
import fm.player.episode.WearEpisode;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackService;

import host.WearDataLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The watch app, paired over the host's data layer with the phone app of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WearDataLayer.PhoneDataClient.class, WearDataLayer.PhoneNodeClient.class, WearDataLayer.PhoneMessageClient.class,
        WearDataLayer.WatchNodeApi.class, WearDataLayer.WatchMessageApi.class, WearDataLayer.WatchDataApi.class})
public class CardGridActivityTest {
    // account.app is both the phone-side app for the data layer and the context for Settings, the
    // content resolver and PlaybackService.
    @Rule
    public final ServerAccount account = new ServerAccount();
    private CardGridActivity watch;
    private ListView shows;
    private Uri prime;

    @Before
    public void pair() throws Exception {
        WearDataLayer.install(account.app, CardGridActivity.class.getName());
        watch = Robolectric.buildActivity(CardGridActivity.class).setup().get();
        // Runs the main-thread work queued during setup before the activity is handed over.
        shadowOf(Looper.getMainLooper()).idle();
        WearDataLayer.handOver(watch);
        // The unqualified ApiContract here is the one in this package; prime below uses the
        // providers' ApiContract, the same one the query uses.
        shows = page(ApiContract.Channels.getChannelsUri()).findViewById(R.id.lv_card_episode_list);
        prime = fm.player.data.providers.ApiContract.Channels.getChannelUri(Settings.getInstance(account.app).getUserPrimeChannelId());
    }

    private View page(Uri channel) {
        for (Fragment f : watch.getFragmentManager().getFragments()) {
            // Pages are matched by their "channelUri" argument; no match fails the test, naming
            // the asked-for URI.
            if (channel.equals(f.getArguments().getParcelable("channelUri"))) return f.getView();
        }
        throw new AssertionError("no page for " + channel);
    }

    /** The Shows page lists the episodes of the user's subscriptions that the phone sends; Downloads, with none, shows its empty state. */
    @Test
    public void showsPageListsTheSignedInUsersEpisodesFromThePhone() {
        List<String> listed = new ArrayList<>();
        // Only positions between header and footer views are episode rows.
        for (int i = shows.getHeaderViewsCount(); i < shows.getCount() - shows.getFooterViewsCount(); i++) {
            listed.add(((WearEpisode) shows.getItemAtPosition(i)).episodeTitle);
        }
        List<String> subscribed = new ArrayList<>();
        try (Cursor c = account.app.getContentResolver().query(fm.player.data.providers.ApiContract.Channels.getEpisodesFromChannelUri(prime),
                new String[]{"episode_title"}, null, null, null)) {
            while (c.moveToNext()) subscribed.add(c.getString(0));
        }
        assertFalse(listed.isEmpty());
        // Compared as sets, so order and repeated titles do not count.
        assertEquals(new HashSet<>(subscribed), new HashSet<>(listed));
        // Child 1 is the first row after a single header view, given the list sits at its top.
        assertEquals(listed.get(0), ((TextView) shows.getChildAt(1).findViewById(R.id.tv_episode_title)).getText().toString());

        View downloads = page(ApiContract.Channels.getDownloadsUri());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.loading).getVisibility());
    }

    /** A tapped episode goes to the phone as /playepisode, carried as it is sent, and the phone plays it from the user's channel. */
    @Test
    public void aTappedEpisodeIsPlayedByThePhone() throws Exception {
        WearEpisode tapped = (WearEpisode) shows.getItemAtPosition(1);
        // Position 1 is that same first episode row; the click passes its view and an id of 0.
        shows.performItemClick(shows.getChildAt(1), 1, 0);
        // waitFor retries until PlaybackService reports the tapped episode's id, compared as text.
        ServerAccount.waitFor(() -> {
            EpisodeHelper playing = PlaybackService.getEpisodeHelper(account.app);
            return playing != null && String.valueOf(tapped.id).equals(playing.getEpisodeId());
        });
        assertEquals(prime, PlaybackService.getEpisodeHelper(account.app).getChannelUri());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("fm.player.playback.play", started.getAction());
    }
}
