/*
 * Runs one of two deferred tasks chosen by kind, using nine untyped slots whose meaning depends on
 * that kind. Kind 0 casts the slots and forwards them all to MediationServiceImpl.e. Any other
 * kind reads a playback state from a wrapped future. When the state is finished it invokes the
 * callback. When it is RUNNING it sleeps 300 ms and hands the same values to f.g. Otherwise it
 * calls f.i and then the callback. Every exception also ends in the callback, so non-RUNNING paths
 * always reach it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.impl.mediation.MediationServiceImpl;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class AdRunnable implements Runnable {
    /**
     * Only 0 is special; every other value, negative included, takes the default branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * The slot names fit kind 0 only; in the default branch this slot holds a Context, lifecycle a
     * String, activity a PreferenceStore and adData a WorkScheduler.
     */
    public final Object viewGroup;
    public final Object lifecycle;
    public final Object activity;
    public final Object adData;
    public final Object uuid;
    public final Object service;

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                // Each cast throws ClassCastException if the constructor got the slots in a
                // different order; here the uuid and service slots must both hold Maps.
                MediationServiceImpl.e((MediationServiceImpl) this.primary, (com.applovin.impl.g3) this.secondary, (com.applovin.impl.mediation.h) this.tertiary, (ViewGroup) this.viewGroup, (AdLifecycle) this.lifecycle, (Activity) this.activity, (com.applovin.impl.mediation.ads.a.a_2) this.adData, (Map) this.uuid, (Map) this.service);
                break;
            default:

                WeakFutureWrapper futureWrapper = (WeakFutureWrapper) this.primary;

                Function0 function = (Function0) this.secondary;

                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f media = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f) this.tertiary;

                Context context = (Context) this.viewGroup;

                String str = (String) this.lifecycle;

                PreferenceStore store = (PreferenceStore) this.activity;

                WorkScheduler worker = (WorkScheduler) this.adData;

                UUID uuid = (UUID) this.uuid;

                ExecutorService service = (ExecutorService) this.service;

                try {
                    // Blocks this thread until the future completes; checked failures from get
                    // land in the catch below, which still invokes the callback.
                    PlaybackState2 playbackState = (PlaybackState2) futureWrapper.future.get();
                    // A null state or a null status is not treated as finished and falls through
                    // to the checks below.
                    if (playbackState != null && (playbackState.status != null && playbackState.status.isFinished())) {
                        function.invoke();
                    } else {
                        // Still running: wait briefly and check again
                        if ((playbackState != null ? playbackState.status : null) == PlaybackStatus.RUNNING) {
                            // The sleep blocks whatever thread runs this task; an interrupt during
                            // it is caught and the callback runs instead of the re-poll.
                            Thread.sleep(300L);
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f.g(worker, uuid, service, function, media, context, str, store);
                        } else {
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f.i(context, str, store);
                            function.invoke();
                        }
                    }
                } catch (Exception e) {
                    function.invoke();
                }
        }
    }

    /**
     * kind comes last; the other arguments fill the slots in order, so callers must match each
     * branch's casts.
     */
    public AdRunnable(Object primary, Object secondary, Object tertiary, Object viewGroup, Object lifecycle, Object activity, Object adData, Object uuid, Object service, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.viewGroup = viewGroup;
        this.lifecycle = lifecycle;
        this.activity = activity;
        this.adData = adData;
        this.uuid = uuid;
        this.service = service;
    }
}
