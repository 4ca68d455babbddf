/*
 * Runs a single focus step for the SDK list screen. Mode 0 focuses the list row at the fragment's
 * selectedPosition and announces it. Any other mode marks the back view as important for
 * accessibility. A required view that is still null ends in an exception rather than a skipped
 * step.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.StringUtils2;

public final class SdkListFocusRunnable implements Runnable {
    // 0: focus the selected list item, others: make the back view important for accessibility
    public final int mode;
    public final SdkListFragment fragment;

    public SdkListFocusRunnable(SdkListFragment sdkListFragment, int mode) {
        this.mode = mode;
        this.fragment = sdkListFragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SdkListFragment sdkListFragment = this.fragment;
        switch (mode) {
            case 0:
                RecyclerView recyclerView = sdkListFragment.sdkList;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // findViewByPosition gives null when that row is not currently laid out, and
                    // then neither the focus request nor the announcement happens.
                    View itemView = layoutManager != null ? layoutManager.findViewByPosition(sdkListFragment.selectedPosition) : null;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                    if (itemView != null) {
                        // Event type 8 is TYPE_VIEW_FOCUSED.
                        itemView.sendAccessibilityEvent(8);
                        return;
                    }
                    return;
                }
                StringUtils2.throwUninitializedPropertyAccessException("sdkList");
                throw null;
            default:
                View view = sdkListFragment.sdkListBack;
                if (view != null) {
                    // The value 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, which makes the back view
                    // reachable by screen readers.
                    view.setImportantForAccessibility(1);
                    return;
                } else {
                    StringUtils2.throwUninitializedPropertyAccessException("sdkListBack");
                    throw null;
                }
        }
    }
}
