/*
 * Runnable that switches on a kind fixed at construction and performs one deferred action on
 * target, cast to the type that kind expects. Most kinds make a single UI or callback call. Kind 4
 * drains a JobRunner's queue on the current thread. Kind 9 passes a new kind-8 instance wrapping
 * itself to VideoAd.a, and that instance's run drives banner start-up. Any kind not listed binds a
 * remote service. A target of the wrong type for its kind fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.smaato.sdk.ng.viewability.NextGenViewabilityFriendlyObstruction;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.VideoAd;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskRunnable6 implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable6(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewGroup listGroup = ((PreferenceFragmentCompat) this.target).d;
                listGroup.focusableViewAvailable(listGroup);
                break;
            case 1:
                ((ProviderHolder) this.target).update();
                break;
            case 2:
                PendingDispatch pendingDispatch = (PendingDispatch) this.target;
                // The PendingDispatch is passed to its own dispatcher.
                pendingDispatch.dispatcher.dispatch(pendingDispatch);
                break;
            case 3:
                ((StaggeredGridLayoutManager) this.target).n();
                break;
            case 4:
                runNextJob();
                break;
            case 5:
                RefreshDrawable refreshDrawable = (RefreshDrawable) this.target;
                // needsRefresh is set before invalidateSelf, and refreshScheduled is cleared only
                // afterwards.
                refreshDrawable.needsRefresh = true;
                refreshDrawable.invalidateSelf();
                refreshDrawable.refreshScheduled = false;
                break;
            case 6:
                ((Toolbar) this.target).showOverflowMenu();
                break;
            case 7:
                ToolbarActionBar toolbarActionBar = (ToolbarActionBar) this.target;
                Window.Callback callback = toolbarActionBar.windowCallback;
                Menu menu = toolbarActionBar.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    // Item-change dispatch stays stopped while the menu is cleared and refilled.
                    // The finally block restarts it even when a callback throws, and it also runs
                    // on the return inside try.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If onCreatePanelMenu or onPreparePanel returns false, the menu is left
                    // empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 8:
                startBannerAd();
                break;
            case 9:
                ((VideoAd) this.target).a(new TaskRunnable6(this, 8));
                break;
            case 10:
                ((StateController) this.target).setState(0);
                break;
            case 11:
                ViewPager viewPager = (ViewPager) this.target;
                // Scroll state 0 is ViewPager's idle state; it is set before populate lays out the
                // pages again.
                viewPager.setScrollState(0);
                viewPager.populate();
                break;
            case 12:
                ((CallbackHolder) this.target).callback.fire();
                break;
            default:
                // The target's lock is held for the whole bind attempt, including logging and
                // error reporting.
                synchronized (((IgniteComponent) this.target).lock) {
                    Intent intent = new Intent();
                    intent.setClassName(((IgniteComponent) this.target).packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService");
                    IgniteComponent igniteComponent = (IgniteComponent) this.target;
                    Context context = igniteComponent.context;
                    if (context != null) {
                        try {
                            // The target itself serves as the ServiceConnection, and flag 1 is
                            // Context.BIND_AUTO_CREATE. A null context skips the bind silently.
                            context.bindService(intent, igniteComponent, 1);
                        } catch (Throwable th) {
                            Object[] objArr = {th};
                            com.fyber.inneractive.sdk.ignite.k igniteLogger = (com.fyber.inneractive.sdk.ignite.k) IgniteLogging.loggerRef.value;
                            if (igniteLogger != null) {
                                igniteLogger.e("Failed to bind IgniteRemoteService", objArr);
                            }
                            // Every failure is logged when a logger is set. A failure whose
                            // message mentions too many bind requests is only logged; every other
                            // failure is also reported as a general error.
                            if (th.getMessage() == null || !th.getMessage().contains("Too many bind requests")) {
                                MultiTypeDelegate.reportError(ErrorCode.ONE_DT_GENERAL_ERROR, CoroutineUtilsKt.buildError(th, ErrorReason.IGNITE_SERVICE_UNAVAILABLE));
                                break;
                            }
                        }
                    }
                }
        }
    }

    // The target here is the outer runnable posted by case 9; its own target is the VideoAd.
    private final void startBannerAd() {
        // Runs a chain of checks. Each failure logs a message and resets the target through
        // VideoAd.a(target, false), and most failures also call a(200). Playback starts only when
        // every check passes.
        com.smaato.sdk.ng.utils.Logger.d(VideoAd.G(), "Banner did start showing ad");
        // 202 is the value this method stores through a(202) before starting, so a repeated run
        // stops here while h still returns 202.
        if (((VideoAd) ((TaskRunnable6) this.target).target).h() == 202) {
            com.smaato.sdk.ng.utils.Logger.d(VideoAd.G(), "Banner already displays on screen");
            return;
        }
        // Failing this check returns before a(202), so h is left as it was.
        if (!((VideoAd) ((TaskRunnable6) this.target).target).isReady() || VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target) == null) {
            com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "Banner is not ready");
            VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target, false);
            return;
        }
        ((VideoAd) ((TaskRunnable6) this.target).target).a(202);
        ((VideoAd) ((TaskRunnable6) this.target).target).D();
        if (((VideoAd) ((TaskRunnable6) this.target).target).e() != null) {
            // e() is checked again while holding this runnable's monitor, so a value that has
            // become null since the outer test still takes the failure path.
            synchronized (this) {
                if (((VideoAd) ((TaskRunnable6) this.target).target).e() == null || ((VideoAd) ((TaskRunnable6) this.target).target).e().getAdParams() == null) {
                    com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "Ad params are null. Cannot start ad playback.");
                    if (((VideoAd) ((TaskRunnable6) this.target).target).f() != null) {
                        ((VideoAd) ((TaskRunnable6) this.target).target).f().onAdLoadFail(new PlayerInfo("Ad params are null. Cannot start ad playback."));
                    }
                    VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target, false);
                    ((VideoAd) ((TaskRunnable6) this.target).target).a(200);
                } else {
                    ((VideoAd) ((TaskRunnable6) this.target).target).k().initAdSession(VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target), ((VideoAd) ((TaskRunnable6) this.target).target).e().getAdParams().getVerificationScriptResources());
                    ((VideoAd) ((TaskRunnable6) this.target).target).e().buildVideoAdView(VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target));
                    // Obstructions are added after initAdSession and before fireLoaded and playAd.
                    for (NextGenViewabilityFriendlyObstruction obstruction : ((VideoAd) ((TaskRunnable6) this.target).target).e().getViewabilityFriendlyObstructions()) {
                        ((VideoAd) ((TaskRunnable6) this.target).target).k().addFriendlyObstruction(obstruction.getView(), obstruction.getPurpose(), obstruction.getReason());
                    }
                    ((VideoAd) ((TaskRunnable6) this.target).target).k().fireLoaded();
                    ((VideoAd) ((TaskRunnable6) this.target).target).e().playAd();
                    VideoAd.b((VideoAd) ((TaskRunnable6) this.target).target);
                    VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target, true);
                }
            }
            return;
        }
        // This branch runs when e() was null at the outer check. The listener from f(), if any,
        // gets a load failure, and then the same reset as the inner failure path runs.
        com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "getAdController() is null and can not set attributes to banner view ");
        if (((VideoAd) ((TaskRunnable6) this.target).target).f() != null) {
            ((VideoAd) ((TaskRunnable6) this.target).target).f().onAdLoadFail(new PlayerInfo("getAdController() is null and can not set attributes to banner view "));
        }
        VideoAd.a((VideoAd) ((TaskRunnable6) this.target).target, false);
        ((VideoAd) ((TaskRunnable6) this.target).target).a(200);
    }

    /**
     * Claims jobs from the JobRunner one after another on the calling thread until nextJob returns
     * null. runCount, nextJob and afterRun all run under the runner's monitor, while each job runs
     * outside it. Each finished run reports its returned delay to afterRun with true. A job that
     * throws is reported with -1 and false, and the throwable then propagates, ending the loop.
     */
    private final void runNextJob() {
        Job job;
        long startNanos;
        JobRunner jobRunner = (JobRunner) this.target;
        synchronized (jobRunner) {
            jobRunner.runCount++;
            job = jobRunner.nextJob();
        }
        if (job == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        try {
            while (true) {
                currentThread.setName(job.name);
                Logger logger = ((JobRunner) this.target).logger;
                JobQueue jobQueue = job.queue;
                jobQueue.getClass();
                // Timing is taken only when FINE logging is enabled. Otherwise startNanos is -1
                // and is never read.
                boolean isLoggable = logger.isLoggable(Level.FINE);
                if (isLoggable) {
                    startNanos = System.nanoTime();
                    JobLog.log(logger, job, jobQueue, "starting");
                } else {
                    startNanos = -1;
                }
                long delay;
                try {
                    delay = job.runOnce();
                } catch (Throwable th) {
                    if (isLoggable) {
                        JobLog.log(logger, job, jobQueue, "failed a run in " + JobLog.formatDuration(System.nanoTime() - startNanos));
                    }
                    throw th;
                }
                if (isLoggable) {
                    JobLog.log(logger, job, jobQueue, "finished run in " + JobLog.formatDuration(System.nanoTime() - startNanos));
                }
                JobRunner jobRunner2 = (JobRunner) this.target;
                Job next;
                synchronized (jobRunner2) {
                    // Finishing one job and claiming the next happen under a single hold of the
                    // runner's monitor.
                    jobRunner2.afterRun(job, delay, true);
                    next = jobRunner2.nextJob();
                }
                if (next == null) {
                    return;
                }
                job = next;
            }
        } catch (Throwable th) {
            JobRunner jobRunner3 = (JobRunner) this.target;
            synchronized (jobRunner3) {
                jobRunner3.afterRun(job, -1, false);
            }
            throw th;
        } finally {
            // The thread's original name is restored on every exit, whether normal or by a throw.
            currentThread.setName(name);
        }
    }
}
