/*
 * Robolectric tests of ChannelSettingsActivity for the prime channel, the Play Later channel and
 * playlists that a test creates. Each test signs in through the ServerAccount rule, builds the
 * screen with open(), which waits for the channel loader, then calls the screen's handlers or
 * clicks its rows. Results are checked against the DownloadManager shadow, the server's channel
 * JSON, the switch state, toasts, or the local Settings. Features such as playlists and settings
 * are granted with ServerAccount.paid before the screen is opened, because the screen reads them
 * as it fills in.
 */
package fm.player.ui.settings.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.channels.UpdateChannelTask;
import fm.player.data.io.models.Channel;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.settings.view.SettingsItemViewSwitch;

import java.net.URI;
import java.util.Arrays;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Per-category settings: the OPML export link, the PF.playlists gate on a playlist's settings, the
 * visibility switch when the server refuses it, and Play Later's episodes to keep and download choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingsTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Before
    public void signIn() throws Exception {
        account.signIn();
    }

    /** Opens the screen and waits until its channel loader has filled it in. */
    private ChannelSettingsActivity open(String channelId) throws Exception {
        // newIntent takes the channel id as its last argument; the two nulls are passed as they
        // stand.
        ChannelSettingsActivity activity = Robolectric.buildActivity(ChannelSettingsActivity.class,
                ChannelSettingsActivity.newIntent(account.app, null, null, channelId)).setup().get();
        // The title is set once the loader has read the channel row.
        ServerAccount.waitFor(() -> activity.getTitle() != null && activity.getTitle().length() > 0);
        return activity;
    }

    /**
     * Written by the listener's onSuccess. A new test instance is built for each test, so it is
     * null until createPlaylist succeeds.
     */
    private Channel made;
    private final UpdateChannelTask.UpdateChannelListener listener = new UpdateChannelTask.UpdateChannelListener() {
        @Override public void onFinished() { }
        @Override public void onSuccess(Channel channel) { made = channel; }
        @Override public void onError(int responseCode) { }
    };

    private String createPlaylist() throws Exception {
        // await returns once the task has run, so made is already set when the next line reads it.
        // If the server rejects the create, onError fires instead and made stays null.
        ServerAccount.await(new UpdateChannelTask(account.app, null, true, null, "Commute", "Commute", null, false, listener, "playlist").execute());
        return made.id;
    }

    @Test
    public void exportDownloadsTheCategoryOpmlFromTheServer() throws Exception {
        ChannelSettingsActivity activity = open(Settings.getInstance(account.app).getUserPrimeChannelId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.export_subscriptions_container).getVisibility());
        // Called directly, so the test does not depend on how the export row is wired to a click.
        activity.exportSubscriptions();

        DownloadManager dm = (DownloadManager) account.app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager only records requests. The test therefore checks that
        // exactly one was enqueued and fetches its URL itself below.
        assertEquals(1, shadowOf(dm).getRequestCount());
        String url = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertEquals(account.server.baseUrl() + "/demo/subscriptions.opml", url);
        // The same session cookie the app sends, so the server answers as it would for the
        // signed-in user rather than for an anonymous one.
        HttpRequest get = HttpRequest.newBuilder(URI.create(url))
                .header("Cookie", "pfm-session=" + Settings.getInstance(account.app).getLoggedInSessionValue()).build();
        String opml = HttpClient.newHttpClient().send(get, HttpResponse.BodyHandlers.ofString()).body();
        // The body doubles as the failure message, so a failing run shows what the server
        // returned.
        assertTrue(opml, opml.contains("Circuit Breakers") && opml.contains("Deep Field"));
    }

    @Test
    public void playlistSettingsNeedThePlaylistsFeatureButPlayLaterIsFree() throws Exception {
        String playlist = createPlaylist();
        // Each open() builds a separate activity, so one screen's state cannot leak into the next
        // check.
        assertEquals(View.GONE, open(playlist).findViewById(R.id.settings_section).getVisibility());
        assertEquals(View.VISIBLE, open(Settings.getInstance(account.app).getUserPlayLaterChannelId())
                .findViewById(R.id.settings_section).getVisibility());

        // Granted after the first two screens were built, so only the screen opened afterwards
        // sees it.
        ServerAccount.paid(account.app, "playlists");
        assertEquals(View.VISIBLE, open(playlist).findViewById(R.id.settings_section).getVisibility());
    }

    @Test
    public void withTheSettingsFeatureAPlaylistsTrackPositionSwitchIsSentToTheServer() throws Exception {
        String playlist = createPlaylist();
        ServerAccount.paid(account.app, "playlists", "settings");
        ChannelSettingsActivity activity = open(playlist);
        // Toggles from whatever state the channel loaded with; the next line reads the result, so
        // the test does not assume a starting value.
        activity.trackPlayPositionRowClicked();
        boolean switched = ((SettingsItemViewSwitch) activity.findViewById(R.id.track_play_position_row)).isChecked();
        // Waits until the server's channel has the key at all, then compares its value with the
        // switch's.
        ServerAccount.waitFor(() -> account.get("/" + account.userId() + "/" + playlist + ".json").has("trackPosition"));
        assertEquals(switched, account.get("/" + account.userId() + "/" + playlist + ".json").get("trackPosition").getAsBoolean());
    }

    @Test
    public void aVisibilityChangeTheServerRefusesIsTurnedBack() throws Exception {
        String playlist = createPlaylist();
        // Deleted on the server, as from another device: the update then fails.
        account.request("DELETE", "/" + account.userId() + "/" + playlist + ".json", null);
        ChannelSettingsActivity activity = open(playlist);
        SettingsItemViewSwitch row = activity.findViewById(R.id.profile_public_row);
        // The switch flips at once, before the server answers, which the next check relies on.
        activity.changeProfileVisibility();
        assertTrue(row.isChecked());
        // The channel was deleted above, so the server refuses the update and the screen turns the
        // switch back.
        ServerAccount.waitFor(() -> !row.isChecked());
    }

    @Test
    public void aTitleTheServerRefusesAfterSaveClosedTheDialogShowsTheError() throws Exception {
        String playlist = createPlaylist();
        account.request("DELETE", "/" + account.userId() + "/" + playlist + ".json", null);
        ChannelSettingsActivity activity = open(playlist);
        // Opens the title dialog; the idle that follows lets it show before ShadowDialog is asked
        // for it.
        activity.categoryTitleRow();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Evening");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Save closes the dialog at once; the update's answer comes after.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The toast text is compared with the shared common_error string, not with wording
        // specific to titles.
        ServerAccount.waitFor(() -> account.app.getString(R.string.common_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a choice of the dialog that shows, by its words. */
    private static void pick(String choice) {
        // The first idle lets the dialog show before its text is looked up; the second runs the
        // click's effects before returning.
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkTest.dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Play Later choices are saved locally, so the check reads Settings and the server is not
     * involved.
     */
    @Test
    public void playLaterKeepsTheEpisodesCountAndDownloadChoicePicked() throws Exception {
        ChannelSettingsActivity activity = open(Settings.getInstance(account.app).getUserPlayLaterChannelId());
        activity.findViewById(R.id.row_keep_offline_playlist).performClick();
        pick(account.app.getString(R.string.how_many_episodes_keep_offline_custom_channel_dialog_hundred));
        activity.findViewById(R.id.auto_download_playlist_row).performClick();
        pick(account.app.getString(R.string.option_auto_downloading_pause));
        Settings settings = Settings.getInstance(account.app);
        // Compared as one list so a failure shows both values. The hundred option stores 100, and
        // the pause option stores 0.
        assertEquals(Arrays.asList(100, 0), Arrays.asList(settings.getKeepOfflineCountPlayLater(), settings.getDownloadPlayLater()));
    }
}
