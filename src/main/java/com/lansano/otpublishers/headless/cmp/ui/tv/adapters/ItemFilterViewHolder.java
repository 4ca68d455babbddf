/*
 * Holds the label, checkbox and card layout of a filter row, looked up by the same ids
 * PurposeFilterViewHolder uses. The non-zero kinds of CheckableAccessibilityDelegate and
 * TvKeyListener3, and TvFocusHandler kind 1, cast to this type, and PurposeCheckChangeListener
 * reads its checkbox to update the adapter's selection.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class ItemFilterViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final LinearLayout cardLayout;
    public final TextView purposeLabel;

    public ItemFilterViewHolder(View view) {
        super(view);
        View labelView = view.findViewById(R.id.ot_tv_filter_purpose);
        this.purposeLabel = (TextView)labelView;
        View checkBoxView = view.findViewById(R.id.ot_tv_filter_item_cb);
        this.checkBox = (CheckBox)checkBoxView;
        View cardView = view.findViewById(R.id.ot_tv_filter_item_card);
        this.cardLayout = (LinearLayout)cardView;
    }
}
