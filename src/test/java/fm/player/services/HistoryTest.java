/*
 * Checks that marking an episode played and clearing history always change the local plays table,
 * and that the server's plays channel is written only when the plays feature is paid. setUp signs
 * in, remembers the plays channel id and syncs the prime channel, so episode 3012 of series 2001
 * is stored locally. serverPlays and localPlayed read the two sides. Each test marks 3012 through
 * the intent service and polls with waitFor, because the marking runs in the background.
 */
package fm.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.asynctask.ClearHistory;
import fm.player.ui.fragments.dialog.MarkEpisodesPlayedDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mark played and clear history: local plays always, the server's plays channel only with PF.plays. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * The plays channel id, read after sign-in and shared by both helpers.
     */
    private String plays;

    @Before
    public void signIn() throws Exception {
        account.signIn();
        // The user's plays channel id from settings names the server channel that serverPlays
        // reads.
        plays = Settings.getInstance(account.app).getUserPlaysChannelId();
        // The episodes shown in the subscriptions, as the sync stores them.
        account.syncChannel(Settings.getInstance(account.app).getUserPrimeChannelId());
    }

    private String serverPlays() throws Exception {
        // Returns the channel's selections array as JSON text: "[]" when empty, and containing
        // "playedAt" once a play was uploaded.
        return account.get("/" + account.userId() + "/" + plays + "/all.json?selection_detail=full").get("selections").toString();
    }

    private int localPlayed(String episodeId) {
        // Counts only rows with play_played set to 1, so unplaying the episode brings the count
        // back to 0.
        return account.count(ApiContract.Plays.getPlaysUri(), "play_episode_id=? AND play_played=1", episodeId);
    }

    @Test
    public void markPlayedWithThePlaysFeatureReachesTheServerHistoryAndClearHistoryEmptiesIt() throws Exception {
        // Marked as paid for the plays feature before marking, so the play is also sent to the
        // server's plays channel.
        ServerAccount.paid(account.app, "plays");
        MarkPlayedUnplayedIntentService.markPlayedSingle(account.app, "3012", true, "2001");
        ServerAccount.waitFor(() -> localPlayed("3012") == 1);
        // Polled separately from the local count, because the upload finishes later than the local
        // write.
        ServerAccount.waitFor(() -> serverPlays().contains("\"playedAt\""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ClearHistory needs an activity; await blocks until the task finishes.
        ServerAccount.await(new ClearHistory(activity).execute());
        assertEquals(0, account.count(ApiContract.Plays.getPlaysUri(), null));
        // Selections stored for the plays channel are cleared locally as well, not only the plays
        // rows.
        assertEquals(0, account.count(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=?", plays));
        assertEquals("[]", serverPlays());
    }

    @Test
    public void withoutThePlaysFeatureMarkPlayedStaysOnTheDevice() throws Exception {
        MarkPlayedUnplayedIntentService.markPlayedSingle(account.app, "3012", true, "2001");
        ServerAccount.waitFor(() -> localPlayed("3012") == 1);
        assertEquals(0, account.count(ApiContract.Selections.getSelectionsUri(), "selections_channel_id=?", plays));
        // The server's plays channel has no trace of the episode id.
        assertFalse(serverPlays().contains("3012"));
    }

    @Test
    public void aShowsMarkAsUnplayedButtonMarksItsEpisodesUnplayed() throws Exception {
        MarkPlayedUnplayedIntentService.markPlayedSingle(account.app, "3012", true, "2001");
        ServerAccount.waitFor(() -> localPlayed("3012") == 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Series 2001 is the one whose episode 3012 was marked played above.
        MarkEpisodesPlayedDialogFragment dialog = MarkEpisodesPlayedDialogFragment.newInstance("Old Roads", "2001");
        dialog.show(activity.getSupportFragmentManager(), "mark");
        shadowOf(Looper.getMainLooper()).idle();
        // Text is searched in the dialog's own window, since a dialog is not part of the
        // activity's view tree.
        View button = DeepLinkTest.dialogText(dialog.getDialog().getWindow().getDecorView(), "Mark as unplayed");
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        // Unplaying also runs in the background, so the local count is polled until it returns to
        // 0.
        ServerAccount.waitFor(() -> localPlayed("3012") == 0);
    }
}
