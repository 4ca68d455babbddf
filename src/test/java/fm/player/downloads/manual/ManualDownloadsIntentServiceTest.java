/*
 * Robolectric tests that drive the manual-download worker and the screens around it for a
 * signed-in test account. Most tests build the worker's input with ManualDownloadsHelper, run
 * ManualDownloadsIntentService.doWork directly through runWorker, then read selection and episode
 * rows through the ServerAccount rule's count and value helpers. setUp fixes the device state
 * first: signed in, on battery, with free storage. The UI tests open EpisodeDetailActivity or the
 * deep-link and main screens. They click through dialogs and tabs, idling the main looper or
 * polling with ServerAccount.waitFor and idleUntil until the screen or database shows the expected
 * state.
 */
package fm.player.downloads.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;
import fm.player.ServerAccount;
import fm.player.data.providers.ApiContract;
import fm.player.downloads.downloadmanager.DownloadJobService;
import fm.player.eventsbus.Events;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.fragments.dialog.DownloadNowWarningDialogFragment;
import fm.player.ui.utils.EpisodeUtils;

@RunWith(RobolectricTestRunner.class)
public class ManualDownloadsIntentServiceTest {
    /**
     * The rule gives each test its account, application context and query helpers, and JUnit
     * applies it around every test method.
     */
    @Rule
    public final ServerAccount account = new ServerAccount();
    /**
     * Read from the rule when the test instance is built, so it is the same context the rule's
     * queries use.
     */
    private final Context app = account.app;

