/*
 * Runs one of many small deferred actions against a single target object, with an integer type
 * code choosing the action, so one Runnable class serves many unrelated jobs. run() switches on
 * type, casts target to the class that branch expects and performs the action; the longer branches
 * delegate to private helpers. Type 6 drains a TaskRunner's queue on the calling thread. Types 12
 * and 11 chain together to start a VideoAd banner. Any type outside 0 to 28 falls through to a
 * one-time flag initialisation on a zzbax target. Both fields are fixed at construction, so an
 * instance always repeats the same action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.ads.zzabc;
import com.google.android.gms.internal.ads.zzadz;
import com.google.android.gms.internal.ads.zzbav;
import com.google.android.gms.internal.ads.zzbax;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzgae;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.player.VideoCastControllerActivity;
import com.google.android.libraries.cast.companionlibrary.cast.player.VideoCastControllerFragment;
import com.google.android.libraries.cast.companionlibrary.cast.reconnection.ReconnectionService;
import com.google.android.material.textfield.TextInputLayout;
import com.smaato.sdk.ng.viewability.NextGenViewabilityFriendlyObstruction;
import com.smaato.sdk.ng.vpaid.PlayerInfo;
import com.smaato.sdk.ng.vpaid.VideoAd;

import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Dispatcher implements Runnable {
    /**
     * Selects the branch taken by run(); values 0 to 28 have their own cases and any other value
     * reaches the zzbax initialisation at the end.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; its runtime class must match the cast used by that branch,
     * otherwise run() throws ClassCastException.
     */
    public final Object target;

    public Dispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs tasks from the TaskRunner target one after another on the calling thread until
     * nextTask() yields null. Every read or update of the runner's queue happens while holding the
     * runner's monitor, but runOnce() itself runs outside that lock.
     */
    private final void drainTaskQueue() {
        TaskRunner runner = (TaskRunner) target;
        Task task;
        synchronized (runner) {
            // The counter is bumped even when no task is available and the method returns at once.
            runner.runCallCount++;
            task = runner.nextTask();
        }
        if (task == null) {
            return;
        }
        Thread thread = Thread.currentThread();
        // The thread's original name is saved so the finally block can restore it after tasks have
        // renamed the thread.
        String name = thread.getName();
        try {
            while (true) {
                // Renaming the thread to the task name makes thread dumps and log lines show which
                // task is running.
                thread.setName(task.name);
                Logger logger = ((TaskRunner) target).logger;
                TaskQueue owner = task.queue;
                boolean loggable = logger.isLoggable(Level.FINE);
                // -1 stays in place when FINE logging is off; elapsed time is only computed under
                // the same loggable check, so this value never reaches a log line.
                long startNanos = -1L;
                if (loggable) {
                    startNanos = System.nanoTime();
                    NalParser.log(logger, task, owner, "starting");
                }
                long delayNanos;
                try {
                    // The value runOnce() returns is handed unchanged to afterRun() as the delay,
                    // together with success true.
                    delayNanos = task.runOnce();
                } catch (Throwable failure) {
                    // A failed run is logged with its elapsed time and rethrown, so the outer
                    // catch below still reaches afterRun() for this task.
                    if (loggable) {
                        NalParser.log(logger, task, owner, "failed a run in " + NalParser.formatDuration(System.nanoTime() - startNanos));
                    }
                    throw failure;
                }
                if (loggable) {
                    // Elapsed time is the difference of two nanoTime() readings; a run started at
                    // 1,000 and finished at 2,500,000 passes 2,499,000 ns to formatDuration.
                    NalParser.log(logger, task, owner, "finished run in " + NalParser.formatDuration(System.nanoTime() - startNanos));
                }
                TaskRunner queue = (TaskRunner) target;
                // Completing the task and taking the next one inside one synchronized block means
                // no other thread can change the queue between the two steps.
                synchronized (queue) {
                    queue.afterRun(task, delayNanos, true);
                    task = queue.nextTask();
                }
                if (task == null) {
                    return;
                }
            }
        } catch (Throwable failure) {
            // The task did not complete normally; report it before propagating the failure.
            TaskRunner queue = (TaskRunner) target;
            synchronized (queue) {
                // A delay of -1 and success false are what set this call apart from the normal
                // completion path above.
                queue.afterRun(task, -1L, false);
            }
            throw failure;
        } finally {
            // Restored on every exit, normal return or exception, so the thread does not keep the
            // last task's name afterwards.
            thread.setName(name);
        }
    }

    /**
     * Starts a banner for the VideoAd reached through two levels of wrapping: case 12 posts a new
     * Dispatcher whose target is the type-12 Dispatcher, whose own target is the VideoAd. State
     * 202 is the value this method sets before playback and the one it treats as already showing.
     * Every failure path calls VideoAd.a(ad, false), and once past the readiness check it also
     * resets the state to 200.
     */
    private final void startBannerAd() {
        com.smaato.sdk.ng.utils.Logger.d(VideoAd.G(), "Banner did start showing ad");
        // A call made while the state is already 202 only logs, so this path never starts playback
        // twice.
        if (((VideoAd) ((Dispatcher) this.target).target).h() == 202) {
            com.smaato.sdk.ng.utils.Logger.d(VideoAd.G(), "Banner already displays on screen");
        } else {
            // Both isReady() and a non-null VideoAd.a(ad) are required, since that value is passed
            // to initAdSession and buildVideoAdView below.
            if (!((VideoAd) ((Dispatcher) this.target).target).isReady() || VideoAd.a((VideoAd) ((Dispatcher) this.target).target) == null) {
                com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "Banner is not ready");
                VideoAd.a((VideoAd) ((Dispatcher) this.target).target, false);
                return;
            }
            ((VideoAd) ((Dispatcher) this.target).target).a(202);
            ((VideoAd) ((Dispatcher) this.target).target).D();
            // e() is checked once without a lock and again, with its ad params, inside the
            // synchronized block. A null e() at the first check skips to the controller-missing
            // path at the end, while a null found inside the block takes the ad-params branch.
            if (((VideoAd) ((Dispatcher) this.target).target).e() != null) {
                synchronized (this) {
                    if (((VideoAd) ((Dispatcher) this.target).target).e() != null && ((VideoAd) ((Dispatcher) this.target).target).e().getAdParams() != null) {
                        ((VideoAd) ((Dispatcher) this.target).target).k().initAdSession(VideoAd.a((VideoAd) ((Dispatcher) this.target).target), ((VideoAd) ((Dispatcher) this.target).target).e().getAdParams().getVerificationScriptResources());
                        ((VideoAd) ((Dispatcher) this.target).target).e().buildVideoAdView(VideoAd.a((VideoAd) ((Dispatcher) this.target).target));
                        // Each friendly obstruction is registered with k() after initAdSession and
                        // before fireLoaded() and playAd(), the order this method always follows.
                        for (NextGenViewabilityFriendlyObstruction nextGenViewabilityFriendlyObstruction : ((VideoAd) ((Dispatcher) this.target).target).e().getViewabilityFriendlyObstructions()) {
                            ((VideoAd) ((Dispatcher) this.target).target).k().addFriendlyObstruction(nextGenViewabilityFriendlyObstruction.getView(), nextGenViewabilityFriendlyObstruction.getPurpose(), nextGenViewabilityFriendlyObstruction.getReason());
                        }
                        ((VideoAd) ((Dispatcher) this.target).target).k().fireLoaded();
                        ((VideoAd) ((Dispatcher) this.target).target).e().playAd();
                        // VideoAd.b and VideoAd.a(ad, true) run only after playAd(), on the
                        // success path.
                        VideoAd.b((VideoAd) ((Dispatcher) this.target).target);
                        VideoAd.a((VideoAd) ((Dispatcher) this.target).target, true);
                    } else {
                        com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "Ad params are null. Cannot start ad playback.");
                        // The listener f() may be null; the failure is then only logged before the
                        // state returns to 200.
                        if (((VideoAd) ((Dispatcher) this.target).target).f() != null) {
                            PlayerInfo playerInfo = new PlayerInfo("Ad params are null. Cannot start ad playback.");
                            ((VideoAd) ((Dispatcher) this.target).target).f().onAdLoadFail(playerInfo);
                        }
                        VideoAd.a((VideoAd) ((Dispatcher) this.target).target, false);
                        ((VideoAd) ((Dispatcher) this.target).target).a(200);
                    }
                    // Returns after either branch inside the lock, so the handling below runs only
                    // when e() was null at the first check.
                    return;
                }
            }
            com.smaato.sdk.ng.utils.Logger.e(VideoAd.G(), "getAdController() is null and can not set attributes to banner view ");
            if (((VideoAd) ((Dispatcher) this.target).target).f() != null) {
                PlayerInfo playerInfo = new PlayerInfo("getAdController() is null and can not set attributes to banner view ");
                ((VideoAd) ((Dispatcher) this.target).target).f().onAdLoadFail(playerInfo);
            }
            VideoAd.a((VideoAd) ((Dispatcher) this.target).target, false);
            ((VideoAd) ((Dispatcher) this.target).target).a(200);
        }
    }

    /**
     * Binds to IgniteRemoteService in the package named by the connection, using the connection
     * itself as the ServiceConnection. The whole attempt runs under the connection's lock object.
     * A null context makes the call do nothing.
     */
    private final void bindIgniteService() {
        Object lock = ((IgniteServiceConnection) this.target).lock;
        synchronized (lock) {
            Intent intent = new Intent();
            intent.setClassName(((IgniteServiceConnection) this.target).packageName, "com.digitalturbine.ignite.cl.IgniteRemoteService");
            IgniteServiceConnection connection = (IgniteServiceConnection) this.target;
            Context context = connection.context;
            if (context != null) {
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is
                    // not running.
                    context.bindService(intent, connection, 1);
                }
                catch (Throwable throwable) {
                    Object[] args = new Object[]{throwable};
                    // The throwable goes to the Ignite logger as a format argument; logging is
                    // skipped if IgniteLog has no logger.
                    com.fyber.inneractive.sdk.ignite.k igniteLogger = (com.fyber.inneractive.sdk.ignite.k) IgniteLog.instance.logger;
                    if (igniteLogger != null) {
                        igniteLogger.e("Failed to bind IgniteRemoteService", args);
                    }
                    // Failures whose message contains "Too many bind requests" are only logged.
                    // Every other failure, including one with a null message, also goes to
                    // ErrorReporter wrapped as IGNITE_SERVICE_UNAVAILABLE. For example, a
                    // SecurityException reading "Not allowed" is reported, while one reading "Too
                    // many bind requests" is not.
                    if (throwable.getMessage() == null || !throwable.getMessage().contains("Too many bind requests")) {
                        ErrorReporter.report(ErrorCategory.ONE_DT_GENERAL_ERROR, Lazies.wrap(throwable, IgniteError.IGNITE_SERVICE_UNAVAILABLE));
                    }
                }
            }
        }
    }

    /**
     * Keeps c() on the zzbav target from running twice at once: q is checked and set to true under
     * p's monitor, c() runs outside that lock, and q is reset afterwards. A caller that finds q
     * already true returns at once without waiting. An Exception from c() is passed to g.c with
     * 2023 and -1 instead of propagating.
     */
    private final void runGuarded() {
        synchronized (((zzbav) this.target).p) {
            if (((zzbav) this.target).q) {
                return;
            }
            ((zzbav) this.target).q = true;
        }
        try {
            ((zzbav) this.target).c();
        }
        catch (Exception exception) {
            ((zzbav) this.target).g.c(2023, -1L, exception);
        }
        // q is cleared under the same monitor whether c() returned or threw an Exception, so the
        // next run can proceed.
        synchronized (((zzbav) this.target).p) {
            ((zzbav) this.target).q = false;
            return;
        }
    }

    @Override
    public final void run() {
        // Each case casts target to the class it needs. The switch has no default, so types
        // outside 0 to 28 fall past it to the block at the end.
        int which = this.type;
        switch (which) {
            case 28: {
                this.runGuarded();
                return;
            }
            case 27: {
                ((DeferredInitializer) this.target).initialize();
                return;
            }
            case 26: {
                // The message always ends in "true", since that literal is concatenated into the
                // string.
                CastRemoteDisplayLocalService.b.b("[Instance: %s] %s", this.target, "onCreate after delay. The local service been started: " + true);
                return;
            }
            case 25: {
                ((zzadz) this.target).m = ((zzadz) this.target).m - 1;
                return;
            }
            case 24: {
                ((AdEventRelay) this.target).listener.zza_5();
                return;
            }
            case 23: {
                ((zzabc) this.target).o();
                return;
            }
            case 22: {
                com.google.android.gms.common.api.internal.a apiClient = (com.google.android.gms.common.api.internal.a) this.target;
                // The lock n is taken before calling m(apiClient) and released in finally, so an
                // exception from m cannot leave it held.
                Lock lock = apiClient.n;
                lock.lock();
                try {
                    com.google.android.gms.common.api.internal.a.m(apiClient);
                }
                finally {
                    lock.unlock();
                }
                return;
            }
            case 21: {
                ((zact) this.target).h.b(new ConnectionResult(4, null, null));
                return;
            }
            case 20: {
                ((zabq) this.target).e();
                return;
            }
            case 19: {
                GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(((zaaw) this.target).c);
                return;
            }
            case 18: {
                this.bindIgniteService();
                return;
            }
            case 17: {
                ((DeferredCall) this.target).callback.fire();
                return;
            }
            case 16: {
                ((ViewPager) this.target).setScrollState(0);
                ((ViewPager) this.target).populate();
                return;
            }
            case 15: {
                ((StatefulComponent) this.target).setState(0);
                return;
            }
            case 14: {
                CastSession castSession = (CastSession) this.target;
                // Skips the update while playbackState is 4, when not connected, when there is no
                // remote player, or when the reported duration is not positive.
                if (castSession.playbackState == 4) {
                    return;
                }
                if (castSession.isConnected()) {
                    if (castSession.remotePlayer == null) {
                        return;
                    }
                    try {
                        castSession.checkConnectivity();
                        castSession.checkRemotePlayer();
                        // Duration and position are narrowed from long to int before
                        // updateProgress receives them.
                        int duration = (int) castSession.remotePlayer.getDuration();
                        if (duration <= 0) return;
                        // The connection and the remote player are checked again before each
                        // remote read; their exceptions reach the catch below.
                        castSession.checkConnectivity();
                        castSession.checkRemotePlayer();
                        int position = (int) castSession.remotePlayer.getPosition();
                        castSession.updateProgress(position, duration);
                        return;
                    }
                    catch (NoConnectionException | TransientNetworkDisconnectionException exception) {
                        // Network failures are logged and swallowed; run() then returns normally.
                        Logger2.error(CastSession.TAG, "Failed to update the progress tracker due to network issues", exception);
                    }
                }
                return;
            }
            case 13: {
                VideoCastControllerFragment videoCastControllerFragment = (VideoCastControllerFragment) ((UpdateProgressTask) this.target).owner;
                // A value of 4 in i ends the run without any update, just as 4 in playbackState
                // does for case 14.
                if (videoCastControllerFragment.i == 4) {
                    return;
                }
                if (videoCastControllerFragment.c.isConnected()) {
                    int duration;
                    // The first block catches only the two network exceptions and returns quietly.
                    // The second catches any Exception, so a failure while reading the position or
                    // updating views is logged rather than thrown.
                    try {
                        CastSession castSession = videoCastControllerFragment.c;
                        castSession.checkConnectivity();
                        castSession.checkRemotePlayer();
                        duration = (int) castSession.remotePlayer.getDuration();
                        if (duration <= 0) return;
                    }
                    catch (NoConnectionException | TransientNetworkDisconnectionException exception) {
                        Logger2.error(VideoCastControllerFragment.o, "Failed to update the progress bar due to network issues", exception);
                        return;
                    }
                    try {
                        CastSession castSession = videoCastControllerFragment.c;
                        castSession.checkConnectivity();
                        castSession.checkRemotePlayer();
                        int position = (int) castSession.remotePlayer.getPosition();
                        VideoCastControllerActivity videoCastControllerActivity = videoCastControllerFragment.f;
                        // The progress bar gets the position as progress and the duration as max,
                        // both in milliseconds.
                        videoCastControllerActivity.n.setProgress(position);
                        videoCastControllerActivity.n.setMax(duration);
                        TextView textView = videoCastControllerActivity.l;
                        String tag = MediaInfoSerializer.TAG;
                        // formatElapsedTime takes seconds, so integer division turns 125999 ms
                        // into 125 s, shown as "02:05".
                        textView.setText(DateUtils.formatElapsedTime(position / 1000));
                        videoCastControllerActivity.m.setText(DateUtils.formatElapsedTime(duration / 1000));
                        return;
                    }
                    catch (Exception exception) {
                        Logger2.error(VideoCastControllerFragment.o, "Failed to get current media position", exception);
                        return;
                    }
                }
                return;
            }
            case 12: {
                ((VideoAd) this.target).a(new Dispatcher(this, 11));
                return;
            }
            case 11: {
                this.startBannerAd();
                return;
            }
            case 10: {
                // Rebuilds the toolbar's panel menu: change dispatch is paused on a BatchingMenu,
                // then the menu is cleared and refilled through the window callback with feature
                // id 0, Window.FEATURE_OPTIONS_PANEL.
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback windowCallback = menuHost.windowCallback;
                Menu menu = menuHost.getPanelMenu();
                BatchingMenu batchingMenu = menu instanceof BatchingMenu ? (BatchingMenu) menu : null;
                if (batchingMenu != null) {
                    batchingMenu.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // onPreparePanel is only called if onCreatePanelMenu returned true; if either
                    // returns false the menu is cleared again, so no half-built menu remains.
                    if (windowCallback.onCreatePanelMenu(0, menu) && windowCallback.onPreparePanel(0, null, menu)) return;
                    menu.clear();
                    return;
                }
                finally {
                    // Dispatching is resumed in finally, so it comes back even if a callback
                    // throws.
                    if (batchingMenu != null) {
                        batchingMenu.startDispatchingChanges();
                    }
                }
            }
            case 9: {
                ((Toolbar) this.target).showOverflowMenu();
                return;
            }
            case 8: {
                RefreshingDrawable drawable = (RefreshingDrawable) this.target;
                // needsRefresh is set before invalidateSelf(), and invalidatePending is cleared
                // only after the invalidation has been issued.
                drawable.needsRefresh = true;
                drawable.invalidateSelf();
                drawable.invalidatePending = false;
                return;
            }
            case 7: {
                View endIconView = ((TextInputLayout) this.target).endLayout.h;
                endIconView.performClick();
                // After the click, jumpDrawablesToCurrentState() makes the view's state drawables
                // skip their transition animation.
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 6: {
                this.drainTaskQueue();
                return;
            }
            case 5: {
                ((StaggeredGridLayoutManager) this.target).I0();
                return;
            }
            case 4: {
                PendingRequest request = (PendingRequest) this.target;
                request.handler.handle(request);
                return;
            }
            case 3: {
                ((ScheduledAction) this.target).execute();
                return;
            }
            case 2: {
                Logger2.debug(ReconnectionService.i, "setUpEndTimer(): stopping ReconnectionService since reached the end of allotted time");
                ((ReconnectionService) this.target).a();
                return;
            }
            case 1: {
                ((PreferenceFragmentCompat) this.target).d.focusableViewAvailable(((PreferenceFragmentCompat) this.target).d);
                return;
            }
            case 0: {
                ((com.smaato.sdk.ng.views.a) this.target).a.renderAd();
                return;
            }
        }
        // Reached for any type without a case, and initialises b once. The null check is repeated
        // inside the monitor of the static ConditionVariable c, so only the first thread computes
        // b; c.open() then releases any thread blocked on c.
        zzbax adShield = (zzbax) this.target;
        if (adShield.b == null) {
            ConditionVariable conditionVariable = zzbax.c;
            synchronized (conditionVariable) {
                if (adShield.b == null) {
                    boolean enabled = false;
                    boolean flagValue;
                    try {
                        // If the flag cannot be read, the IllegalStateException makes it count as
                        // false, and initialisation is not attempted.
                        flagValue = (Boolean) zzbjg.z3.c();
                    } catch (IllegalStateException exception) {
                        flagValue = false;
                    }
                    if (flagValue) {
                        // With the flag true, a throwable from zzgae.a leaves enabled false. A
                        // true flag with init failing stores b = false; a true flag with init
                        // succeeding sets the static d and stores b = true.
                        try {
                            zzbax.d = zzgae.a(((zzbax) this.target).a.a, "ADSHIELD");
                            enabled = flagValue;
                        } catch (Throwable ignored) {
                            // Initialisation failure leaves the feature disabled.
                        }
                    } else {
                        enabled = flagValue;
                    }
                    ((zzbax) this.target).b = enabled;
                    // open() is called after b is assigned, so a thread woken by it always finds b
                    // set.
                    zzbax.c.open();
                }
            }
        }
    }
}
