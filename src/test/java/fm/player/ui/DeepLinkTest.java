/*
 * Follows web links through ParseDeepLinkActivity into the series, episode, report and main
 * screens, then works those screens as a user would. Along the way it checks stored rows, server
 * state and the activities started. Link handling often finishes in background work, so
 * nextStarted idles the main looper and polls for the next started intent. ServerAccount.waitFor
 * and idleUntil wait until list counts or texts appear. dialogText finds a view by its exact text
 * and is shared with the other UI tests. The DescendantNotifyingContentResolver shadow is
 * installed for every test here.
 */
package fm.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.ui.settings.about.ReportProblemActivity;

import host.DescendantNotifyingContentResolver;

import java.time.Duration;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DescendantNotifyingContentResolver.class)
public class DeepLinkTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    /** Runs the main looper until the activity starts another one, or 10 s pass. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round first runs what is queued on the
        // main looper, so work posted from background threads can start an activity.
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts.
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
        // The slug deep-field resolved to series 2003, whose title is now in the local provider.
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

        // A tap on an episode's title (scrolled to, below the header) opens the episode.
        ListView list = screen.findViewById(android.R.id.list);
        // Scrolling to the first row after the headers makes the episode row views exist before
        // their text is searched; idling a second lets the list lay them out.
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // dialogText returns the title's TextView; the loop then climbs to its nearest clickable
        // ancestor, the row that takes the click.
        View title = dialogText(list, "Counting galaxies");
        while (!title.isClickable()) title = (View) title.getParent();
        // The finger goes down on the row, which its touch listeners see, then the click follows.
        long now = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The cancel ends the gesture without producing a click, so performClick below delivers
        // exactly one.
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        title.performClick();
        assertEquals(EpisodeDetailActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    private static int episodeRows(ListView list) {
        // Adapter count minus header and footer views: one header, four episodes and one footer
        // give 6 - 1 - 1 = 4.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of the shown dialog whose text is the given one, or null. */
    public static View dialogText(View root, String text) {
        // Searches depth-first from root. A TextView whose text equals the string is returned at
        // once; otherwise each child of a ViewGroup is searched in order and the first match wins.
        // contentEquals compares characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = dialogText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void seriesScreenMenusReportAProblemAndSearchTheShowsEpisodes() throws Exception {
        account.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/series/old-roads"));
        // The intent the link screen started is passed straight into the series screen, so the
        // series loads as it would from a tapped link.
        Activity screen = Robolectric.buildActivity(SeriesDetailActivity.class,
                nextStarted(Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get())).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        ServerAccount.waitFor(() -> list.getAdapter() != null && episodeRows(list) == 4);

        // The header's sort label opens the sort order dialog.
        View sort = dialogText(screen.getWindow().getDecorView(), "Sort order");
        while (!sort.isClickable()) sort = (View) sort.getParent();
        sort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sort dialog is a fragment; after idling, its tag in the support fragment manager
        // shows it was added.
        assertNotNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("SortOrderEpisodesDialogFragment"));

        // Toolbar menu, "Report a problem": the fetch dialog, whose report button files a ticket on the server.
        ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.menu_series_report_problem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog is the report dialog that the menu action just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_problem).performClick();
        ServerAccount.waitFor(() -> !ServerState.tickets(account.server).isEmpty());
        // The first report the server holds carries record id 2005.
        assertEquals("2005", ServerState.tickets(account.server).get(0).get("recordID").getAsString());

        // The show's menu, "Search this show's episodes": the search box opens, and typing lists only the matches.
        EditText box = screen.findViewById(R.id.search_edit_text);
        assertFalse(box.isShown());
        View menu = screen.findViewById(R.id.menu_button);
        // A positive width shows the menu button has been laid out.
        assertTrue(menu.getWidth() > 0);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search entry's label is found in the menu dialog; its grandparent is the item view
        // that takes the click.
        View search = dialogText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.menu_search_series_episodes_hint));
        ((View) search.getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(box.isShown());
        box.setText("roman");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Typing roman narrows the four episodes to one; the wait covers the search's background
        // fetch.
        ServerAccount.waitFor(() -> episodeRows(list) == 1);

        // A search with no match lists none and says so, with no wordless buttons beside the words.
        box.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerAccount.waitFor(() -> episodeRows(list) == 0);
        // The no-results views live inside the list, so scrolling to its last position lays them
        // out before they are looked up.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(list, app.getString(R.string.search_no_results_title)).isShown());
        assertTrue(dialogText(list, app.getString(R.string.search_no_results_subtitle)).isShown());
        // The empty-state action button is present in the list but not shown.
        assertFalse(list.findViewById(R.id.empty_action_button).isShown());

        // Deleting the text lists all four again, and they stay once the show's play stats have loaded.
        box.setText("");
        ServerAccount.waitFor(() -> episodeRows(list) == 4);
        // The pause lets later loads such as the play stats land, and the count is checked again
        // after they run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, episodeRows(list));
    }

    /** The toolbar menu's "Related shows", once the screen has loaded: its overlay lists the series related to the show, and no "Nothing found". */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void relatedShowsListsTheRelatedSeries() throws Exception {
        // Runs on a 411 by 891 dp screen set by the qualifiers; the link resolves and the screen
        // loads its four episodes before the menu is used.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/series/deep-field"));
        Activity screen = Robolectric.buildActivity(SeriesDetailActivity.class,
                nextStarted(Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get())).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        ServerAccount.waitFor(() -> list.getAdapter() != null && episodeRows(list) == 4);
        // the series' info shows its related series first (Cell by Cell, of the same network)
        ServerAccount.idleUntil(() -> dialogText(screen.getWindow().getDecorView(), "Cell by Cell") != null);
        ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.menu_related_series, 0);
        // The overlay list is looked up after the menu action, then waited on until the related
        // title appears in it.
        View related = screen.findViewById(R.id.related_series_list);
        ServerAccount.idleUntil(() -> dialogText(related, "Cell by Cell") != null);
        assertTrue(related.isShown());
        assertNotNull(dialogText(related, "Cell by Cell"));
        // and no "Nothing found" under them
        View nothingFound = dialogText(related, app.getString(R.string.catalogue_empty_screen_empty_screen_title));
        // Passes when the empty-state title is either absent from the overlay or present but
        // hidden.
        assertFalse(nothingFound != null && nothingFound.isShown());
    }

    @Test
    public void supportAddAndDownloadLinksOpenTheirScreens() {
        // Each pair is a link path and the activity it must start. These three start during setup,
        // so the intent is read once with no polling.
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
    public void theSupportLinksReportScreenShowsItsLogsAndSettingsFromTheirButtons() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/support"));
        Activity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Activity screen = Robolectric.buildActivity(ReportProblemActivity.class, shadowOf(parse).getNextStartedActivity()).setup().get();
        // Each pair is a button label and the list view it must reveal.
        Object[][] buttons = {{"View logs", R.id.logs_list}, {"View settings", R.id.settings_list}};
        for (Object[] button : buttons) {
            View tapped = dialogText(screen.getWindow().getDecorView(), (String) button[0]);
            while (!tapped.isClickable()) tapped = (View) tapped.getParent();
            tapped.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.findViewById((Integer) button[1]).isShown());
            // The up control closes the container, so each button is tried from the closed state.
            screen.findViewById(R.id.view_container_up).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.findViewById(R.id.view_container).isShown());
        }
    }

    @Test
    public void theReportScreenGivesBackTheDescriptionLeftInItMinutesBefore() {
        ActivityController<ReportProblemActivity> left = Robolectric.buildActivity(ReportProblemActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.problem_description)).setText("Episodes stop after a minute");
        // The first screen is destroyed and a new one is built with no saved-state bundle, so the
        // text that reappears was kept outside the activity instance.
        left.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(ReportProblemActivity.class).setup().get();
        assertEquals("Episodes stop after a minute", ((EditText) again.findViewById(R.id.problem_description)).getText().toString());
    }

    @Test
    public void webLinkToAnEpisodeStoresItAndOpensTheEpisodeScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/series/deep-field/counting-galaxies"));
        Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();
        Intent next = nextStarted(activity);
        assertEquals(EpisodeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The episode screen gets episode 3030's content URI as a parcelable extra, and that
        // episode's title is already stored locally.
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
        // Waiting for finishing first means both starts are already queued before they are read
        // one after the other.
        Intent first = nextStarted(activity);
        Intent second = nextStarted(activity);
        // The two starts come in no fixed order, so the web one is picked by class name and the
        // other must be MainActivity.
        Intent web = WebActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(MainActivity.class.getName(), (web == first ? second : first).getComponent().getClassName());
    }
}
