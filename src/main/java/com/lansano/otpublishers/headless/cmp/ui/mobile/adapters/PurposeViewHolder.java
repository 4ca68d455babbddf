/*
 * Keeps one row view of a purpose list and finds its purpose text view once at creation, so later
 * binds reuse that reference instead of searching again.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class PurposeViewHolder extends RecyclerView.ViewHolder {

    public final TextView purposeText;

    public PurposeViewHolder(View view) {
        super(view);
        purposeText = (TextView) view.findViewById(R.id.vd_purpose_item);
    }
}
