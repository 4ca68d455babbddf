/*
 * Bridges Android application lifecycle callbacks to one of two targets, chosen by the kind value
 * fixed at construction. For the AdsHost target, start and stop callbacks keep a running count on
 * the host. The first start that brings the count to 1, when the last stop was not a configuration
 * change, queues a CallDispatcher task on a shared executor and then calls fetchPromos on the
 * host.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * When kind is 0, each created activity is passed to the target function. Any other kind counts the
 * started activities for an AdsHost.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Cast according to kind: a Function1 for kind 0 and an AdsHost otherwise. A mismatched pair
     * fails with ClassCastException on the first callback that casts it.
     */
    public final Object target;
    public final int kind;

    public ActivityLifecycleListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Function1) this.target).invoke(activity);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            default:
                AdsHost adsHost = (AdsHost) this.target;
                // Example: the count goes from 0 to 1 on the first start. A second activity
                // started before the first stops takes it to 2 and does nothing more.
                int startedCount = adsHost.badgeCount + 1;
                adsHost.badgeCount = startedCount;
                // badgeEnabled holds isChangingConfigurations from the last stop, so a restart
                // caused by a configuration change skips the work.
                if (startedCount == 1 && !adsHost.badgeEnabled) {
                    InboxEngineExecutors.executor.execute(new CallDispatcher(17, adsHost, activity));
                    adsHost.fetchPromos();
                    return;
                }
                return;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            default:
                AdsHost adsHost = (AdsHost) this.target;
                // Recorded before the decrement, so the next start that returns the count to 1 can
                // tell a configuration change from a real return.
                adsHost.badgeEnabled = activity.isChangingConfigurations();
                adsHost.badgeCount--;
                return;
        }
    }
}
