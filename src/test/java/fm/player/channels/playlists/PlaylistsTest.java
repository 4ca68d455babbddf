/*
 * Tests Play Later, likes, bookmarks and local-file playlists through PlaylistsIntentService, plus
 * two screens: the Playlists tab and the episode priority dialog. Each test signs in, then creates
 * the service directly and calls onHandleWork on the test thread. The local selections are
 * therefore checked straight after each call, while the server's copy is polled with waitFor.
 * onScreen and tap find text on the laid-out screen and click the nearest clickable ancestor;
 * onScreen is public and also used by CategoriesTest.
 */
package fm.player.channels.playlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fm.player.ServerAccount;
import fm.player.channels.UpdateChannelTask;
import fm.player.channels.likes.LikesHelper;
import fm.player.data.io.models.Channel;
import fm.player.data.io.models.Segment;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.MainActivity;
import fm.player.ui.fragments.dialog.EpisodePriorityDialogFragment;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.utils.AppExecutors;
import fm.player.utils.PrefUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Play Later and playlists, likes, bookmarks and local-file playlists, as PlaylistsIntentService handles them. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private PlaylistsIntentService service;
    private Settings settings;

    @Before
    public void signIn() throws Exception {
        account.signIn();
        settings = Settings.getInstance(account.app);
        // The service is built but never started, so each onHandleWork call runs synchronously
        // here.
        service = Robolectric.buildService(PlaylistsIntentService.class).create().get();
    }

    /** The view showing this text within the screen's bounds, or null. */
    public static View onScreen(View root, String text) {
        // Requires getGlobalVisibleRect to be true, so a view laid out entirely outside the
        // screen's bounds does not match, unlike a plain text search.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getGlobalVisibleRect(new Rect())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls with 100 ms of main-looper work until the text is on screen, clicks its nearest
     * clickable ancestor, then lets a second of work run so the click's result appears.
     */
    private static void tap(View screen, String text) throws Exception {
        ServerAccount.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return onScreen(screen, text) != null;
        });
        View view = onScreen(screen, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The Playlists tab: a Play Later row's menu button lies on the screen and opens its menu; My media's "Add files" opens the file picker. */
    @Test
    public void playLaterRowMenuAndMyMediaAddFilesShowAndAct() throws Exception {
        PrefUtils.setPassedOnboard(account.app);
        account.syncChannel(settings.getUserPrimeChannelId());
        // Adds episode 3010 to Play Later, so the Playlists tab has a row to show.
        service.onHandleWork(PlaylistsIntentService.addIntent(account.app, "3010", "test", "2001", settings.getUserPlayLaterChannelId(), false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        View playlists = DeepLinkTest.dialogText(screen, "Playlists");
        while (!playlists.isClickable()) playlists = (View) playlists.getParent();
        playlists.performClick();
        ServerAccount.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return onScreen(screen, "Transistors explained") != null;
        });
        View row = onScreen(screen, "Transistors explained");
        while (row.getId() != fm.player.R.id.episode) row = (View) row.getParent();
        View menu = row.findViewById(fm.player.R.id.action_button_overflow_menu);
        Rect onScreen = new Rect();
        // The button must lie on the screen with a non-zero width, not just exist in the tree.
        assertTrue(menu.getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeepLinkTest.dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mark as played").isShown());
        ShadowDialog.getLatestDialog().dismiss();

        tap(screen, "My media");
        tap(screen, "Add files");
        boolean picker = false;
        // Drains every activity started so far and records whether any of them is an open-document
        // intent, so other activities started before the picker do not hide it.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            picker |= Intent.ACTION_OPEN_DOCUMENT.equals(started.getAction());
        }
        assertTrue(picker);
    }

    /** Stars changed in an episode's priority dialog, then Cancel: the episode keeps its priority. */
    @Test
    public void priorityDialogsCancelKeepsThePriority() throws Exception {
        account.syncChannel(settings.getUserPrimeChannelId());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog opens on episode 3010 with priority 0, the value that must survive the
        // Cancel.
        EpisodePriorityDialogFragment.newInstance("3010", "Transistors explained", 0).show(host.getSupportFragmentManager(), "priority");
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(fm.player.R.id.rating_bar)).setRating(3);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // Drains the disk executor so any write the dialog queued would be done before the
        // priority is read.
        ServerAccount.drain(AppExecutors.getINSTANCE().getDiskIO());
        assertEquals(0, EpisodeUtils.getEpisodePriority(account.app, "3010"));
    }

    /** The server's live selection of the episode in the channel, or null. */
    private JsonObject serverSelection(String channelId, String episodeId) throws Exception {
        // Fetches every selection in the channel with full detail and returns the one whose nested
        // episode id matches.
        for (JsonElement e : account.get("/" + account.userId() + "/" + channelId + "/all.json?selection_detail=full").getAsJsonArray("selections")) {
            if (episodeId.equals(e.getAsJsonObject().getAsJsonObject("episode").get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private int localSelections(String channelId, String episodeId) {
        return account.count(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=? AND selections_episode_id=?", channelId, episodeId);
    }

    @Test
    public void playLaterAddMoveToBottomAndRemoveReachTheServerOnceSyncIsOn() throws Exception {
        String playLater = settings.getUserPlayLaterChannelId();
        // Enables the Play Later opt-in before the add; the test expects the selection to reach
        // the server once this is on.
        PrefUtils.setPlayLaterOptInEnabled(account.app);
        service.onHandleWork(PlaylistsIntentService.addIntent(account.app, "3010", "test", "2001", playLater, false));
        assertEquals(1, localSelections(playLater, "3010"));
        ServerAccount.waitFor(() -> serverSelection(playLater, "3010") != null);

        service.onHandleWork(PlaylistsIntentService.moveToTopBottomIntent(account.app, "3010", "test", "2001", playLater, false, false));
        // Moving to the bottom appears on the server as a negative rank.
        ServerAccount.waitFor(() -> serverSelection(playLater, "3010").get("rank").getAsLong() < 0);

        service.onHandleWork(PlaylistsIntentService.removeIntent(account.app, "3010", "test", "2001", playLater, false));
        assertEquals(0, localSelections(playLater, "3010"));
        ServerAccount.waitFor(() -> serverSelection(playLater, "3010") == null);
    }

    @Test
    public void theFirstLikeCreatesTheLikesChannel() throws Exception {
        assertTrue(LikesHelper.canUserLikes(account.app));
        assertFalse(LikesHelper.isLikesChannelCreated(account.app));
        // The likes channel id is read before the first like, when no likes channel exists yet.
        // The id read again afterwards must differ from "-10", and the like is filed under that
        // new id.
        service.onHandleWork(PlaylistsIntentService.addIntent(account.app, "3020", "test", "2002", settings.getUserLikesChannelId(), false));
        String likes = settings.getUserLikesChannelId();
        assertNotEquals("-10", likes);
        assertEquals(1, localSelections(likes, "3020"));
        ServerAccount.waitFor(() -> serverSelection(likes, "3020") != null);
    }

    @Test
    public void likesNeedALoginThatIsNotATourist() {
        // A tourist login is enough to make canUserLikes false, with nothing else changed.
        settings.setLoginType(Settings.LOGGED_IN_TYPE_TOURIST);
        assertFalse(LikesHelper.canUserLikes(account.app));
    }

    @Test
    public void bookmarksAreSelectionSegmentsAndTheLastOneRemovedDropsTheSelection() throws Exception {
        String bookmarks = settings.getUserBookmarksChannelId();
        Segment segment = new Segment();
        segment.start = 30;
        segment.finish = 45;
        segment.comment = "the quote";
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(segment);
        // The bookmark is a selection carrying one segment from 30 to 45 with a comment, and the
        // server's copy must contain that comment.
        service.onHandleWork(PlaylistsIntentService.addIntent(account.app, "3030", "test", "2003", bookmarks, false, segments));
        ServerAccount.waitFor(() -> serverSelection(bookmarks, "3030") != null);
        assertTrue(serverSelection(bookmarks, "3030").get("segments").toString().contains("the quote"));

        // Adding the same episode again with an empty segment list removes the selection locally
        // and, after a while, on the server.
        service.onHandleWork(PlaylistsIntentService.addIntent(account.app, "3030", "test", "2003", bookmarks, false, new ArrayList<>()));
        assertEquals(0, localSelections(bookmarks, "3030"));
        ServerAccount.waitFor(() -> serverSelection(bookmarks, "3030") == null);
    }

    @Test
    public void audioFilesGoToALocalPlaylistAndStayOffTheServer() throws Exception {
        File audio = new File(account.app.getFilesDir(), "walk.wav");
        Files.write(audio.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        Channel[] made = new Channel[1];
        UpdateChannelTask.UpdateChannelListener listener = new UpdateChannelTask.UpdateChannelListener() {
            @Override public void onFinished() { }
            @Override public void onSuccess(Channel channel) { made[0] = channel; }
            @Override public void onError(int responseCode) { }
        };
        // Creates a channel of type file_system_playlist through the same task used for
        // categories.
        ServerAccount.await(new UpdateChannelTask(account.app, null, true, null, "Walks", "Walks", null, false, listener, "file_system_playlist").execute());
        // The task holds its listener only in a WeakReference.
        Reference.reachabilityFence(listener);
        String playlist = made[0].id;
        // A local playlist's id parses to a negative number.
        assertTrue(Long.parseLong(playlist) < 0);

        ArrayList<Uri> files = new ArrayList<>();
        files.add(Uri.fromFile(audio));
        service.onHandleWork(PlaylistsIntentService.addFilesIntent(account.app, files, playlist));
        // The added file becomes one selection in the playlist, and its episode id is also
        // negative when cast to an integer.
        assertEquals(1, account.count(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=? AND CAST(selections_episode_id AS INTEGER) < 0", playlist));
        assertFalse(account.get("/" + account.userId() + "/private.json?channel_detail=full").get("channels").toString().contains("\"Walks\""));
        // The playlist's title is absent from the server's channel list, and the batch table holds
        // no rows.
        assertEquals(0, account.count(ApiContract.Batch.getBatchUri(), null));
    }
}
