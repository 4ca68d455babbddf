/*
 * Robolectric tests of importing podcasts for an account on the rule's test server. They cover
 * adding a feed address with ImportAddFeedsToServer, parsing OPML with OpmlParser, the
 * ImportUploadGate check, and opening shared text, feed links and OPML files in the screens the
 * manifest resolves. Private helpers turn callbacks into values, resolve intents to activities,
 * write an OPML file and look up subscriptions in the server's private user data. Asynchronous
 * results are awaited with ServerAccount.waitFor.
 */
package fm.player.importing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.importing.opml.Opml;
import fm.player.importing.opml.OpmlParser;
import fm.player.ui.DeepLinkTest;
import fm.player.ui.SeriesDetailActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Adding feeds to the server, reading OPML, and the upload gate (login plus confirmed email). */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    /**
     * Each test gets a fresh account and server from the rule. Tests sign in themselves, because
     * the gate test must start signed out.
     */
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void aFeedAddressIsAddedOnTheServerAndComesBackAsItsSeries() throws Exception {
        account.signIn();
        String url = account.server.baseUrl() + "/feed/cell-by-cell";
        // Callback results go into a list and a one-element array, because anonymous classes can
        // only capture effectively final variables.
        ArrayList<Series> delivered = new ArrayList<>();
        boolean[] finished = new boolean[1];
        ImportAddFeedsToServer adder = new ImportAddFeedsToServer(account.app);
        adder.setView(new ImportNotFoundView() {
            @Override public void setData(ArrayList<Feed> feeds, boolean importFromUrl) { }
            // Only updates for this exact address are kept, so rows for other feeds can't satisfy
            // the assertion.
            @Override public void updateFeedsList(Series series, String feedUrl) { if (url.equals(feedUrl)) delivered.add(series); }
            @Override public void addingFinished() { finished[0] = true; }
            @Override public void showLoading() { }
        });
        Feed feed = new Feed();
        feed.url = url;
        ArrayList<Feed> feeds = new ArrayList<>();
        feeds.add(feed);
        adder.postFeeds(feeds);
        ServerAccount.waitFor(() -> finished[0]);
        // Only the last series delivered for the address is checked, and it must have id 2004.
        assertEquals("2004", delivered.get(delivered.size() - 1).id);
    }

    @Test
    public void opmlParserReadsTheTitleAndOnlyOutlinesWithAFeed() throws Exception {
        // The "Science" outline has no xmlUrl, so only the two rss outlines become feeds: 2 in
        // all. The first address has spaces around it; the second outline has a title attribute
        // instead of text.
        Opml opml = new OpmlParser().parse(new StringReader("<?xml version=\"1.0\"?><opml version=\"2.0\"><head><title>My shows</title></head>"
                + "<body><outline text=\"Science\"><outline type=\"rss\" text=\"Deep Field\" xmlUrl=\" https://feeds.example/deep \"/>"
                + "<outline type=\"rss\" title=\"Old Roads\" xmlUrl=\"https://feeds.example/roads\"/></outline></body></opml>"));
        assertEquals("My shows", opml.title);
        assertEquals(2, opml.feeds.size());
        // The spaces around the first xmlUrl are gone in the parsed link.
        assertEquals("https://feeds.example/deep", opml.feeds.get(0).rssLink);
        assertEquals("Deep Field", opml.feeds.get(0).title);
        assertEquals("Old Roads", opml.feeds.get(1).title);
    }

    /** The gate's answer: "allowed", "login" or "email" (blocked for want of a login or a confirmed email). */
    private String gate() throws Exception {
        // An AtomicReference holds whichever callback answers first, and the wait below polls it.
        // isActive returns true so the gate treats the caller as still active.
        AtomicReference<String> answer = new AtomicReference<>();
        ImportUploadGate.check(null, account.app, new ImportUploadGate.Callback() {
            @Override public boolean isActive() { return true; }
            @Override public void onAllowed() { answer.set("allowed"); }
            @Override public void onBlocked(boolean loginRequired) { answer.set(loginRequired ? "login" : "email"); }
        });
        ServerAccount.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void uploadsNeedALoginAndThenAnEmailTheServerConfirms() throws Exception {
        // Before any sign-in the gate answers "login".
        assertEquals("login", gate());

        // The email is marked unconfirmed on the server before signing in, so the gate answers
        // "email".
        ServerState.unconfirmEmail(account.server, "demo@example.com");
        account.signIn();
        assertEquals("email", gate());
        // After that blocked check the stored confirmed state is 2.
        assertEquals(2, Settings.getInstance(account.app).getUserEmailConfirmedState());

        // Setting the stored state to 1 is enough for the next check to answer "allowed", with the
        // server unchanged.
        Settings.getInstance(account.app).setUserEmailConfirmedState(1);
        assertEquals("allowed", gate());
    }

    /** Opens the screen that Android picks for the intent from the manifest's filters. */
    private Activity open(Intent intent) throws Exception {
        // setPackage limits resolution to this app's activities, so the test exercises the
        // manifest's own intent filters. The resolved class is then loaded by name and built with
        // the same intent.
        ResolveInfo info = account.app.getPackageManager().resolveActivity(intent.setPackage(account.app.getPackageName()), 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
    }

    private boolean subscribedOnServer(String seriesId) throws Exception {
        // Asks for subscribed series ids and searches the JSON text for the quoted id, so "2002"
        // can't match inside a longer id such as "20021".
        return account.get("/" + account.userId() + "/private.json?subscribed_series_detail=id").get("subscribedSeries").toString()
                .contains("\"" + seriesId + "\"");
    }

    @Test
    public void aSharedFeedAddressAndAFeedLinkOpenTheirImportedSeries() throws Exception {
        account.signIn();
        // text shared from another app (Android puts it in the intent's clip too), and a feed:// link opened
        String shared = account.server.baseUrl() + "/feed/cell-by-cell.xml";
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared);
        // The clip data mirrors what Android adds to shared text.
        share.setClipData(ClipData.newPlainText(null, shared));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(account.server.baseUrl().replace("http:", "feed:") + "/feed/old-roads.xml"));
        Intent[] intents = {share, link};
        // Ids pair with intents by index: the shared text opens 2004, the feed link 2005.
        String[] series = {"2004", "2005"};
        for (int i = 0; i < intents.length; i++) {
            Activity screen = open(intents[i]);
            // Each screen finishes after handing off, so the test waits for that before reading
            // the activity it started.
            ServerAccount.waitFor(screen::isFinishing);
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(SeriesDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(series[i], next.getStringExtra("fm.player.EXTRAS_ARG_SERIES_ID"));
        }
    }

    /** An OPML file of two of the server's shows, Open Source Hour (2002) and Harbour Tales (2006). */
    private File opmlFile() throws Exception {
        // Written under the app's external files directory so a file URI can point at it.
        // writeString replaces the file on each call.
        File file = new File(account.app.getExternalFilesDir(null), "subscriptions.opml");
        Files.writeString(file.toPath(), "<?xml version=\"1.0\"?><opml version=\"2.0\"><body>"
                + "<outline type=\"rss\" text=\"Open Source Hour\" xmlUrl=\"" + account.server.baseUrl() + "/feed/open-source-hour.xml\"/>"
                + "<outline type=\"rss\" text=\"Harbour Tales\" xmlUrl=\"" + account.server.baseUrl() + "/feed/harbour-tales.xml\"/></body></opml>");
        return file;
    }

    @Test
    public void anOpenedOpmlFileSubscribesItsFeedsOnTheServer() throws Exception {
        account.signIn();
        // The file URI and the "text/x-opml" type are what the manifest's filters match to pick
        // the import screen.
        Activity screen = open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(opmlFile()), "text/x-opml"));
        View start = screen.findViewById(R.id.opml_import_progress_button);
        // The test waits for the start button to be enabled before clicking it.
        ServerAccount.waitFor(start::isEnabled);
        start.performClick();
        ServerAccount.waitFor(() -> subscribedOnServer("2002") && subscribedOnServer("2006"));
        // the summary takes the screen: no import progress or not-found text stays
        ServerAccount.waitFor(screen.findViewById(R.id.all_found_view)::isShown);
        // Once the summary shows, the start button, progress label and not-found text must all be
        // hidden.
        assertFalse(start.isShown());
        assertFalse(screen.findViewById(R.id.importing_progress_label).isShown());
        assertFalse(screen.findViewById(R.id.import_not_found_info).isShown());
    }

    @Test
    public void theImportPagesPublicFeedCardShowsItsTitleAndOpensItsDialog() throws Exception {
        account.signIn();
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class, ImportActivity.newIntent(account.app)).setup().get();
        // The card is added asynchronously, so the test waits for it before reading its title.
        ServerAccount.waitFor(() -> screen.findViewById(R.id.public_rss_feed_button) != null);
        View card = screen.findViewById(R.id.public_rss_feed_button);
        assertEquals("Public RSS feed", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.performClick();
        ServerAccount.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ImportFeedDialogFragment") != null);
    }

    @Test
    public void theOpmlCardsPageTakesATapOnItsButtonsWordAndImportsThePickedFile() throws Exception {
        account.signIn();
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class, ImportActivity.newIntentOpml(account.app, false)).setup().get();
        View[] word = new View[1];
        // Finds the "Choose a file" text and keeps the view in an array so the lambda can hand it
        // out.
        ServerAccount.waitFor(() -> (word[0] = DeepLinkTest.dialogText(screen.getWindow().getDecorView(), "Choose a file")) != null);
        View button = word[0];
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        Intent[] pick = new Intent[1];
        // The click starts a GET_CONTENT picker, which the test reads back from the shadow.
        ServerAccount.waitFor(() -> (pick[0] = Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, pick[0].getAction());
        // the picker hands back a document of its own, as content
        Uri picked = Uri.parse("content://picker/subscriptions.opml");
        // The content resolver now returns the OPML file's bytes for the picked content URI, as a
        // real picker's document would.
        Shadows.shadowOf(account.app.getContentResolver()).registerInputStream(picked, new FileInputStream(opmlFile()));
        Shadows.shadowOf(screen).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(picked));
        // After the result, the page starts ImportOpmlActivity, which the test builds from the
        // recorded intent.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        Activity importing = Robolectric.buildActivity(ImportOpmlActivity.class, next).setup().get();
        View start = importing.findViewById(R.id.opml_import_progress_button);
        ServerAccount.waitFor(start::isEnabled);
        start.performClick();
        ServerAccount.waitFor(() -> subscribedOnServer("2002") && subscribedOnServer("2006"));
    }
}
