/*
 * Tests categories, which are user channels, end to end. Categories are created, renamed and
 * deleted through UpdateChannelTask and DeleteChannelTask, and every change is checked in both the
 * local channels provider and the server's private channel list. Other tests drive the same
 * actions from the Shows tab pill and the category settings screen's dialogs. Deleting categories
 * must drop the subscriptions filed in them, and a show is unsubscribed only once its last
 * category is gone. Each test starts signed in. One shared Listener catches the tasks' callbacks,
 * and the results are read back from it after ServerAccount.await returns.
 */
package fm.player.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.ServerAccount;
import fm.player.channels.playlists.PlaylistsTest;
import fm.player.data.common.EpisodesCursorLoaderHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.providers.ApiContract;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.MainActivity;
import fm.player.ui.fragments.MainScreenSettingsTest;
import fm.player.ui.settings.connection.ChannelSettingsActivity;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Constants;
import fm.player.utils.PrefUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Categories are user channels: create, rename, delete, as the category dialogs run the tasks, and from those dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * One listener serves every task in a test, so its fields keep the values from the most recent
     * callback.
     */
    private final Listener listener = new Listener();

    /**
     * Implements both task listeners. onSuccess(Channel) is the update or create result,
     * onSuccess() reports a delete, and error stays 0 until onError passes a response code.
     */
    static class Listener implements UpdateChannelTask.UpdateChannelListener, DeleteChannelTask.Listener {
        Channel channel;
        int error;
        boolean deleted;

        @Override public void onFinished() { }
        @Override public void onSuccess(Channel c) { channel = c; }
        @Override public void onError(int responseCode) { error = responseCode; }
        @Override public void onSuccess() { deleted = true; }
    }

    @Before
    public void signIn() throws Exception {
        account.signIn();
    }

    /** The Shows tab's strip shows "+ New category" on the screen after the categories, and a tap opens its dialog. */
    @Test
    public void newCategoryPillShowsAndOpensTheNewCategoryDialog() throws Exception {
        FragmentActivity main = showsTab();
        View screen = main.getWindow().getDecorView();
        View pill = DeepLinkTest.dialogText(screen, "+ New category");
        // The rectangles are filled in by getGlobalVisibleRect, which returns true only if some
        // part of the view is on the screen.
        Rect all = new Rect(), newCategory = new Rect();
        assertTrue(pill.getGlobalVisibleRect(newCategory));
        // The pills' words lie apart: "All" ends before "+ New category" begins.
        TextView allText = (TextView) DeepLinkTest.dialogText(screen, "All");
        assertTrue(allText.getGlobalVisibleRect(all));
        // Compares text edges inside the padding: "All"'s right edge minus its right padding must
        // lie left of the new pill's left edge plus its left padding. The padding may overlap, but
        // the words may not.
        assertTrue(all.right - allText.getTotalPaddingRight() < newCategory.left + ((TextView) pill).getTotalPaddingLeft());
        while (!pill.isClickable()) pill = (View) pill.getParent();
        // The click goes to the nearest clickable ancestor that the loop above found, and it shows
        // the dialog fragment under the tag checked below.
        pill.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SeriesSettingsDialogFragment") != null);
    }

    /** The main screen on its Shows tab, once its category pills show. */
    private FragmentActivity showsTab() throws Exception {
        // Marks onboarding as passed before the activity is built.
        PrefUtils.setPassedOnboard(account.app);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        View shows = DeepLinkTest.dialogText(screen, "Shows");
        while (!shows.isClickable()) shows = (View) shows.getParent();
        shows.performClick();
        // The pills appear after loading, so the test waits for "+ New category" and then lets a
        // further second of main-looper work run.
        ServerAccount.waitFor(() -> DeepLinkTest.dialogText(screen, "+ New category") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** A new category's page, with nothing in it, shows its empty words on the screen (the list's header holds them). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aNewCategorysEmptyPageShowsItsEmptyWords() throws Exception {
        // The category exists before the main screen is built, so its pill is among those shown.
        create("Morning", "subscription");
        // as the first sync leaves it: an empty list then shows its empty view instead of waiting for the network
        App.getSharedPreferences(account.app).edit().putBoolean(Constants.PREF_IS_INITIALIZED, true).commit();
        View screen = showsTab().getWindow().getDecorView();
        MainScreenSettingsTest.touch(screen, "Morning");
        // Each text is waited for separately, and each poll runs 100 ms of main-looper work before
        // the onScreen check.
        for (String words : new String[]{"Nothing here", "No episodes in Morning"}) {
            ServerAccount.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View shown = PlaylistsTest.onScreen(screen, words);
                return shown != null && shown.isShown();
            });
        }
    }

    /**
     * The server's channel list as JSON text. Tests look for a quoted title such as "\"Morning\"",
     * so the match is on a whole JSON string, not on part of a longer title.
     */
    private String serverChannels() throws Exception {
        return account.get("/" + account.userId() + "/private.json?channel_detail=full").get("channels").toString();
    }

    /**
     * Creates a channel of the given type: the create flag is true, the id is null, and the title
     * is used for both title arguments. await blocks until the task finishes, then the listener's
     * latest channel is returned.
     */
    private Channel create(String title, String type) throws Exception {
        ServerAccount.await(new UpdateChannelTask(account.app, null, true, null, title, title, null, false, listener, type).execute());
        return listener.channel;
    }

    @Test
    public void createRenameAndDeleteACategory() throws Exception {
        String id = create("Morning", "subscription").id;
        assertEquals(1, account.count(ApiContract.Channels.getChannelsUri(), "channel_id=? AND channel_title=?", id, "Morning"));
        assertTrue(serverChannels().contains("\"Morning\""));

        // A rename runs the same task with the create flag false and the existing id, here with
        // the short name "PM".
        ServerAccount.await(new UpdateChannelTask(account.app, null, false, id, "Evening", "PM", null, null, listener, "subscription").execute());
        assertEquals(1, account.count(ApiContract.Channels.getChannelsUri(), "channel_id=? AND channel_title=?", id, "Evening"));
        assertTrue(serverChannels().contains("\"Evening\""));

        ServerAccount.await(new DeleteChannelTask(account.app, null, id, "subscription", false, listener).execute());
        assertTrue(listener.deleted);
        // The delete removes the local row as well as the server's channel.
        assertEquals(0, account.count(ApiContract.Channels.getChannelsUri(), "channel_id=?", id));
        assertFalse(serverChannels().contains("\"Evening\""));
    }

    /** From a category's settings screen: the title row's dialog renames it, the delete row's dialog deletes it and closes the screen. */
    @Test
    public void aCategoryIsRenamedAndDeletedFromItsSettingsDialogs() throws Exception {
        String id = create("Morning", "subscription").id;
        ChannelSettingsActivity screen = Robolectric.buildActivity(ChannelSettingsActivity.class,
                ChannelSettingsActivity.newIntent(account.app, "Morning", "Morning", id)).setup().get();
        // The delete row showing is the sign that the screen has finished loading the category.
        ServerAccount.waitFor(() -> screen.findViewById(R.id.delete).isShown());
        // A category shows its title rows; the playlists' download settings stay hidden with their section.
        assertTrue(screen.findViewById(R.id.category_title_row).isShown());
        assertFalse(screen.findViewById(R.id.auto_download_playlist_row).isShown());

        // Counting the dialogs before the click lets the next check prove that exactly one dialog
        // opened.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.category_title_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening it only shows it: no update (with its progress dialog) runs before the user's Save.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Evening");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        // The server is checked first and then the local row, each with its own wait, because the
        // two are updated separately.
        ServerAccount.waitFor(() -> serverChannels().contains("\"Evening\""));
        ServerAccount.waitFor(() -> account.count(ApiContract.Channels.getChannelsUri(), "channel_id=? AND channel_title=?", id, "Evening") == 1);

        screen.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        // It stays open until the delete reports back, then closes with the screen.
        assertTrue(delete.isShowing());
        // The screen finishing shows that the delete has reported back.
        ServerAccount.waitFor(screen::isFinishing);
        assertFalse(delete.isShowing());
        assertEquals(0, account.count(ApiContract.Channels.getChannelsUri(), "channel_id=?", id));
        assertFalse(serverChannels().contains("\"Evening\""));
    }

    @Test
    public void deletingACategoryDropsTheSubscriptionsFiledInIt() throws Exception {
        String id = create("Walks", "subscription").id;
        // Subscribes series 2005 and files it in the new category. drainSingleThread runs the
        // queued work so the subscription row exists before the count.
        SeriesUtils.subscribeSeries(account.app, "2005", null, null, "test", null, false, id, null, false, false);
        ServerAccount.drainSingleThread();
        assertEquals(1, account.count(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?", id));

        ServerAccount.await(new DeleteChannelTask(account.app, null, id, "subscription", false, listener).execute());
        // Deleting the category removes the subscription rows that point at its id.
        assertEquals(0, account.count(ApiContract.Subscriptions.getSubscriptionsUri(), "channel_id=?", id));
    }

    /** A show filed in two categories stays subscribed when one is deleted and is unsubscribed when the other goes too. */
    @Test
    public void deletingBothCategoriesOfAShowUnsubscribesIt() throws Exception {
        String walks = create("Walks", "subscription").id;
        String runs = create("Runs", "subscription").id;
        SeriesUtils.subscribeSeries(account.app, "2005", null, null, "test", null, false, walks, null, false, false);
        ServerAccount.drainSingleThread();
        account.syncChannel(walks);
        SeriesUtils.subscribeSeries(account.app, "2005", null, null, "test", null, false, runs, null, false, false);
        ServerAccount.drainSingleThread();

        ServerAccount.await(new DeleteChannelTask(account.app, null, walks, "subscription", false, listener).execute());
        // After Walks is deleted, the show is still filed in Runs, so series_is_subscribed stays
        // "1"; it drops to "0" only when Runs goes too.
        assertEquals("1", account.value(ApiContract.Series.getSeriesNoJoinUri(), "series_is_subscribed", "series_id=?", "2005"));
        ServerAccount.await(new DeleteChannelTask(account.app, null, runs, "subscription", false, listener).execute());
        assertEquals("0", account.value(ApiContract.Series.getSeriesNoJoinUri(), "series_is_subscribed", "series_id=?", "2005"));
    }

    /** A category's page lists its series' episodes through the episode projection the lists share. */
    @Test
    public void aCategoryListsTheEpisodesOfItsSeries() throws Exception {
        String id = create("Walks", "subscription").id;
        SeriesUtils.subscribeSeries(account.app, "2005", null, null, "test", null, false, id, null, false, false);
        ServerAccount.drainSingleThread();
        account.syncChannel(id);
        // The loader runs on the test thread through loadInBackground, and try-with-resources
        // closes its cursor.
        try (Cursor episodes = EpisodesCursorLoaderHelper.getEpisodesListCursorLoader(account.app,
                ApiContract.Channels.getChannelUri(id), true, "250", false).loadInBackground()) {
            // The category's page lists the 4 episodes of series 2005, the one series filed in it.
            assertEquals(4, episodes.getCount());
        }
    }

    @Test
    public void renamingAChannelTheServerDoesNotKnowReportsItsErrorAndStoresNothing() throws Exception {
        // Renames a channel id the server does not have.
        ServerAccount.await(new UpdateChannelTask(account.app, null, false, "999999", "Ghost", "G", null, null, listener, "subscription").execute());
        assertNull(listener.channel);
        // The server's 404 reaches onError, onSuccess never runs, and no row with the new title is
        // stored.
        assertEquals(404, listener.error);
        assertEquals(0, account.count(ApiContract.Channels.getChannelsUri(), "channel_title=?", "Ghost"));
    }
}
