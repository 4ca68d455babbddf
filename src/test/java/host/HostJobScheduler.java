/*
 * Part of the host (see Launch): the system's JobScheduler. Robolectric's records the jobs an app
 * schedules, drops the work it enqueues with them and never runs them. This one keeps one schedule
 * for the device (every context's JobScheduler sees the same jobs) and runs the jobs as the system
 * does: each once it is due (its delay, or a periodic job's interval, passed on the looper's clock,
 * or its override deadline reached) and its network, charging and idle constraints hold. It
 * creates and binds the job's service (HostServices) and starts the job through the service's
 * binder; the job takes its enqueued work in order with dequeueWork (a JobIntentService handles
 * each item off the main thread) and ends with jobFinished or when no work is left; then the
 * service is let go and the job dropped, or due again after its interval.
 */
package host;

import android.app.Application;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class HostJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

  private static final class Job {
    JobInfo info;
    long scheduledAt;
    final ArrayDeque<JobWorkItem> work = new ArrayDeque<>();
    boolean running;
    HostServices.Running service;
    IJobService binder;
    JobParameters params;

    /** When it is due: its delay, or a periodic job's interval less its flex, after it was scheduled. */
    long due() {
      return scheduledAt + (info.isPeriodic() ? info.getIntervalMillis() - info.getFlexMillis() : info.getMinLatencyMillis());
    }

    /** Its override deadline (a JobIntentService's work has one of 0): it then runs whatever the constraints. */
    long deadline() {
      return !info.isPeriodic() && info.hasLateConstraint() ? scheduledAt + info.getMaxExecutionDelayMillis() : Long.MAX_VALUE;
    }
  }

  // By id, in the order scheduled, for this test's Application (the system keeps them per device).
  private static final Map<Integer, Job> jobs = new LinkedHashMap<>();
  private static Application jobsOf;
  private static Handler main;
  private static final Runnable RUN_DUE = HostJobScheduler::runDue;
  private static int workIds;

  private static Map<Integer, Job> jobs() {
    if (jobsOf != RuntimeEnvironment.getApplication()) {
      jobs.clear();
      main = new Handler(Looper.getMainLooper());
      jobsOf = RuntimeEnvironment.getApplication();
    }
    return jobs;
  }

  @Implementation
  @Override
  public int schedule(JobInfo info) {
    return add(info, null);
  }

  @Implementation
  @Override
  public int enqueue(JobInfo info, JobWorkItem work) {
    return add(info, work);
  }

  @Implementation
  @Override
  public void cancel(int id) {
    synchronized (jobs) {
      Job job = jobs().remove(id);
      if (job != null && job.running) stop(job);
    }
  }

  @Implementation
  @Override
  public void cancelAll() {
    synchronized (jobs) {
      for (Job job : jobs().values()) {
        if (job.running) stop(job);
      }
      jobs().clear();
    }
  }

  @Implementation
  @Override
  public List<JobInfo> getAllPendingJobs() {
    List<JobInfo> all = new ArrayList<>();
    synchronized (jobs) {
      for (Job job : jobs().values()) all.add(job.info);
    }
    return all;
  }

  @Implementation
  @Override
  public JobInfo getPendingJob(int id) {
    synchronized (jobs) {
      Job job = jobs().get(id);
      return job == null ? null : job.info;
    }
  }

  /** schedule() replaces a job of the same id (stopping it if it runs); enqueue() adds work to it. */
  private static int add(JobInfo info, JobWorkItem work) {
    synchronized (jobs) {
      Job job = jobs().get(info.getId());
      if (job == null || work == null) {
        if (job != null && job.running) stop(job);
        job = new Job();
        jobs().remove(info.getId());
        jobs().put(info.getId(), job);
        job.scheduledAt = SystemClock.uptimeMillis();
      }
      job.info = info;
      if (work != null) {
        work.setWorkId(++workIds);
        job.work.add(work);
      }
    }
    HostServices.onMain(RUN_DUE);
    return JobScheduler.RESULT_SUCCESS;
  }

  /** Starts the jobs that may run; on the main thread. */
  private static void runDue() {
    List<Job> due = new ArrayList<>();
    long now = SystemClock.uptimeMillis(), look = Long.MAX_VALUE;
    synchronized (jobs) {
      for (Job job : jobs().values()) {
        if (job.running) continue;
        if (job.deadline() <= now || job.due() <= now && constraintsHold(job.info)) {
          job.running = true;
          due.add(job);
        } else {
          look = Math.min(look, Math.min(job.deadline(), job.due() > now ? job.due() : Long.MAX_VALUE));
        }
      }
    }
    // Looks again when the next job comes due; a change of the jobs or their work looks at once.
    synchronized (jobs) {
      main.removeCallbacks(RUN_DUE);
      if (look != Long.MAX_VALUE) main.postAtTime(RUN_DUE, look);
    }
    for (Job job : due) {
      JobInfo info = job.info;
      try {
        job.service = HostServices.get(info.getService());
        job.service.jobs++;
        job.binder = IJobService.Stub.asInterface(job.service.controller.get().onBind(new Intent().setComponent(info.getService())));
        job.params = new JobParameters(new Callback(job), null, info.getId(), info.getExtras(), info.getTransientExtras(),
            info.getClipData(), info.getClipGrantFlags(), job.deadline() <= now, info.isExpedited(), info.isUserInitiated(), null, null, null);
        job.binder.startJob(job.params);
      } catch (RemoteException | RuntimeException e) {
        // The app's process would die here; the job ends as the system ends it then.
        e.printStackTrace();
        finish(job, false);
      }
    }
  }

  /** The device's state that the job asks for: not idle (the user is using it), charging, a connection. */
  private static boolean constraintsHold(JobInfo info) {
    Context app = RuntimeEnvironment.getApplication();
    if (info.isRequireDeviceIdle()) return false;
    if (info.isRequireCharging()) {
      Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) return false;
    }
    if (info.getNetworkType() != JobInfo.NETWORK_TYPE_NONE) {
      NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      if (network == null || !network.isConnected()) return false;
      if (info.getNetworkType() == JobInfo.NETWORK_TYPE_UNMETERED && network.getType() != ConnectivityManager.TYPE_WIFI) return false;
    }
    return true;
  }

  /** Asks a running job to stop (cancelled or replaced); it ends when its service acknowledges. */
  private static void stop(Job job) {
    job.work.clear();
    HostServices.onMain(() -> {
      try {
        job.binder.stopJob(job.params);
      } catch (RemoteException | RuntimeException e) {
        finish(job, false);
      }
    });
  }

  /** The job ended: its service is let go, and the job dropped unless it is periodic or has new work. */
  private static void finish(Job job, boolean reschedule) {
    synchronized (jobs) {
      if (!job.running) return;
      job.running = false;
      if (jobs().get(job.info.getId()) == job) {
        if (job.info.isPeriodic()) {
          // The next period starts when this one ends.
          job.scheduledAt += job.info.getIntervalMillis();
        } else if (reschedule) {
          job.scheduledAt = SystemClock.uptimeMillis() + job.info.getInitialBackoffMillis();
        } else if (job.work.isEmpty()) {
          jobs().remove(job.info.getId());
        }
      }
    }
    HostServices.onMain(() -> {
      if (job.service != null) {
        job.service.jobs--;
        HostServices.release(job.service);
      }
      runDue();
    });
  }

  /** The system's side of the binder a job's service talks to. */
  private static final class Callback extends IJobCallback.Stub {
    private final Job job;

    Callback(Job job) {
      this.job = job;
    }

    @Override
    public void acknowledgeStartMessage(int jobId, boolean ongoing) {
      if (!ongoing) finish(job, false);
    }

    @Override
    public void acknowledgeStopMessage(int jobId, boolean reschedule) {
      finish(job, reschedule);
    }

    @Override
    public JobWorkItem dequeueWork(int jobId) {
      synchronized (jobs) {
        JobWorkItem item = job.work.poll();
        if (item == null) finish(job, false);
        return item;
      }
    }

    @Override
    public boolean completeWork(int jobId, int workId) {
      return true;
    }

    @Override
    public void jobFinished(int jobId, boolean reschedule) {
      finish(job, reschedule);
    }

    @Override
    public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) {
    }

    @Override
    public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) {
    }

    @Override
    public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
    }

    @Override
    public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long download, long upload) {
    }

    @Override
    public void setNotification(int jobId, int id, Notification notification, int policy) {
    }
  }
}
