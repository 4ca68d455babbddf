package fm.player.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.utils.DeviceAndNetworkUtils;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discover tab data: updateDiscovery as the sync calls it, stored as selections of a channel. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    private Set<String> episodesOf(String channelId) {
        Set<String> ids = new HashSet<>();
        try (Cursor c = context.getContentResolver().query(ApiContract.Selections.getSelectionsUri(), new String[]{"selections_episode_id"},
                "selections_channel_id=?", new String[]{channelId}, null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    @Test
    public void signedInUsersDiscoveryIsStoredUnderTheDiscoveryChannel() {
        String userId = account.signIn().userId();
        assertTrue(new PlayerFmApiImpl(context).updateDiscovery(account.server.baseUrl() + "/" + userId + "/discovery.json",
                DeviceAndNetworkUtils.NETWORK_MOBILE));
        Set<String> shown = episodesOf("-6");
        assertTrue(shown.toString(), shown.contains("3010"));
        assertEquals(20, shown.size());
    }

    @Test
    public void aFailingDiscoveryLookupFallsBackToTheFeaturedTopics() {
        String userId = account.signIn().userId();
        assertTrue(new PlayerFmApiImpl(context).updateDiscovery(account.server.baseUrl() + "/" + userId + "/featured/no-such-topic.json",
                DeviceAndNetworkUtils.NETWORK_MOBILE));
        assertTrue(episodesOf("-6").contains("3010"));
    }
}
