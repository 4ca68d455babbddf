package fm.player.services;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import fm.player.utils.Alog;

/**
 * A JobIntentService whose queue can be cleared: clearQueue drops the work still waiting for a
 * service (and stops the job that runs it), so a later request is not held up behind work that
 * no longer matters. Subclasses declare their job id as a public static int JOB_ID, the id they
 * pass to JobIntentService.enqueueWork.
 */
public abstract class QueueJobIntentService extends JobIntentService {

    private static final String TAG = "QueueJobIntentService";

    public QueueJobIntentService() {
    }

    /** name only labels the service in the logs. */
    public QueueJobIntentService(String name) {
    }

    /** Cancels the queued work of service, a QueueJobIntentService subclass. */
    public static void clearQueue(Context context, Class<? extends QueueJobIntentService> service) {
        int jobId;
        try {
            jobId = service.getField("JOB_ID").getInt(null);
        } catch (ReflectiveOperationException e) {
            Alog.e(TAG, "clearQueue: no JOB_ID in " + service.getName(), e);
            return;
        }
        Alog.addLogMessage(TAG, "clearQueue: " + service.getSimpleName() + " job " + jobId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                scheduler.cancel(jobId);
            }
        } else {
            context.stopService(new Intent(context, service));
        }
    }

    /** True when no more work of service is waiting to run after the current item. */
    public static boolean isContinue(Context context, Class<? extends QueueJobIntentService> service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        try {
            int jobId = service.getField("JOB_ID").getInt(null);
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            return scheduler == null || scheduler.getPendingJob(jobId) == null;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /** Logs each work item; subclasses call it first and then handle the intent. */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Alog.addLogMessage(TAG, getClass().getSimpleName() + " onHandleWork: " + intent.getAction());
    }
}
