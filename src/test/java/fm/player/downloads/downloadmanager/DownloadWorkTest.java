package fm.player.downloads.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import de.greenrobot.event.EventBus;
import fm.player.ServerAccount;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.SelectionsHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.downloads.manual.ManualDownloadsIntentServiceTest;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.EpisodeUtils;

/** Automatic downloads of Play Later episodes under the user's "Wi-Fi and charging" condition. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkTest {
    @Rule
    public final ServerAccount account = new ServerAccount();
    private final Context app = account.app;

    @Before
    public void setUp() throws Exception {
        account.signIn();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Settings.getInstance(app).setDownloadPlayLater(1);
        // the user put an episode in Play Later
        EpisodeUtils.insertEpisodeInDB(app, new PlayerFmApiImpl(app).getEpisode("3020"));
        // insertEpisodeInDB writes on an AsyncTask; a pass started before the row stands finds nothing to queue
        ServerAccount.waitFor(() -> state() != null);
        SelectionsHelper.createSelection(app, "3020", Settings.getInstance(app).getUserPlayLaterChannelId(), System.currentTimeMillis(), null);
    }

    private void onWifi(boolean wifi) {
        account.setNetwork(wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE);
    }

    private String state() {
        return account.value(ApiContract.Episodes.getEpisodeUri("3020"), "episode_state_id", null);
    }

    /** One downloads pass, as DownloadJobService.scheduleNow hands it to the running job service. */
    private void downloadPass(java.util.concurrent.Callable<Boolean> done) throws Exception {
        ServiceController<DownloadJobService> job = Robolectric.buildService(DownloadJobService.class).create();
        try {
            EventBus.getDefault().post(new Events.DownloadJobServiceRequest("fm.player.ACTION_DOWNLOAD_EPISODES", false));
            ServerAccount.idleUntil(done);
            Thread.sleep(500);
        } finally {
            job.destroy();
        }
    }

    @Test
    public void waitsForWifiAndChargingThenDownloads() throws Exception {
        onWifi(false);
        ManualDownloadsIntentServiceTest.setCharging(true);
        downloadPass(() -> "1".equals(state()));
        assertEquals("1", state());

        onWifi(true);
        ManualDownloadsIntentServiceTest.setCharging(false);
        downloadPass(() -> "3".equals(state()));
        assertNotEquals("3", state());

        ManualDownloadsIntentServiceTest.setCharging(true);
        downloadPass(() -> "3".equals(state()));
        assertEquals("3", state());
    }

    /** The onboarding's pass downloads only sponsored subscriptions; once a pass ends, a sync's pass takes the user's own. */
    @Test
    public void afterTheOnboardingsPassTheSubscriptionsDownload() throws Exception {
        fm.player.utils.ServiceHelper.ONBOARDING = true;
        onWifi(false);
        downloadPass(() -> "1".equals(state()));
        account.syncChannel(Settings.getInstance(app).getUserPrimeChannelId());
        onWifi(true);
        ManualDownloadsIntentServiceTest.setCharging(true);
        downloadPass(() -> "3".equals(account.value(ApiContract.Episodes.getEpisodeUri("3010"), "episode_state_id", null)));
        assertEquals("3", account.value(ApiContract.Episodes.getEpisodeUri("3010"), "episode_state_id", null));
    }

    /** A sync asks for a downloads pass while WorkManager, set up from the app's configuration, schedules the app's other work. */
    @Test
    public void workManagersJobsLeaveTheDownloadJobScheduled() {
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(app,
                new androidx.work.Configuration.Builder(((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration()).setExecutor(Runnable::run).build(),
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(Runnable::run), true));
        DownloadJobService.scheduleNow(app, "fm.player.ACTION_DOWNLOAD_EPISODES");
        for (int i = 0; i < 3; i++) {
            fm.player.services.PreloadImagesIntoMemoryJobIntentService.enqueueWork(app, fm.player.services.PreloadImagesIntoMemoryJobIntentService.newIntentAll(app, "-1"));
        }
        android.app.job.JobInfo job = ((android.app.job.JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(DownloadJobService.JOB_ID);
        assertEquals(DownloadJobService.class.getName(), job == null ? null : job.getService().getClassName());
    }

    /**
     * A network change reaches the running downloads (the app's receiver posts it to them), and
     * the receiver's delayed pass, once Wi-Fi is back, lets the waiting downloads go on.
     */
    @Test
    public void wifiComingBackResumesTheWaitingDownloads() throws Exception {
        onWifi(false);
        ManualDownloadsIntentServiceTest.setCharging(true);
        ServiceController<DownloadJobService> job = Robolectric.buildService(DownloadJobService.class).create();
        try {
            EventBus.getDefault().post(new Events.DownloadJobServiceRequest("fm.player.ACTION_DOWNLOAD_EPISODES", false));
            ServerAccount.waitFor(() -> "1".equals(state()));
            onWifi(true);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // the receiver's delayed pass (ServiceHelper.downloadEpisodes), as scheduleNow hands it to the running job service
            EventBus.getDefault().post(new Events.DownloadJobServiceRequest("fm.player.ACTION_DOWNLOAD_EPISODES", false));
            ServerAccount.idleUntil(() -> "3".equals(state()));
            assertEquals("3", state());
        } finally {
            job.destroy();
        }
    }
}
