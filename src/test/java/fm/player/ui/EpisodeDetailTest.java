/*
 * Tests the episode detail screen and the dialogs and helpers it uses, with an account that setUp
 * signs in before each test. Screens are built from EpisodeDetailActivity.createIntent with
 * episode 3030's content URI. Because the episode loads in the background, the waits poll the
 * local provider or the view tree. Dialog fragments are shown on a bare FragmentActivity, with
 * membership features granted through ServerAccount.paid first. The transcript test listens on the
 * default EventBus and unregisters in finally whatever the outcome.
 */
package fm.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.eventsbus.Events;
import fm.player.ui.fragments.dialog.EpisodeDownloadedStatusDialogFragment;
import fm.player.ui.fragments.dialog.LinksDialogFragment;
import fm.player.utils.EpisodeTranscriptHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import localserver.ServerState;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Episode detail: an episode opened by id is fetched and stored; its Info links; its downloaded status; its transcript; the backup link gate. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeDetailTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context context = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
    }

    private String storedTitle(String episodeId) {
        // Reads episode_title for the id from the episodes table without joins; returns null while
        // no such row exists, which the waits rely on.
        return account.value(ApiContract.Episodes.getEpisodesNoJoinUri(), "episode_title", "episode_id=?", episodeId);
    }

    @Test
    public void openingAnEpisodeMissingLocallyFetchesAndStoresIt() throws Exception {
        Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(context, ApiContract.Episodes.getEpisodeUri("3030"), false)).setup();
        // Nothing is inserted beforehand, so the row appears only after the screen has fetched the
        // episode and stored it.
        ServerAccount.waitFor(() -> storedTitle("3030") != null);
        assertEquals("Counting galaxies", storedTitle("3030"));
    }

    /** Only heading tags are made smaller: the description's own words keep their letters. */
    @Test
    public void descriptionKeepsWordsThatLookLikeHeadings() throws Exception {
        // The description has an h2 heading and a paragraph containing the word h2; the heading
        // tag may change, but the sentence must read unchanged.
        ServerState.describeEpisode(account.server, "3030", "<h2>Counting galaxies</h2><p>Our h2 observing plan.</p>");
        Activity screen = Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(context, ApiContract.Episodes.getEpisodeUri("3030"), false)).setup().get();
        ServerAccount.waitFor(() -> screen.findViewById(R.id.description) != null
                && ((TextView) screen.findViewById(R.id.description)).getText().toString().contains("observing plan"));
        String shown = ((TextView) screen.findViewById(R.id.description)).getText().toString();
        assertTrue(shown, shown.contains("Our h2 observing plan."));
    }

    /** The episode's menu, Info: each link shows under its label. */
    @Test
    public void infoShowsEachLinkUnderItsLabel() throws Exception {
        Activity screen = Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(context, ApiContract.Episodes.getEpisodeUri("3030"), false)).setup().get();
        View decor = screen.getWindow().getDecorView();
        // Waiting for the description text shows the episode has loaded before the menu is opened.
        ServerAccount.waitFor(() -> DeepLinkTest.dialogText(decor, "Counting galaxies - an episode of Deep Field.") != null);
        screen.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Info sits in the menu dialog; the loop climbs from its label to the clickable row.
        View info = DeepLinkTest.dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Info");
        while (!info.isClickable()) info = (View) info.getParent();
        info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeepLinkTest.dialogText(decor, "Episode file").isShown());
        // The episode file link is the server's media path for 3030.
        assertTrue(DeepLinkTest.dialogText(decor, account.server.baseUrl() + "/media/3030.wav").isShown());
        assertTrue(DeepLinkTest.dialogText(decor, "RSS feed").isShown());
    }

    /** A space-saver member with compression off: the downloaded status of an uncompressed episode gives its date. */
    @Test
    public void downloadedStatusGivesTheDateWithCompressionOff() throws Exception {
        ServerAccount.paid(context, "space-saver");
        // A real temporary file gives the dialog an existing path to report on; it is removed when
        // the JVM exits.
        File file = File.createTempFile("3030", ".wav");
        file.deleteOnExit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EpisodeDownloadedStatusDialogFragment.newInstance(0, "3030", 2048, file.getPath(), false, -1, 0)
                .show(activity.getSupportFragmentManager(), "status");
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.episode_downloaded_time);
        // The shown text is passed as the assertion message, so a failure prints it.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("Downloaded "));
    }

    public static class TranscriptListener {
        /**
         * Set by whichever thread delivers the event and read by the test; the AtomicReference
         * makes the write visible across threads.
         */
        final AtomicReference<Events.EpisodeTranscriptLoaded> loaded = new AtomicReference<>();

        /**
         * The EventBus finds this handler by its onEvent name and parameter type, so the method
         * and class stay public.
         */
        public void onEvent(Events.EpisodeTranscriptLoaded event) {
            loaded.set(event);
        }
    }

    @Test
    public void transcriptIsFoundThroughTheEpisodeAndRead() throws Exception {
        TranscriptListener listener = new TranscriptListener();
        EventBus.getDefault().register(listener);
        try {
            EpisodeTranscriptHelper.fetchTranscript(context, null, "3031");
            // Read straight after fetchTranscript with no wait, so the test expects the event to
            // be posted before that call returns.
            Events.EpisodeTranscriptLoaded loaded = listener.loaded.get();
            assertNotNull(loaded);
            assertEquals("3031", loaded.episodeId);
            assertTrue(loaded.transcript, loaded.transcript.contains("Life of a comet - an episode of Deep Field."));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /**
     * Grants the features and opens the episode's links dialog. It returns the backup link view
     * once the dialog exists and, when expectShown, the backup section title is visible. The sleep
     * and the final wait give a lookup still running time to set the text.
     */
    private TextView backupLink(boolean expectShown, String... features) throws Exception {
        ServerAccount.paid(context, features);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinksDialogFragment links = LinksDialogFragment.newInstanceEpisodeDetail(null, null, null, null, "Counting galaxies",
                "Deep Field", false, null, null, null, "3030", -1, null, null, "2003");
        links.show(activity.getSupportFragmentManager(), "links");
        ServerAccount.waitFor(() -> links.getDialog() != null && (!expectShown
                || links.getDialog().findViewById(fm.player.R.id.episode_backup_link_section_title).getVisibility() == View.VISIBLE));
        Thread.sleep(200);
        ServerAccount.waitFor(() -> true);
        return links.getDialog().findViewById(fm.player.R.id.episode_backup_link_section_link);
    }

    @Test
    public void backupLinkIsLookedUpOnlyWithTheBackupFeature() throws Exception {
        // With the backup feature, the link found is the server's media URL for episode 3030.
        assertEquals(account.server.baseUrl() + "/media/3030.wav", backupLink(true, "backup").getText().toString());
    }

    @Test
    public void unpaidUserGetsNoBackupLookup() throws Exception {
        // With no features, the link text stays empty.
        assertEquals("", backupLink(false).getText().toString());
    }
}
