/*
 * Moves input focus to a view and announces it, with every mode running the same three steps:
 * requestFocus, then accessibility events 8 (TYPE_VIEW_FOCUSED) and 32768
 * (TYPE_VIEW_ACCESSIBILITY_FOCUSED). The lifecycle observer posts it to a view with a 1000 ms
 * delay.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

public final class ViewFocusRunnable implements Runnable {

    public final int mode;

    public final View view;

    public ViewFocusRunnable(View view, int i10) {
        this.mode = i10;
        this.view = view;
    }

    @Override
    public final void run() {
        int i10 = this.mode;
        View view = this.view;
        switch (i10) {
            case 0:
                // Focus is requested before the events are sent, so the announcements follow the
                // focus change. requestFocus can fail, for example on a view that cannot take
                // focus, and the events are still sent.
                view.requestFocus();
                view.sendAccessibilityEvent(8);
                view.sendAccessibilityEvent(32768);
                return;
            case 1:
                UiProperty2 uiProperty22 = TvNavigator.uiProperties;
                view.requestFocus();
                view.sendAccessibilityEvent(8);
                view.sendAccessibilityEvent(32768);
                return;
            case 2:
                UiProperty2 uiProperty23 = GoogleVendorDetailFragment.uiProperties;
                view.requestFocus();
                view.sendAccessibilityEvent(8);
                view.sendAccessibilityEvent(32768);
                return;
            default:
                view.requestFocus();
                view.sendAccessibilityEvent(8);
                view.sendAccessibilityEvent(32768);
                return;
        }
    }
}
