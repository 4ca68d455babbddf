/*
 * Handles accessibility actions on the three controls of the SDK filter dialog. An apply click
 * hands the dialog's selected filter list to the SdkListFragment callback and closes the dialog. A
 * clear click swaps in an empty selection, refreshes the list adapter and shows the configured
 * cleared message. Any other mode just closes the dialog. A click is action 16 (ACTION_CLICK) and
 * is reported as handled, while other actions go to the platform delegate.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

public final class FilterAccessibilityDelegate extends View.AccessibilityDelegate {
    // 0: apply filters, 1: clear filters, 2 and others: dismiss
    public final int mode;
    public final FilterDialogFragment fragment;

    public FilterAccessibilityDelegate(FilterDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (this.mode) {
            // Only the dismiss control advertises a click action on its node. The apply and clear
            // nodes keep what the platform built.
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        int mode = this.mode;
        boolean handled = true;
        FilterDialogFragment filterDialogFragment = this.fragment;
        switch (mode) {
            case 0:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    // isFiltering is cleared first. Filters reach the callback only when both the
                    // selection list and the callback exist. If either is null, the dialog still
                    // closes without applying anything.
                    filterDialogFragment.isFiltering = false;
                    ArrayList arrayList = filterDialogFragment.selectedFilters;
                    if (arrayList != null) {
                        SdkListFragment sdkListFragment = filterDialogFragment.callback;
                        if (sdkListFragment != null) {
                            sdkListFragment.applyFilters(arrayList);
                        }
                    }
                    filterDialogFragment.dismiss();
                }
                return handled;
            case 1:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    MultiViewAdapter multiViewAdapter = filterDialogFragment.adapter;
                    // The adapter is checked for null separately, so a missing adapter skips both
                    // the selection reset and the refresh, but the dialog's own state is still
                    // cleared below.
                    ArrayList cleared = new ArrayList<>();
                    if (multiViewAdapter != null) {
                        multiViewAdapter.selection = cleared;
                    }
                    RecyclerView.Adapter adapter = filterDialogFragment.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // A new empty list, shared with the adapter, replaces the old one rather than
                    // clearing it, so a list already passed to the callback keeps its contents.
                    filterDialogFragment.selectedFilters = cleared;
                    // After a clear, isFiltering becomes true, the opposite of the apply path. The
                    // message is shown only while the fragment still holds an activity.
                    filterDialogFragment.isFiltering = true;
                    FragmentActivity fragmentActivity = filterDialogFragment.activity;
                    if (fragmentActivity != null) {
                        UiProperty2 uiProperty = FilterDialogFragment.uiProperty;
                        // A missing UI property or missing message falls back to an empty string,
                        // so showMessage always gets non-null text.
                        String message = uiProperty != null ? uiProperty.filterClearedMessage : null;
                        InternalHelper.showMessage(fragmentActivity, message == null ? "" : message);
                    }
                }
                return handled;
            default:
                if (action != 16) {
                    handled = super.performAccessibilityAction(host, action, args);
                } else {
                    filterDialogFragment.dismiss();
                }
                return handled;
        }
    }
}
