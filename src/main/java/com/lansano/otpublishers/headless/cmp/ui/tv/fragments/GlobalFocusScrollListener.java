/*
 * Keeps the filter list of a bottom sheet scrolled so that the filter card that just received
 * focus sits at the top. Mode 0 serves a FilterDialogFragment and any other mode a
 * TvVendorListFilterFragment, and both paths run the same steps on the fragment's filterList. The
 * listener sees focus changes anywhere in the view tree and acts only when the new focus is a
 * filter item card.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lansano.otpublishers.headless.R$id;
import com.lansano.otpublishers.headless.cmp.ui.uiproperty.UiProperty2;

import unnamed.ObjectUtils;

public final class GlobalFocusScrollListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

    public final int mode;

    /**
     * Cast to the fragment type that matches the mode inside onGlobalFocusChanged, so the pair
     * must agree or a ClassCastException follows.
     */
    public final BottomSheetDialogFragment fragment;

    public GlobalFocusScrollListener(BottomSheetDialogFragment bottomSheetDialogFragment, int i10) {
        this.mode = i10;
        this.fragment = bottomSheetDialogFragment;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        switch (this.mode) {
            case 0:
                FilterDialogFragment filterDialogFragment = (FilterDialogFragment) this.fragment;
                UiProperty2 uiProperty2 = FilterDialogFragment.uiProperties;
                // view2 is the newly focused view. Focus leaving the tree (null) or landing on any
                // other view leaves the scroll position alone.
                if (view2 == null || view2.getId() != R$id.ot_tv_filter_item_card) {
                    return;
                }
                RecyclerView recyclerView = filterDialogFragment.filterList;
                if (recyclerView == null) {
                    // An unset filterList makes ObjectUtils throw, so the listener must not fire
                    // before the fragment has built its list.
                    ObjectUtils.throwUninitializedProperty("filterList");
                    throw null;
                }
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view2);
                // -1 is RecyclerView.NO_POSITION, returned when the card is not bound to an
                // adapter position, for example while it is being removed. No scroll happens then.
                if (childAdapterPosition != -1) {
                    RecyclerView recyclerView2 = filterDialogFragment.filterList;
                    if (recyclerView2 == null) {
                        ObjectUtils.throwUninitializedProperty("filterList");
                        throw null;
                    }
                    ((LinearLayoutManager) recyclerView2.getLayoutManager()).setItemPrefetchEnabled(false);
                    RecyclerView recyclerView3 = filterDialogFragment.filterList;
                    if (recyclerView3 != null) {
                        ((LinearLayoutManager) recyclerView3.getLayoutManager()).scrollToPositionWithOffset(childAdapterPosition, 0);
                        return;
                    } else {
                        ObjectUtils.throwUninitializedProperty("filterList");
                        throw null;
                    }
                }
                return;
            default:
                TvVendorListFilterFragment tvVendorListFilterFragment = (TvVendorListFilterFragment) this.fragment;
                if (view2 == null || view2.getId() != R$id.ot_tv_filter_item_card) {
                    return;
                }
                RecyclerView recyclerView4 = tvVendorListFilterFragment.filterList;
                if (recyclerView4 == null) {
                    ObjectUtils.throwUninitializedProperty("filterList");
                    throw null;
                }
                int childAdapterPosition2 = recyclerView4.getChildAdapterPosition(view2);
                if (childAdapterPosition2 != -1) {
                    RecyclerView recyclerView5 = tvVendorListFilterFragment.filterList;
                    if (recyclerView5 == null) {
                        ObjectUtils.throwUninitializedProperty("filterList");
                        throw null;
                    }
                    ((LinearLayoutManager) recyclerView5.getLayoutManager()).setItemPrefetchEnabled(false);
                    RecyclerView recyclerView6 = tvVendorListFilterFragment.filterList;
                    if (recyclerView6 != null) {
                        ((LinearLayoutManager) recyclerView6.getLayoutManager()).scrollToPositionWithOffset(childAdapterPosition2, 0);
                        return;
                    } else {
                        ObjectUtils.throwUninitializedProperty("filterList");
                        throw null;
                    }
                }
                return;
        }
    }
}
