/*
 * Gives the controls of the TV vendor-list filter dialog their accessibility behaviour, with one
 * class serving five controls picked by the type given at construction. On a click, type 0 applies
 * the selected filters to the vendor list under the Google or IAB list chosen by the Google
 * checkbox, then closes the dialog. Type 1 clears every selected filter and shows a message, type
 * 2 closes the dialog, type 3 selects the Google list, and any other type selects the IAB list.
 * Other actions fall to the platform default. The node description marks type 2 as clickable and
 * types 3 and 4 as checkboxes tied to the matching fragment checkbox.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.MultiViewAdapter;

import java.util.HashMap;

import unnamed.ObjectUtils;

public final class FilterAccessibilityDelegate2 extends View.AccessibilityDelegate {
    /**
     * Read by both overrides; types 0 and 1 get only the platform node description, so no click
     * action is added for them there.
     */
    public final int type;
    public final TvVendorListFilterFragment fragment;

    public FilterAccessibilityDelegate2(TvVendorListFilterFragment tvVendorListFilterFragment, int i) {
        this.type = i;
        this.fragment = tvVendorListFilterFragment;
    }

    /**
     * Action id 16 is the platform click action; each type returns true after handling a click and
     * returns the platform default result for any other action.
     */
    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        String str;
        int i2 = 16;
        TvVendorListFilterFragment tvVendorListFilterFragment = this.fragment;
        switch (this.type) {
            case 0:
                if (i != i2) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                CompoundButton compoundButton = tvVendorListFilterFragment.googleVendorCheckBox;
                if (compoundButton == null) {
                    ObjectUtils.throwUninitializedProperty("googleVendorCheckBox");
                    throw null;
                } else if (compoundButton.isChecked()) {
                    str = "GOOGLE";
                } else {
                    str = "IAB";
                }
                HashMap hashMap = tvVendorListFilterFragment.selectedFilters;
                // With no selected filters or no vendor list fragment nothing is applied, but the
                // dialog is still dismissed.
                if (hashMap != null) {
                    VendorListFragment vendorListFragment = tvVendorListFilterFragment.vendorListFragment;
                    if (vendorListFragment != null) {
                        vendorListFragment.applyFilter(str, hashMap);
                    }
                }
                tvVendorListFilterFragment.dismiss();
                return true;
            case 1:
                if (i != i2) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                MultiViewAdapter multiViewAdapter = tvVendorListFilterFragment.filterAdapter;
                // A new map is created rather than clearing the old one, so the previous map
                // object is left as it was.
                HashMap hashMap2 = new HashMap<>();
                if (multiViewAdapter != null) {
                    // The adapter gets a fresh empty map, shared with selectedFilters below, and is
                    // redrawn so no row stays marked as selected.
                    multiViewAdapter.selectedFilterMap = hashMap2;
                }
                MultiViewAdapter multiViewAdapter2 = tvVendorListFilterFragment.filterAdapter;
                if (multiViewAdapter2 != null) {
                    multiViewAdapter2.notifyDataSetChanged();
                }
                tvVendorListFilterFragment.selectedFilters = hashMap2;
                FragmentActivity fragmentActivity = tvVendorListFilterFragment.activity;
                // The message needs an attached activity and a set shared UI property with
                // clearFiltersText; the filters are cleared either way.
                if (!(fragmentActivity == null || TvVendorListFilterFragment.uiProperty == null || TvVendorListFilterFragment.uiProperty.clearFiltersText == null)) {
                    InternalHelper.showMessage(fragmentActivity, TvVendorListFilterFragment.uiProperty.clearFiltersText);
                }
                return true;
            case 2:
                if (i != i2) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                tvVendorListFilterFragment.dismiss();
                return true;
            case 3:
                if (i != i2) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                tvVendorListFilterFragment.selectGoogleVendor();
                return true;
            // Every type other than 0 to 3 lands here, so an out-of-range type selects the IAB
            // list.
            default:
                if (i != i2) {
                    return super.performAccessibilityAction(view, i, bundle);
                }
                tvVendorListFilterFragment.selectIabVendor();
                return true;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Action id 16 again marks the view as clickable for accessibility services.
        int i = 16;
        int i2 = this.type;
        TvVendorListFilterFragment tvVendorListFilterFragment = this.fragment;
        switch (i2) {
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(i);
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(i);
                accessibilityNodeInfo.setCheckable(true);
                CompoundButton compoundButton = tvVendorListFilterFragment.googleVendorCheckBox;
                if (compoundButton != null) {
                    accessibilityNodeInfo.setChecked(compoundButton.isChecked());
                    // The checked state is read from the fragment's checkbox each time the node is
                    // built, so it follows the checkbox's current state.
                    accessibilityNodeInfo.setClassName("android.widget.CheckBox");
                    return;
                }
                ObjectUtils.throwUninitializedProperty("googleVendorCheckBox");
                throw null;
            case 4:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(i);
                accessibilityNodeInfo.setCheckable(true);
                CompoundButton compoundButton2 = tvVendorListFilterFragment.iabVendorCheckBox;
                if (compoundButton2 != null) {
                    accessibilityNodeInfo.setChecked(compoundButton2.isChecked());
                    accessibilityNodeInfo.setClassName("android.widget.CheckBox");
                    return;
                }
                ObjectUtils.throwUninitializedProperty("iabVendorCheckBox");
                throw null;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
        }
    }
}
