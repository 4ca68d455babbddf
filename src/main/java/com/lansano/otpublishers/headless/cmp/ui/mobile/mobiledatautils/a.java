/*
 * Shows a bottom-sheet dialog when the activity next reaches ON_RESUME, then stops observing. On
 * resume it checks that the activity and its fragment manager can still host the dialog, shows it
 * under tag c, and logs instead of failing.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.mobiledatautils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.Internal.Log.OTLogger;

import unnamed.HasLifecycle;
import unnamed.LifecycleEvent;
import unnamed.LifecycleObserver;

public final class a implements LifecycleObserver {
    public final FragmentActivity b;
    public final String c;
    public final BottomSheetDialogFragment d;

    public a(FragmentActivity activity, BottomSheetDialogFragment dialog, String tag) {
        this.b = activity;
        this.c = tag;
        this.d = dialog;
    }

    @Override // unnamed.LifecycleObserver
    public final void onStateChanged(HasLifecycle hasLifecycle, LifecycleEvent lifecycleEvent) {
        FragmentActivity fragmentActivity = this.b;
        // Shows the dialog on the next resume, then stops observing
        if (lifecycleEvent.compareTo(LifecycleEvent.ON_RESUME) == 0) {
            try {
                // A destroyed or finishing activity cannot host the dialog, so it is only logged;
                // the finally block still removes the observer.
                if (fragmentActivity.isDestroyed() || fragmentActivity.isFinishing()) {
                    OTLogger.c("OneTrust", 6, "showUIOnForeground, onResume : Activity is destroyed - ".concat(this.c));
                    return;
                }
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                // The dialog is shown only while the manager's K flag is false; otherwise only a
                // log line is written.
                if (!supportFragmentManager.K) {
                    this.d.show(supportFragmentManager, this.c);
                } else {
                    OTLogger.c("OneTrust", 6, "showUIOnForeground, onResume : FragmentManager is destroyed - ".concat(this.c));
                }
            } catch (IllegalStateException e) {
                // An IllegalStateException from show is logged and swallowed, and since the
                // observer is removed below, the show is not retried.
                OTLogger.c("OneTrust", 6, "showUIOnForeground, Failed to show fragment: " + e.getMessage());
            } finally {
                // Runs on every ON_RESUME path, whether the dialog was shown, skipped or failed,
                // so it is tried at most once; other events leave the observer registered.
                fragmentActivity.getLifecycle().removeObserver(this);
            }
        }
    }
}
