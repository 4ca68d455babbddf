/*
 * Holds the single TextView of a purpose item row, looked up once by id; the field is null if the
 * inflated layout lacks that id.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class PurposeItemViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView purposeText;

    public PurposeItemViewHolder2(View view) {
        super(view);
        View textView = view.findViewById(R.id.tv_vd_purpose_item);
        this.purposeText = (TextView)textView;
    }
}
