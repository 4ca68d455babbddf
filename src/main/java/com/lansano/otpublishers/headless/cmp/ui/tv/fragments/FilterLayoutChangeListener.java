/*
 * Moves focus into a filter panel once the panel has been laid out. On the first layout change of
 * the panel's filter list, the listener unregisters itself and requests focus on the list's first
 * child. Mode 0 serves FilterDialogFragment and any other mode serves TvVendorListFilterFragment.
 * The two paths are the same apart from the cast.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import unnamed.StringUtils2;

public final class FilterLayoutChangeListener implements View.OnLayoutChangeListener {
    // 0: FilterDialogFragment, others: TvVendorListFilterFragment
    public final int mode;
    public final BottomSheetDialogFragment fragment;

    public FilterLayoutChangeListener(BottomSheetDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                FilterDialogFragment filterDialogFragment = (FilterDialogFragment) this.fragment;
                ViewGroup viewGroup = filterDialogFragment.filterList;
                if (viewGroup != null) {
                    // Removing the listener first makes the focus jump happen once only, so later
                    // relayouts do not pull focus back to the first row.
                    viewGroup.removeOnLayoutChangeListener(this);
                    ViewGroup viewGroup2 = filterDialogFragment.filterList;
                    if (viewGroup2 != null) {
                        // An empty list is not an error: the method returns and focus stays where
                        // it was.
                        if (viewGroup2.getChildCount() > 0) {
                            ViewGroup viewGroup3 = filterDialogFragment.filterList;
                            if (viewGroup3 != null) {
                                // filterList is read again at each step. Any read that finds it
                                // null ends in an exception through the helper and throw null,
                                // which raises NullPointerException if the helper returns, rather
                                // than a quiet return.
                                viewGroup3.getChildAt(0).requestFocus();
                                return;
                            } else {
                                StringUtils2.throwUninitializedPropertyAccessException("filterList");
                                throw null;
                            }
                        }
                        return;
                    }
                    StringUtils2.throwUninitializedPropertyAccessException("filterList");
                    throw null;
                }
                StringUtils2.throwUninitializedPropertyAccessException("filterList");
                throw null;
            default:
                // The cast must match the mode. A FilterDialogFragment passed with a non-zero mode
                // throws ClassCastException.
                TvVendorListFilterFragment tvVendorListFilterFragment = (TvVendorListFilterFragment) this.fragment;
                ViewGroup viewGroup4 = tvVendorListFilterFragment.filterList;
                if (viewGroup4 != null) {
                    viewGroup4.removeOnLayoutChangeListener(this);
                    ViewGroup viewGroup5 = tvVendorListFilterFragment.filterList;
                    if (viewGroup5 != null) {
                        if (viewGroup5.getChildCount() > 0) {
                            ViewGroup viewGroup6 = tvVendorListFilterFragment.filterList;
                            if (viewGroup6 != null) {
                                viewGroup6.getChildAt(0).requestFocus();
                                return;
                            } else {
                                StringUtils2.throwUninitializedPropertyAccessException("filterList");
                                throw null;
                            }
                        }
                        return;
                    }
                    StringUtils2.throwUninitializedPropertyAccessException("filterList");
                    throw null;
                }
                StringUtils2.throwUninitializedPropertyAccessException("filterList");
                throw null;
        }
    }
}
