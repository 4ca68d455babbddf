/*
 * Redirects focus inside a consent details screen when a view gains it, with the mode choosing the
 * target. Modes 0 to 2 hand focus back to the list item at the fragment's lastFocusedPosition,
 * either at once through focusItemAt or after a scroll and a delay. Other modes either jump to the
 * first button or focus the list row directly. The fragment's focusSection and listFocusPending
 * fields record which area owns focus and are both read and written here.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.cmp.ui.tv.TvButtonLayout;

import java.util.List;

public final class FocusForwardListener implements View.OnFocusChangeListener {

    public final int mode;

    public final ConsentDetailsFragment fragment;

    public FocusForwardListener(ConsentDetailsFragment consentDetailsFragment, int i10) {
        this.mode = i10;
        this.fragment = consentDetailsFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z5) {
        RecyclerView recyclerView;
        // Losing focus (z5 false) is ignored in every mode; only gaining focus triggers
        // forwarding.
        int i10 = this.mode;
        ConsentDetailsFragment consentDetailsFragment = this.fragment;
        switch (i10) {
            case 0:
                if (z5) {
                    OTLogger.c("TVPreferenceCenter", 3, "Forwarding focus to last RV item, called from details and subgroup list items.");
                    consentDetailsFragment.focusSection = ConsentDetailsFragment.FocusSection.OTHER;
                    if (consentDetailsFragment.groupList != null) {
                        RecyclerView recyclerView2 = consentDetailsFragment.groupList;
                        // The scroll comes before the delayed focus request, giving the list 500
                        // ms to bring lastFocusedPosition into the layout.
                        recyclerView2.scrollToPosition(consentDetailsFragment.lastFocusedPosition);
                    }
                    recyclerView = consentDetailsFragment.groupList;
                    if (recyclerView != null) {
                        recyclerView.postDelayed(new TvRequestFocusRunnable(consentDetailsFragment, 2), 500L);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (z5) {
                    OTLogger.c("TVPreferenceCenter", 3, "Forwarding focus to last focused item, called from Button section.");
                    // Focus goes back to the list item when a list focus is still pending or focus
                    // was last outside the button section. Only when the buttons already own focus
                    // and nothing is pending is the adapter told to rebind all rows instead.
                    if (consentDetailsFragment.listFocusPending || consentDetailsFragment.focusSection != ConsentDetailsFragment.FocusSection.BUTTONS) {
                        consentDetailsFragment.focusItemAt(consentDetailsFragment.lastFocusedPosition);
                        return;
                    } else {
                        RecyclerView.Adapter adapter = consentDetailsFragment.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 2:
                if (z5) {
                    OTLogger.c("TVPreferenceCenter", 3, "Forwarding focus to last focused item, called from RV item section.");
                    consentDetailsFragment.focusItemAt(consentDetailsFragment.lastFocusedPosition);
                    return;
                }
                return;
            default:
                if (z5) {
                    // With focusButtonsFirst set, the pending list focus is cancelled, and
                    // focusSection switches to BUTTONS after the first button is asked to take
                    // focus.
                    if (consentDetailsFragment.focusButtonsFirst) {
                        consentDetailsFragment.listFocusPending = false;
                        consentDetailsFragment.updateButtonState();
                        List list = TvButtonLayout.buttons;
                        TvButtonLayout.requestFirstButtonFocus(consentDetailsFragment.buttonLayout);
                        consentDetailsFragment.focusSection = ConsentDetailsFragment.FocusSection.BUTTONS;
                        return;
                    }
                    RecyclerView recyclerView3 = consentDetailsFragment.groupList;
                    RecyclerView.LayoutManager layoutManager;
                    View view2 = null;
                    if (recyclerView3 != null && (layoutManager = recyclerView3.getLayoutManager()) != null) {
                        // findViewByPosition returns null when that row is not currently laid out,
                        // for example when it is scrolled off screen, and then nothing is focused.
                        view2 = layoutManager.findViewByPosition(consentDetailsFragment.lastFocusedPosition);
                    }
                    if (view2 != null) {
                        view2.requestFocus();
                        // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, sent so
                        // accessibility services learn of the newly focused row.
                        view2.sendAccessibilityEvent(8);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
