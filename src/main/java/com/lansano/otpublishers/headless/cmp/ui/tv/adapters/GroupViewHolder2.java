/*
 * Holds the views of a group row (name, layout, show-more icon, status text and always-active
 * text), looked up once by id in the constructor so binding code reads fields instead of searching
 * the tree. An id absent from the inflated layout leaves its field null.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public class GroupViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView groupName;
    public final LinearLayout groupLayout;
    public final ImageView showMoreIcon;
    public final TextView statusText;
    public final TextView alwaysActiveText;
    public GroupViewHolder2(@NonNull View view) {
        super(view);
        groupName = view.findViewById(R.id.tv_grp_name);
        alwaysActiveText = view.findViewById(R.id.always_active_textview);
        statusText = view.findViewById(R.id.group_status_text);
        showMoreIcon = view.findViewById(R.id.group_show_more);
        groupLayout = view.findViewById(R.id.tv_grp_layout);
    }
}
