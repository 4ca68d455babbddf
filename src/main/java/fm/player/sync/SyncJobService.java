/*
 * Runs the scheduled sync job on its own background thread. onStartJob hands runSyncJob to a
 * single-thread executor and returns true, so the job stays active until runSyncJob calls
 * jobFinished. runSyncJob either runs a full sync, when auto update is on and the interval has
 * passed, or only downloads episodes. onStopJob and onDestroy interrupt the pending work through
 * the stored future.
 */
package fm.player.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import fm.player.App;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ServiceHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SyncJobService extends JobService {
    private static final String TAG = "SyncJobService";

    public static final int SYNC_JOB_ID = 1;
    /**
     * Holds the most recently submitted work, so stop and destroy can cancel it.
     */
    private Future<?> jobFuture;

    public SyncJobService() {
        jobFuture = null;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        if (params == null) {
            Alog.addLogMessage(TAG, "params is NULL");
            // Returning false tells the scheduler that no work is running for this job.
            return false;
        }

        // A new executor is created for each job start.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        jobFuture = executor.submit(() -> runSyncJob(params));
        executor.shutdown();

        return true;
    }

    private void runSyncJob(JobParameters params) {
        ServiceHelper mServiceHelper = ServiceHelper.getInstance(this);

        Alog.addLogMessage(TAG, "onStartJob: " + params.getJobId());

        boolean canRunNetworkOperation = DeviceAndNetworkUtils.canRunNetworkOperation(this, false);

        if (canRunNetworkOperation) {
            mServiceHelper.uploadBatch();
            Alog.addLogMessage(TAG, "canRunNetworkOperation");

            // grab current interval settings
            long mUpdateInterval = Settings.getInstance(this).getUpdateInterval();
            // A stored interval of 1 is replaced by the adaptive interval from the connection
            // settings.
            if (mUpdateInterval == 1) {
                mUpdateInterval = Settings.getInstance(this).connections().getAdaptiveSyncInterval();
            }

            // timeDiff in milliseconds
            long timeLastUpdate = App.getSharedPreferences(this).getLong("PREF_LAST_SYNC_TIME", 0);
            // If no sync time is stored, the default of 0 makes the difference the full current
            // epoch time, so any positive interval counts as passed.
            long timeDiff = System.currentTimeMillis() - timeLastUpdate;

            // The interval is compared directly with the millisecond difference. With an interval
            // of 3,600,000 and a last sync two hours ago, 7,200,000 exceeds it and a full sync
            // runs.
            if (Settings.getInstance(this).getAutoUpdate() != ConnectionSettings.AUTO_UPDATE_NEVER && mUpdateInterval > 0 && mUpdateInterval < timeDiff) {
                Alog.addLogMessage(TAG, "Interval passed since last update so update now.");
                mServiceHelper.synchronizeApp(false);
            } else {
                mServiceHelper.downloadEpisodes("SyncJobService  CanRunNetworkOperation is true");
            }
        } else {
            mServiceHelper.downloadEpisodes("SyncJobService. canRunNetworkOperation is false");
            Alog.addLogMessage(TAG, "offline");
        }

        Alog.saveLogs(this);

        // false means the job is not rescheduled.
        jobFinished(params, false);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (jobFuture != null) {
            jobFuture.cancel(true);
        }
        // Cancels with interruption and asks the scheduler not to retry.
        return false;
    }

    @Override
    public void onDestroy(){
        if (jobFuture != null) {
            jobFuture.cancel(true);
        }

        super.onDestroy();
    }
}
