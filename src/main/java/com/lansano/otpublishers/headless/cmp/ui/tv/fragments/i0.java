/*
 * Runnable for an h fragment that restores accessibility state. Types 0 and 1 mark w or r as
 * important for accessibility when that view is present, and any other type focuses the list row
 * at position G.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class i0 implements Runnable {
    public final int b;
    public final h c;

    public i0(h fragment, int type) {
        b = type;
        c = fragment;
    }

    @Override
    public final void run() {
        int type = this.b;
        h fragment = this.c;
        switch (type) {
            case 0: {
                View target = fragment.w;
                if (target != null) {
                    target.setImportantForAccessibility(1);
                }
                return;
            }
            case 1: {
                View target = fragment.r;
                if (target != null) {
                    target.setImportantForAccessibility(1);
                }
                return;
            }
            default: {
                RecyclerView recyclerView = fragment.j_2;
                RecyclerView.LayoutManager layoutManager;
                View view;
                if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
                    // A missing list, a missing layout manager, or a row G that is not laid out
                    // gives null, and then nothing happens. Otherwise the row takes focus and
                    // sends event 8 (TYPE_VIEW_FOCUSED).
                    view = layoutManager.findViewByPosition(fragment.G);
                } else {
                    view = null;
                }
                if (view != null) {
                    view.requestFocus();
                    view.sendAccessibilityEvent(8);
                }
                return;
            }
        }
    }
}
