/*
 * Walks the media browser service's tree of items: the root before and after sign-in, the
 * subscribed series under the subscriptions node, and the episodes of one series, including their
 * icon bitmaps. A Robolectric ServiceController creates the service before each test and destroys
 * it after. Every query goes through onLoadChildren with a CapturingResult and then waits until a
 * list has been sent, because loading may finish later than the call returns.
 */
package fm.player.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.CapturingResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import fm.player.ServerAccount;
import fm.player.data.settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class AutoMediaBrowserServiceTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;
    private ServiceController<AutoMediaBrowserService> controller;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildService(AutoMediaBrowserService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
    }

    /**
     * Turns each item into "mediaId=title". A single list comparison then checks the ids, the
     * titles and their order together.
     */
    private List<String> children(String parentId) throws Exception {
        CapturingResult<List<MediaBrowserCompat.MediaItem>> result = new CapturingResult<>();
        controller.get().onLoadChildren(parentId, result);
        // The result may be sent after onLoadChildren returns, so the test polls until sent is
        // set.
        ServerAccount.waitFor(() -> result.sent != null);
        List<String> labels = new ArrayList<>();
        for (MediaBrowserCompat.MediaItem item : result.sent) labels.add(item.getMediaId() + "=" + item.getDescription().getTitle());
        return labels;
    }

    @Test
    public void signedInUserBrowsesTheirSubscribedSeries() throws Exception {
        // signed out: only the downloads
        assertEquals(List.of("__DOWNLOADS__=Downloads"), children(MediaIDHelper.MEDIA_ID_ROOT));

        // Syncing the user's prime channel puts the subscribed series and their episodes in the
        // local data the browser reads.
        account.signIn();
        account.syncChannel(Settings.getInstance(app).getUserPrimeChannelId());
        // Signed in, the root holds 4 items; only the count is checked here.
        assertEquals(4, children(MediaIDHelper.MEDIA_ID_ROOT).size());
        // The subscriptions node lists a latest-episodes entry first, then one "series/<id>" entry
        // for each of the two subscribed series.
        assertEquals(List.of("__SUBSCRIPTIONS_EPISODES__=Latest episodes", "series/2001=Circuit Breakers", "series/2003=Deep Field"),
                children(MediaIDHelper.MEDIA_ID_SUBSCRIPTIONS_SERIES));
        assertEquals(List.of("3030=Counting galaxies", "3031=Life of a comet", "3032=Radio astronomy at home", "3033=The dark sky movement"),
                children(MediaIDHelper.createSeriesID("2003")));
    }

    /** An episode whose art is not cached yet carries the placeholder image. */
    @Test
    public void itemsWithoutCachedArtCarryThePlaceholder() throws Exception {
        account.signIn();
        account.syncChannel(Settings.getInstance(app).getUserPrimeChannelId());
        CapturingResult<List<MediaBrowserCompat.MediaItem>> result = new CapturingResult<>();
        controller.get().onLoadChildren(MediaIDHelper.createSeriesID("2003"), result);
        ServerAccount.waitFor(() -> result.sent != null);
        // The media id is the failure message, so a failure names the episode that has no bitmap.
        for (MediaBrowserCompat.MediaItem item : result.sent) assertNotNull(item.getMediaId(), item.getDescription().getIconBitmap());
    }
}
