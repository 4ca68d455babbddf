/*
 * Holds the name text and the surrounding layout of one vendor-group row; the focus and key
 * listeners recolor these two views.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R$id;

public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final android.widget.TextView groupName;
    public final android.widget.LinearLayout groupLayout;

    public GroupViewHolder(android.view.View view) {
        super(view);
        View view1 = view.findViewById(R$id.tv_grp_name);
        // Calling getClass() fails fast with NullPointerException when the row layout has no view
        // with this id.
        view1.getClass();
        this.groupName = (TextView) view1;
        View view2 = view.findViewById(R$id.tv_grp_layout);
        view2.getClass();
        this.groupLayout = (LinearLayout) view2;
    }
}