    /**
     * Runs before each test so every worker run starts signed in, on battery and with free
     * storage.
     */
    @Before
    public void setUp() throws Exception {
        // downloads run only for a signed-in user
        account.signIn();
        // The battery state is given outright because Robolectric sends no battery broadcast for
        // the app to read.
        setCharging(false);
        // the device's storage has room (Robolectric reports 0 bytes free unless told)
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    /** The device's battery broadcast (sticky on a phone; Robolectric sends none by itself). */
    public static void setCharging(boolean charging) {
        // Only the status extra is filled in: true maps to BATTERY_STATUS_CHARGING, false to
        // BATTERY_STATUS_DISCHARGING.
        android.content.Intent battery = new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, charging ? android.os.BatteryManager.BATTERY_STATUS_CHARGING
                        : android.os.BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Static and sent through the running application, so other test classes can call it.
        // Being sticky, a later registerReceiver call for this action returns the intent.
        org.robolectric.RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    /**
     * Counts selection rows pairing the episode with the channel: 1 means it is there, 0 that it
     * is not, and 2 or more would expose a duplicate row.
     */
    private int selections(String episodeId, String channelId) {
        return account.count(ApiContract.Selections.getSelectionsUri(), "selections_episode_id=? AND selections_channel_id=?", episodeId, channelId);
    }

    /**
     * Returns the column as text, so states are compared as strings such as "3".
     */
    private String episodeColumn(String episodeId, String column) {
        return account.value(ApiContract.Episodes.getEpisodeUri(episodeId), column, null);
    }

    /** Runs the worker as WorkManager runs it, on the intent the app's helper builds. */
    private void runWorker(android.content.Intent intent) {
        // Builds WorkerParameters the way WorkManager would: a fresh random id, the intent's
        // extras turned into input Data, no tags, default runtime extras and run attempt 0.
        // Runnable::run is the executor, so posted work runs on the calling thread.
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(),
                fm.player.data.common.DataUtils.dataFromIntent(intent), java.util.Collections.emptyList(),
                new androidx.work.WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork runs synchronously, and any result other than Success (retry or failure) fails
        // the test at once.
        assertTrue(new ManualDownloadsIntentService(app, params).doWork() instanceof androidx.work.ListenableWorker.Result.Success);
    }

    @Test
    public void downloadNowFetchesTheServersFileAndDeleteRemovesIt() throws Exception {
        // Queues episode 3010 of series 2001; afterwards exactly one selection must join it to
        // channel -4.
        runWorker(ManualDownloadsHelper.addManualDownloadIntent(app, "3010", "Test", "2001"));
        assertEquals(1, selections("3010", "-4"));
        // the worker asked for a downloads pass
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The pending job under DownloadJobService.JOB_ID shows the worker asked for a downloads
        // pass. JobScheduler does not run it here.
        assertNotNull(jobs.getPendingJob(DownloadJobService.JOB_ID));

        // The job runs: the service takes the request and downloads the episode's media.
        ServiceController<DownloadJobService> job = Robolectric.buildService(DownloadJobService.class).create();
        // The try makes sure the created service is destroyed even when a wait or assertion fails.
        try {
            // The service is only created, not started, and the request reaches it as an event on
            // the default bus.
            EventBus.getDefault().post(new Events.DownloadJobServiceRequest("fm.player.ACTION_DOWNLOAD_EPISODES", false));
            // The download happens off the test thread, so the test polls the episode row until
            // its state column reads "3" instead of asserting at once.
            ServerAccount.waitFor(() -> "3".equals(episodeColumn("3010", "episode_state_id")));
            assertEquals("3", episodeColumn("3010", "episode_state_id"));
            java.io.File file = new java.io.File(episodeColumn("3010", "episode_local_url"));
            // 44 + 8000 * 2 = 16,044 bytes. The file on disk must be exactly this long, so a
            // truncated or partial download fails here.
            assertEquals(44 + 8000 * 2, file.length());

            // Removing with the same arguments must leave no channel -4 selection and exactly one
            // under channel -5.
            runWorker(ManualDownloadsHelper.removeManualDownloadIntent(app, "3010", "Test", "2001"));
            assertEquals(0, selections("3010", "-4"));
            assertEquals(1, selections("3010", "-5"));
        } finally {
            job.destroy();
        }
    }

    @Test
    public void downloadNowFromTheEpisodeMenuQueuesTheEpisodeAfterTheDataWarning() throws Exception {
        // setup drives the activity through create, start and resume, so its fragment manager can
        // show the warning dialog.
        FragmentActivity activity = Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(app, ApiContract.Episodes.getEpisodeUri("3010"), false)).setup().get();
        // the episode menu's "Download" asks first: "Download now", then OK on the mobile-data warning
        EpisodeUtils.addManualDownload(activity, "3010", "Episode detail view", "2001", false);
        // Idling runs the posted work that shows the dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The same MaterialDialog stays open for both steps, with its negative button relabelled
        // between them.
        MaterialDialog dialog = (MaterialDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DownloadNowWarningDialogFragment")).getDialog();
        // Each step's label is asserted before its click, so a change in the order or wording of
        // the two steps fails here.
        for (String button : new String[]{"Download now", "OK"}) {
            assertEquals(button, dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
            dialog.getActionButton(DialogAction.NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The episode is queued asynchronously after the last click, so the test waits for the
        // selection instead of asserting.
        ServerAccount.waitFor(() -> selections("3010", "-4") == 1);
    }

    /** The Downloads tab and the series' screen list a downloaded episode once, though the manual downloads and the downloaded playlist both hold it. */
    @Test
    public void aDownloadedEpisodeInTwoChannelsIsListedOnce() throws Exception {
        runWorker(ManualDownloadsHelper.addManualDownloadIntent(app, "3010", "Test", "2001"));
        java.io.File file = java.io.File.createTempFile("3010", ".wav");
        // Marks the episode downloaded to the temp file's path, which makes it eligible for the
        // downloaded list.
        fm.player.downloads.downloadmanager.DownloadServiceHelper.updateEpisodeDownloaded(app, "3010", file.getPath(), 0, null);
        // the downloaded playlist's row, as the playlists service writes it
        fm.player.data.common.SelectionsHelper.createSelection(app, "3010", "-9", System.currentTimeMillis() + 1, null);
        // loadInBackground is called directly on the test thread, and try-with-resources closes
        // the cursor. With the episode in both channel -4 and channel -9, a query that joined it
        // twice would count 2 here.
        try (android.database.Cursor list = fm.player.data.common.EpisodesCursorLoaderHelper
                .getDownloadsDownloadedEpisodesListCursorLoader(app, true).loadInBackground()) {
            assertEquals(1, list.getCount());
        }
        // and the series' screen lists it once too
        try (android.database.Cursor series = app.getContentResolver().query(fm.player.data.providers.ApiContract.Series.getSeriesEpisodesUri("2001"),
                fm.player.data.providers.EpisodesSeriesQuery.projectionEpisodes(), "episode_id=?", new String[]{"3010"}, null)) {
            // The query is narrowed to episode 3010, so any count above 1 can only come from the
            // same episode appearing twice.
            assertEquals(1, series.getCount());
        }
    }

    /** The Download now warning tells Wi-Fi from mobile data, as the device reports its connection. */
    @Test
    public void theDataWarningSaysWhetherTheDeviceIsOnMobileData() {
        FragmentActivity activity = Robolectric.buildActivity(EpisodeDetailActivity.class,
                EpisodeDetailActivity.createIntent(app, ApiContract.Episodes.getEpisodeUri("3010"), false)).setup().get();
        // Messages are gathered in loop order: the Wi-Fi dialog first, then mobile.
        java.util.List<String> messages = new java.util.ArrayList<>();
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE}) {
            // The network type is switched before each dialog is shown, so each message reflects
            // the connection at that moment.
            account.setNetwork(type);
            // Tags differ per type: TYPE_WIFI (1) gives "warning1" and TYPE_MOBILE (0) gives
            // "warning0", so each lookup finds only its own dialog.
            DownloadNowWarningDialogFragment.newInstance("3010", "2001", true).show(activity.getSupportFragmentManager(), "warning" + type);
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("warning" + type)).getDialog();
            messages.add(((android.widget.TextView) dialog.findViewById(fm.player.R.id.message)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Download now uses mobile data when Wi-Fi is not available.",
                "You are on mobile data. Download anyway?"), messages);
    }

    /**
     * Walks the view tree depth first and collects the text of the first grandchild of each
     * TabViewWithCountBadge, so titles come out in layout order. The ViewGroup check in the loop
     * condition ends the recursion at plain views.
     */
    private static void tabTitles(android.view.View v, java.util.List<String> out) {
        if (v instanceof fm.player.ui.customviews.TabViewWithCountBadge) {
            out.add(((android.widget.TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) v).getChildAt(0)).getChildAt(0)).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) tabTitles(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /** The Downloads tab's pages, opened from a link to the app's downloads, carry their counts in their titles; a touch on a filter's word (Manual) selects it, again after a second touch and after another filter. */
    @Test
    public void theDownloadsTabsPagesAreTitledWithTheirCounts() throws Exception {
        // Same data as the previous test: one episode queued manually, marked downloaded, and also
        // selected under channel -9.
        runWorker(ManualDownloadsHelper.addManualDownloadIntent(app, "3010", "Test", "2001"));
        fm.player.downloads.downloadmanager.DownloadServiceHelper.updateEpisodeDownloaded(app, "3010", java.io.File.createTempFile("3010", ".wav").getPath(), 0, null);
        fm.player.data.common.SelectionsHelper.createSelection(app, "3010", "-9", System.currentTimeMillis() + 1, null);
        // The deep link's screen starts MainActivity. The test reads that intent from the shadow
        // and builds the activity itself.
        android.app.Activity link = Robolectric.buildActivity(fm.player.ui.ParseDeepLinkActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://podcasts.example/download"))).setup().get();
        android.app.Activity main = Robolectric.buildActivity(fm.player.ui.MainActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Counts load asynchronously, so each round clears and re-collects the titles until both
        // counts appear.
        ServerAccount.idleUntil(() -> {
            titles.clear();
            tabTitles(main.getWindow().getDecorView(), titles);
            return titles.contains("Downloaded (1)") && titles.contains("Queued (0)");
        });
        // After the wait, the full list must match these three titles in this order, so an extra
        // tab or a reordering fails.
        assertEquals(java.util.Arrays.asList("Downloaded (1)", "Queued (0)", "Errors (0)"), titles);
        main.findViewById(fm.player.R.id.navigation_downloads).performClick();
        ServerAccount.idleUntil(() -> fm.player.ui.DeepLinkTest.dialogText(main.getWindow().getDecorView(), "Manual") != null);
        // This view is captured before the touches, so the final check reads the same view
        // instance after all four of them.
        android.view.View manual = fm.player.ui.DeepLinkTest.dialogText(main.getWindow().getDecorView(), "Manual");
        // a second touch gives the list the adapter it holds again, and Manual after Subscriptions the one that Subscriptions replaced
        for (String filter : new String[]{"Manual", "Manual", "Subscriptions", "Manual"}) fm.player.ui.fragments.MainScreenSettingsTest.touch(main.getWindow().getDecorView(), filter);
        // Selection is read from the parent of the "Manual" text, the view that carries the
        // filter's selected state.
        assertTrue(((android.view.View) manual.getParent()).isSelected());
    }
}
