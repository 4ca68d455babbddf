/*
 * Checks that a BaseActivity gates bookmark editing and custom playlist choice behind membership
 * features, using ChannelSettingsActivity on the play-later channel as the screen. Events go
 * straight to the screen's handlers: without the feature no dialog fragment is added, and after
 * ServerAccount.paid the same event adds one. A Promos subscriber on the default EventBus records
 * the promo ids posted. It is registered after the screen is built and removed after each test.
 */
package fm.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import fm.player.ServerAccount;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.settings.connection.ChannelSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How every screen (BaseActivity) routes the bookmark and custom-playlist actions: behind PF.bookmarks / PF.playlists. */
@RunWith(RobolectricTestRunner.class)
public class PremiumGatesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private BaseActivity screen;
    private final Promos promos = new Promos();

    public static class Promos {
        /**
         * Promo ids, in the order they were posted.
         */
        public final List<String> shown = new ArrayList<>();

        public void onEvent(Events.ShowPremiumPromo promo) {
            shown.add(promo.premiumPromoId);
        }
    }

    @Before
    public void open() throws Exception {
        account.signIn();
        screen = Robolectric.buildActivity(ChannelSettingsActivity.class, ChannelSettingsActivity.newIntent(account.app, null, null,
                Settings.getInstance(account.app).getUserPlayLaterChannelId())).setup().get();
        EventBus.getDefault().register(promos);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(promos);
    }

    private Object shown(String tag) {
        // Fragment transactions are committed on the main looper, so it is idled before the tag is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void editingABookmarkNeedsTheBookmarksFeature() {
        // The last argument, bookmarks-test, is the tag the edit dialog is added under.
        Events.EditBookmark edit = new Events.EditBookmark("3010", "Transistors explained", 120, "2001", new ArrayList<>(), -1, "bookmarks-test");
        screen.onEvent(edit);
        assertNull(shown("bookmarks-test"));
        // Without the feature, exactly one promo was posted: bookmarks.
        assertEquals("[bookmarks]", promos.shown.toString());

        ServerAccount.paid(account.app, "bookmarks");
        screen.onEvent(edit);
        assertNotNull(shown("bookmarks-test"));
    }

    @Test
    public void choosingACustomPlaylistNeedsThePlaylistsFeature() {
        Events.ShowPlaylistsEvent choose = new Events.ShowPlaylistsEvent("3010", "Transistors explained", "2001", "episode");
        screen.onEventMainThread(choose);
        assertNull(shown("PlaylistsDialogFragment"));

        ServerAccount.paid(account.app, "playlists");
        screen.onEventMainThread(choose);
        assertNotNull(shown("PlaylistsDialogFragment"));
    }
}
