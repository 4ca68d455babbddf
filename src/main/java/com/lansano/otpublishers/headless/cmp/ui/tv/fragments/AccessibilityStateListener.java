/*
 * Reacts to the system turning accessibility on or off for one of three TV consent fragments. It
 * posts an AccessibilityStateRunnable onto that fragment's root view, so the follow-up work runs
 * later on the view's message queue rather than inside this callback. The mode set at construction
 * decides which fragment type the stored fragment is cast to, and which view and code number are
 * used.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.Fragment;

import unnamed.AccessibilityStateRunnable;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    // 0: SdkListFragment, 1: VendorListFragment, others: ConsentDetailsFragment
    public final int mode;
    public final Fragment fragment;

    public AccessibilityStateListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        // The cast must match the mode, or it throws ClassCastException. When the fragment's view
        // is still null the change is dropped and nothing is posted.
        switch (mode) {
            case 0:
                SdkListFragment sdkListFragment = (SdkListFragment) fragment;
                View view = sdkListFragment.rootLayout;
                if (view != null) {
                    view.post(new AccessibilityStateRunnable(sdkListFragment, enabled, 12));
                    return;
                }
                return;
            case 1:
                VendorListFragment vendorListFragment = (VendorListFragment) fragment;
                View view2 = vendorListFragment.rootView;
                if (view2 != null) {
                    view2.post(new AccessibilityStateRunnable(vendorListFragment, enabled, 13));
                    return;
                }
                return;
            default:
                ConsentDetailsFragment consentDetailsFragment = (ConsentDetailsFragment) fragment;
                View view3 = consentDetailsFragment.contentView;
                if (view3 != null) {
                    view3.post(new AccessibilityStateRunnable(consentDetailsFragment, enabled, 14));
                    return;
                }
                return;
        }
    }
}
