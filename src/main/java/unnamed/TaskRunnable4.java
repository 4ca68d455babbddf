/*
 * Runnable that stores one of several deferred calls in shared untyped fields; kind selects which
 * call run makes and how target, extra, payload and index are cast. The constructors fix the kind:
 * the com.applovin one sets 4, the PlaybackService one sets 1, and the general one takes kind
 * explicitly. Cases 2 and 3 carry their own logic, an upload attempt gated on connectivity and a
 * scroll-then-notify step on a TV list. The other kinds forward to static methods of the target's
 * class.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.ironsource.B;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import fm.player.playback.PlaybackService;

import j$.util.Objects;

import org.json.JSONObject;

public final class TaskRunnable4 implements Runnable {

    /**
     * Each slot is cast in run according to kind, so the general constructor must supply the types
     * that its case expects.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final int index;
    public final Object payload;

    /**
     * Kind 4 has no case label, so run reaches it through default and calls m.a with the arguments
     * in this constructor's order.
     */
    public TaskRunnable4(com.applovin.impl.sdk.m target, String payload, int index, String extra) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Fields are read into locals once; each case then reinterprets the same values with its
        // own casts.
        int kind = this.kind;
        Object extra = this.extra;
        int index = this.index;
        Object payload = this.payload;
        Object target = this.target;

        switch (kind) {
            case 0:
                // Kind 0 casts extra to AdapterErrorType and payload to String before calling B.j.
                B.j(
                        (B) target,
                        (AdapterErrorType) extra,
                        index,
                        (String) payload
                );
                return;

            case 1:
                PlaybackService.handleDeferred(
                        (PlaybackService) target,
                        (String) payload,
                        (String) extra,
                        index
                );
                return;

            case 2: {
                // Uploads the pending events when a network is available, otherwise reschedules them
                final Uploader uploader = (Uploader) target;
                TransportContext transportContext = (TransportContext) extra;
                final int initialAttemptCount = index;
                final Runnable callback = (Runnable) payload;

                // guard and eventStore come from the uploader's fields; requireNonNull throws
                // before any critical section runs if the store is missing.
                SynchronizationGuard guard = uploader.guard;
                try {
                    final EventStore store = uploader.eventStore;
                    Objects.requireNonNull(store);
                    // The first critical section runs against the event store before connectivity
                    // is checked.
                    guard.runCriticalSection(new InsetsListener(store, 29));

                    // A null NetworkInfo, meaning no active network, is handled the same way as a
                    // disconnected one.
                    ConnectivityManager cm =
                            (ConnectivityManager) uploader.context.getSystemService("connectivity");
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // When connected, logAndUpdateState receives the original attempt count
                        // unchanged.
                        uploader.logAndUpdateState(transportContext, initialAttemptCount);
                    } else {
                        // When offline, an IndexedRunnable over the same context and attempt count
                        // runs inside the guard instead.
                        Runnable upload = new IndexedRunnable(uploader,
                                transportContext, initialAttemptCount, 4);
                        guard.runCriticalSection(upload);
                    }
                } catch (SynchronizationException e) {
                    // reschedule with the next attempt number.
                    WorkScheduler scheduler = uploader.workScheduler;
                    // For example, attempt count 2 is rescheduled as attempt 3.
                    scheduler.schedule(
                            transportContext, initialAttemptCount + 1);
                } finally {
                    // The finally block makes the callback run whether the work succeeded, was
                    // deferred or threw.
                    callback.run();
                }
                return;
            }

            case 3: {
                // Scrolls the parent list to the item, then notifies the adapter after a short delay
                final com.lansano.otpublishers.headless.cmp.ui.tv.adapters.h viewHolder =
                        (com.lansano.otpublishers.headless.cmp.ui.tv.adapters.h) target;
                final com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i parentAdapter =
                        (com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i) extra;
                final JSONObject groupObject = (JSONObject) payload;
                int position = index;

                // A detached item view does nothing: no scroll and no adapter call.
                if (viewHolder.itemView.isAttachedToWindow()) {
                    ViewParent parent = viewHolder.itemView.getParent();
                    if (parent instanceof RecyclerView) {
                        ((RecyclerView) parent)
                                .smoothScrollToPosition(position);

                        // The adapter step is posted on the item view 50 ms after the scroll
                        // request, so it runs later rather than inside this call.
                        viewHolder.itemView.postDelayed(
                                new ActionRunnable(
                                        parentAdapter,
                                        groupObject,
                                        position,
                                        16
                                ), 50L
                        );
                    } else {
                        // With a parent that is not a RecyclerView there is no scroll, and the
                        // adapter's k field is called at once with the position and group.
                        com.lansano.otpublishers.headless.cmp.ui.tv.adapters.i ga = parentAdapter;
                        ga.k.e(position, groupObject);
                    }
                }
                return;
            }

            default:
                // Default covers kind 4 and any other unlisted value, casting target to
                // com.applovin.impl.sdk.m.
                com.applovin.impl.sdk.m.a(
                        (com.applovin.impl.sdk.m) target,
                        (String) payload,
                        index,
                        (String) extra
                );
        }
    }

    /**
     * General constructor; its parameter order differs from the field order, with index first and
     * kind second.
     */
    public TaskRunnable4(int index, int kind, Object target, Object extra, Object payload) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Kind 1; run passes payload before extra to handleDeferred, matching this parameter order.
     */
    public TaskRunnable4(PlaybackService target, String payload, String extra, int index) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }
}
