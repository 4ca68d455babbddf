/*
 * Robolectric tests of the what's-new dialog and the rate-app dialog, hosted in a LoginActivity
 * built before each test. Changelog tests serve a body from a local HttpServer. The dialog's
 * private download task is then read by reflection and waited on until it finishes, and the main
 * looper is idled before the dialog's state is checked. The rating test signs in and compares the
 * next-review time on the server with the one stored locally.
 */
package fm.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import fm.player.ServerAccount;
import fm.player.App;
import fm.player.R;
import fm.player.bitmaputils.AsyncTask;
import fm.player.login.LoginActivity;
import fm.player.ui.fragments.dialog.AskRateDialogFragment;
import fm.player.whatsnew.WhatsNewDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What's new after an update, and the rate-app dialog telling the server when to ask again. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;
    private LoginActivity host;

    @Before
    public void start() throws Exception {
        // Used only as a FragmentActivity to hold the dialogs.
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdate() {
        assertFalse(VersionUtils.showWhatsNew(host));
        // Marks the app as updated; showWhatsNew returns true only while this mark is set.
        PrefUtils.setAppWasUpdated(app, true);
        assertTrue(VersionUtils.showWhatsNew(host));
        // Commits the dialog's fragment transaction, so the tag lookup below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("AppUpdateDialogFragment"));
        // The mark was used up by the call above, so a second call shows nothing.
        assertFalse(VersionUtils.showWhatsNew(host));
    }

    @Test
    public void aChangelogThatCannotBeDownloadedSaysSo() throws Exception {
        // Port 1 on the local machine, where nothing is expected to listen, so the download fails
        // and the failure toast appears.
        WhatsNewDialog.newInstanceTest("http://127.0.0.1:1/whatsnew.json", R.string.changelog_share, 0, 1)
                .show(host.getSupportFragmentManager(), "ChangelogDialog");
        ServerAccount.waitFor(() -> "Failed to download json".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the dialog on a changelog served as this body, closes it first if asked, and waits for the download's result. */
    private WhatsNewDialog downloadChangelog(String served, boolean closeFirst) throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads the port back.
        HttpServer changelog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        changelog.createContext("/", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent, so the client reads the whole body, then the exchange
            // closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        changelog.start();
        try {
            WhatsNewDialog dialog = WhatsNewDialog.newInstanceTest("http://127.0.0.1:" + changelog.getAddress().getPort() + "/whatsnew.json",
                    R.string.changelog_share, 0, 1);
            // showNow commits at once, so the dialog is added before it is dismissed on the next
            // line.
            dialog.showNow(host.getSupportFragmentManager(), "ChangelogDialog");
            if (closeFirst) dialog.dismiss();
            // The test reaches the download task through its private field, because that is how it
            // waits for the download to finish.
            Field task = WhatsNewDialog.class.getDeclaredField("mDownloadWhatsNewTask");
            task.setAccessible(true);
            AsyncTask<?, ?, ?> download = (AsyncTask<?, ?, ?>) task.get(dialog);
            ServerAccount.waitFor(() -> download.getStatus() == AsyncTask.Status.FINISHED);
            // Runs whatever the finished download posted to the main thread, so the dialog's state
            // is final when it is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return dialog;
        } finally {
            // In finally, so the server stops even when the wait times out.
            changelog.stop(0);
        }
    }

    @Test
    public void aChangelogArrivingAfterTheDialogClosedIsLeftUnbuilt() throws Exception {
        // The changelog arrives after the dismiss, and the dialog stays removed.
        assertFalse(downloadChangelog("{\"titleText\":\"Spring\",\"whatsnewVersion\":\"1.0\"}", true).isAdded());
    }

    @Test
    public void aPageThatIsNoChangelogLeavesTheDialogOpen() throws Exception {
        // An HTML page instead of changelog JSON does not close the dialog.
        assertTrue(downloadChangelog("<html><body>Version history</body></html>", false).isAdded());
    }

    @Test
    public void alreadyRatedPutsTheNextReviewAYearAheadOnTheServer() throws Exception {
        account.signIn();
        AskRateDialogFragment dialog = AskRateDialogFragment.newInstanceVariantAfterPlay();
        dialog.show(host.getSupportFragmentManager(), "ask_rate");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.rate_already_rated).performClick();
        // Computed before the wait: now in seconds plus 365 × 86,400 = 31,536,000 seconds. The
        // 60-second tolerance below absorbs the delay.
        long expected = System.currentTimeMillis() / 1000 + 31536000L;
        ServerAccount.waitFor(() -> account.get("/me.json").has("nextAndroidReviewAfter"));
        JsonObject user = account.get("/me.json");
        assertEquals(expected, user.get("nextAndroidReviewAfter").getAsLong(), 60);
        // The value stored locally must equal the server's value exactly.
        assertEquals(user.get("nextAndroidReviewAfter").getAsLong(), App.getSharedPreferences(app).getLong("PREF_APP_RATED_NEXT_REVIEW_AFTER", 0));
    }
}
