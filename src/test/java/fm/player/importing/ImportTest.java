package fm.player.importing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fm.player.ServerAccount;
import fm.player.data.io.models.Feed;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.importing.opml.Opml;
import fm.player.importing.opml.OpmlParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding feeds to the server, reading OPML, and the upload gate (login plus confirmed email). */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    @Rule
    public final ServerAccount account = new ServerAccount();

    @Test
    public void aFeedAddressIsAddedOnTheServerAndComesBackAsItsSeries() throws Exception {
        account.signIn();
        String url = account.server.baseUrl() + "/rss/cell-by-cell";
        ArrayList<Series> delivered = new ArrayList<>();
        boolean[] finished = new boolean[1];
        ImportAddFeedsToServer adder = new ImportAddFeedsToServer(account.app);
        adder.setView(new ImportNotFoundView() {
            @Override public void setData(ArrayList<Feed> feeds, boolean importFromUrl) { }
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
        assertEquals("2004", delivered.get(delivered.size() - 1).id);
    }

    @Test
    public void opmlParserReadsTheTitleAndOnlyOutlinesWithAFeed() throws Exception {
        Opml opml = new OpmlParser().parse(new StringReader("<?xml version=\"1.0\"?><opml version=\"2.0\"><head><title>My shows</title></head>"
                + "<body><outline text=\"Science\"><outline type=\"rss\" text=\"Deep Field\" xmlUrl=\" https://feeds.example/deep \"/>"
                + "<outline type=\"rss\" title=\"Old Roads\" xmlUrl=\"https://feeds.example/roads\"/></outline></body></opml>"));
        assertEquals("My shows", opml.title);
        assertEquals(2, opml.feeds.size());
        assertEquals("https://feeds.example/deep", opml.feeds.get(0).rssLink);
        assertEquals("Deep Field", opml.feeds.get(0).title);
        assertEquals("Old Roads", opml.feeds.get(1).title);
    }

    /** The gate's answer: "allowed", "login" or "email" (blocked for want of a login or a confirmed email). */
    private String gate() throws Exception {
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
        assertEquals("login", gate());

        account.signIn();
        assertEquals("email", gate());
        assertEquals(2, Settings.getInstance(account.app).getUserEmailConfirmedState());

        Settings.getInstance(account.app).setUserEmailConfirmedState(1);
        assertEquals("allowed", gate());
    }
}
