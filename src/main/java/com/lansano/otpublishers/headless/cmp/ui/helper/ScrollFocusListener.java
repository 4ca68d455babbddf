/*
 * Moves focus to a list item that has scrolled into view while a RecyclerView is actively
 * scrolling and holds no focus. Scrolling down focuses the last visible item. Scrolling up focuses
 * the first visible item only under the accessibility condition checked below. Only
 * LinearLayoutManager lists are handled.
 */
package com.lansano.otpublishers.headless.cmp.ui.helper;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollFocusListener extends RecyclerView.OnScrollListener {
    /**
     * True between the start of a drag or fling and the return to idle; onScrolled reads it to
     * ignore scrolls made by code while idle.
     */
    public boolean scrolling;

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        recyclerView.getClass();
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; dragging and settling both count as
        // scrolling.
        this.scrolling = newState != 0;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager;
        AccessibilityManager accessibilityManager;
        Number number;
        recyclerView.getClass();
        super.onScrolled(recyclerView, dx, dy);
        // A list that already has focus inside it is left alone, so a focused item is not
        // overridden.
        if (this.scrolling && !recyclerView.hasFocus()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other layout managers give no visible positions here, so the listener does nothing
            // for them.
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else {
                linearLayoutManager = null;
            }
            if (linearLayoutManager != null) {
                // A positive dy means content moved up to reveal later items; dy of 0 does
                // nothing.
                if (dy > 0) {
                    int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Number lastVisible = findLastVisibleItemPosition;
                    // -1 is RecyclerView.NO_POSITION, returned when no item is visible.
                    if (findLastVisibleItemPosition == -1) {
                        lastVisible = null;
                    }
                    if (lastVisible != null) {
                        View findViewByPosition = linearLayoutManager.findViewByPosition(lastVisible.intValue());
                        // The position may have no attached view, in which case focus is not
                        // moved.
                        if (findViewByPosition != null) {
                            findViewByPosition.requestFocus();
                        }
                    }
                } else if (dy < 0) {
                    // "accessibility" is the Context.ACCESSIBILITY_SERVICE name.
                    Object systemService = recyclerView.getContext().getSystemService("accessibility");
                    if (systemService instanceof AccessibilityManager) {
                        accessibilityManager = (AccessibilityManager) systemService;
                    } else {
                        accessibilityManager = null;
                    }
                    // Scrolling up moves focus only when accessibility is enabled, or when its
                    // state cannot be read. It targets the first visible item.
                    if (accessibilityManager == null || accessibilityManager.isEnabled()) {
                        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        Number number2 = findFirstVisibleItemPosition;
                        if (findFirstVisibleItemPosition == -1) {
                            number = null;
                        } else {
                            number = number2;
                        }
                        if (number != null) {
                            View findViewByPosition2 = linearLayoutManager.findViewByPosition(number.intValue());
                            if (findViewByPosition2 != null) {
                                findViewByPosition2.requestFocus();
                            }
                        }
                    }
                }
            }
        }
    }
}
