/*
 * Runs download work inside a JobScheduler job, or hands the request to the service when it is
 * already running. scheduleNow checks the running services. If this service is found, it posts a
 * DownloadJobServiceRequest on the EventBus, which onEvent receives. Otherwise it schedules job
 * JOB_ID with the reason and the unconditional flag as extras, which onStartJob reads. Both paths
 * end in DownloadWork.addWork. DownloadWork later calls back jobFinished(boolean) through
 * IDownloadJobListener to end the job it was given.
 */
package fm.player.downloads.downloadmanager;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import de.greenrobot.event.EventBus;

import fm.player.eventsbus.Events;


public class DownloadJobService extends JobService implements  DownloadWork.IDownloadJobListener {
    private static final String TAG = DownloadJobService.class.getSimpleName();
    /**
     * Every schedule call uses this same id. Under JobScheduler, a new schedule replaces a pending
     * job with the same id rather than adding a second job.
     */
    public static final int JOB_ID = 2;
    private static final String ACTION = "fm.player.downloads.downloadmanager.downloadjobservice.ACTION";

    private JobParameters mJobParameters;
    private DownloadWork mDownloadWork;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onEvent receive requests while this instance is alive. onDestroy
        // undoes it, so events posted after destruction reach no instance.
        EventBus.getDefault().register(this);
        // construct and setup doing download work
        mDownloadWork = new DownloadWork(this, this);
        mDownloadWork.onCreate();
    }

    private void addDowndloadWork(String reason, boolean unconditional){
        mDownloadWork.addWork(reason, unconditional);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDownloadWork.onDestroy();
    }

    public void onEvent(Events.DownloadJobServiceRequest event) {
        addDowndloadWork(event.action, event.unconditional);
    };

    @Override
    public boolean onStartJob(JobParameters jobParams) {
        // Kept so the listener-style jobFinished(boolean) can later end this particular job.
        mJobParameters = jobParams;
        addDowndloadWork(jobParams.getExtras().getString(ACTION, null),
                jobParams.getExtras().getBoolean("fm.player.EXTRAS_DOWNLOAD_UNCONDITIONAL", false));
        // Returning true tells the system the work continues asynchronously, and the job stays
        // active until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParams) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }


    /**
     * Called by DownloadWork. It does nothing if no job has started in this instance, for example
     * when work arrived only through onEvent.
     */
    @Override
    public void jobFinished(boolean needsReschedule) {
        if (mJobParameters != null) {
            jobFinished(mJobParameters, needsReschedule);
        }
    }

    /**
     * Matches running services by fully qualified class name. Only services that
     * getRunningServices reports to this caller can be found.
     */
    private static boolean isServiceRunning(Context context){

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadJobService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void scheduleNow(Context context, String reason){
        scheduleNow(context, reason,false);
    }

    public static void scheduleNow(Context context, String reason, boolean unconditional){

        if (isServiceRunning(context)){
            EventBus.getDefault().post(new Events.DownloadJobServiceRequest(reason, unconditional));
            return;
        }



        PersistableBundle extras = new PersistableBundle();
        extras.putString(ACTION, reason);

        // The key is written only when true. onStartJob falls back to false when the key is
        // absent.
        if (unconditional){
            extras.putBoolean("fm.player.EXTRAS_DOWNLOAD_UNCONDITIONAL", true);
        }

        ComponentName component = new ComponentName(context, DownloadJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, component);
        // A zero override deadline lets the job run right away instead of waiting for other
        // criteria.
        builder.setOverrideDeadline(0);
        builder.setExtras(extras);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());

    }

}
