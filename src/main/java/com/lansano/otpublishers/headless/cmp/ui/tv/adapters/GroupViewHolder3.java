/*
 * Holds a group row's name TextView and its LinearLayout, which SubGroupFocusListener recolors as
 * focus enters and leaves the row.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class GroupViewHolder3 extends RecyclerView.ViewHolder {
    public final TextView groupName;
    /**
     * Container whose background color shows the row's focused, selected or normal state.
     */
    public final LinearLayout groupLayout;

    public GroupViewHolder3(View view) {
        super(view);
        View nameView = view.findViewById(R.id.tv_grp_name);
        this.groupName = (TextView)nameView;
        View layoutView = view.findViewById(R.id.tv_grp_layout);
        this.groupLayout = (LinearLayout)layoutView;
    }
}
