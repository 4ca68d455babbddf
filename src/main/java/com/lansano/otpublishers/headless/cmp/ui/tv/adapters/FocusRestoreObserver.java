/*
 * Restores focus in a CategoryFragment each time its lifecycle reaches ON_RESUME and ignores every
 * other event. It tries three views in turn: the primary focus view, then the secondary, then the
 * fallback, and a view is skipped when it is null or not VISIBLE. When the primary or secondary
 * view wins, a TvDeferredFocusRunnable is also posted 100 ms later with code 2 or 3. After the
 * resume is handled it calls c(this) on the fragment's lifecycle.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.CategoryFragment;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.TvDeferredFocusRunnable;

public class FocusRestoreObserver implements LifecycleEventObserver {

    public final CategoryFragment fragment;

    public FocusRestoreObserver(
            @NonNull final GroupClickHandler handler,
            @NonNull CategoryFragment fragment
    ) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Restore focus when the lifecycle owner comes back to onResume
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            // A null primary view, or one that is INVISIBLE or GONE, falls through to the
            // secondary check.
            if (fragment.primaryFocusView == null || !(fragment.primaryFocusView.getVisibility() == View.VISIBLE)) {
                if (fragment.secondaryFocusView == null || !(fragment.secondaryFocusView.getVisibility() == View.VISIBLE)) {
                    // Only this branch sends an accessibility-focused event, and it posts no
                    // deferred runnable; if the fallback is also null, nothing gets focus.
                    if (fragment.fallbackFocusView != null) {
                        // Neither significant view is visible, fall back to the remaining view
                        fragment.fallbackFocusView.requestFocus();
                        fragment.fallbackFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    }
                } else {
                    // If secondary significant view is available, request focus on it
                    fragment.secondaryFocusView.requestFocus();
                    // A Handler built with no Looper argument posts to the Looper of the thread
                    // that delivered the lifecycle event.
                    new Handler().postDelayed(new TvDeferredFocusRunnable(fragment, 3), 100L);
                }
            } else {
                // If primary significant view is available, request focus on it
                fragment.primaryFocusView.requestFocus();
                new Handler().postDelayed(new TvDeferredFocusRunnable(fragment, 2), 100L);
            }
            // Reached after any of the three branches on ON_RESUME, even when no view took focus.
            fragment.getLifecycle().c(this);
        }
    }
}
