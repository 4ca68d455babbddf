/*
 * Holds the single text view of a purpose item row, found by id once at construction; getClass()
 * fails fast with NullPointerException when the id is absent.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R$id;

public final class PurposeItemViewHolder extends RecyclerView.ViewHolder {

    public final android.widget.TextView purposeItem;

    public PurposeItemViewHolder(android.view.View view) {
        super(view);
        View view1 = view.findViewById(R$id.tv_vd_purpose_item);
        view1.getClass();
        this.purposeItem = (TextView) view1;
    }
}
