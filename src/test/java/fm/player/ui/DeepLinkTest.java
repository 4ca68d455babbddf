package fm.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.ui.settings.about.ReportProblemActivity;

import host.DescendantNotifyingContentResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DescendantNotifyingContentResolver.class)
public class DeepLinkTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    /** Runs the main looper until the activity starts another one, or 10 s pass. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void webLinkToASeriesOpensTheSeriesScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/series/deep-field"));
        Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent next = nextStarted(activity);
        assertNotNull(next);
        assertEquals(SeriesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("fm.player.EXTRAS_ARG_SERIES_ID"));
        try (Cursor c = app.getContentResolver().query(ApiContract.Series.getSeriesUri("2003"), new String[]{"series_title"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Deep Field", c.getString(0));
        }
        assertTrue(activity.isFinishing());

        // The series screen then lists the series' four episodes under its header.
        Activity screen = Robolectric.buildActivity(SeriesDetailActivity.class, next).setup().get();
        ServerAccount.waitFor(() -> {
            ListView list = screen.findViewById(android.R.id.list);
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4;
        });
    }

    @Test
    public void supportAddAndDownloadLinksOpenTheirScreens() {
        String[][] links = {{"support", ReportProblemActivity.class.getName()}, {"add", fm.player.importing.ImportActivity.class.getName()},
                {"download", MainActivity.class.getName()}};
        for (String[] link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/" + link[0]));
            Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, intent).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void webLinkToAnEpisodeStoresItAndOpensTheEpisodeScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/series/deep-field/counting-galaxies"));
        Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent next = nextStarted(activity);
        assertEquals(EpisodeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiContract.Episodes.getEpisodeUri("3030"), next.getParcelableExtra("fm.player.EXTRAS_ARG_EPISODE_URI"));
        try (Cursor c = app.getContentResolver().query(ApiContract.Episodes.getEpisodeUri("3030"), new String[]{"episode_title"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Counting galaxies", c.getString(0));
        }
    }

    @Test
    public void linkTheServerDoesNotKnowOpensInABrowserOverTheApp() throws Exception {
        String url = "https://podcasts.example/series/no-such-series";
        Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        // Both are started from the background task, which then finishes the link screen.
        ServerAccount.waitFor(activity::isFinishing);
        Intent first = nextStarted(activity);
        Intent second = nextStarted(activity);
        Intent web = WebActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(MainActivity.class.getName(), (web == first ? second : first).getComponent().getClassName());
    }
}
