/*
 * Holds a purpose row's title text and a nested RecyclerView, both found by id once at
 * construction and checked with getClass() so a missing id fails immediately.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R$id;

public final class PurposeTitleViewHolder extends RecyclerView.ViewHolder {

    public final TextView purposeTitle;

    public final RecyclerView purposeListView;

    public PurposeTitleViewHolder(View view) {
        super(view);
        View view1 = view.findViewById(R$id.tv_vd_purpose_title);
        view1.getClass();
        this.purposeTitle = (TextView) view1;
        // The cast requires the view with this id to be a RecyclerView; any other view type throws
        // ClassCastException here.
        View view2 = view.findViewById(R$id.ot_vd_purpose_listview);
        view2.getClass();
        this.purposeListView = (RecyclerView) view2;
    }
}
