/*
 * Caches the views of one illustration purpose row by looking each one up by ID in the given item
 * view, once, so binding code can reach them without repeated lookups.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class IllustrationViewHolder extends RecyclerView.ViewHolder {

    public final TextView purposeItem;
    public final RelativeLayout itemHeader;
    public final View divider;
    public final TextView description;
    public final TextView sdkListTitle;
    public final TextView poweredByLogo;

    /**
     * Any ID missing from the inflated layout leaves its field null, since findViewById returns
     * null for an unknown ID.
     */
    public IllustrationViewHolder(@NonNull View itemView) {
        super(itemView);
        purposeItem = itemView.findViewById(R.id.iab_illustration_purpose_item);
        itemHeader = itemView.findViewById(R.id.iab_illustration_item_header);
        divider = itemView.findViewById(R.id.iab_illustration_purpose_item_divider);
        description = itemView.findViewById(R.id.general_vendor_description);
        sdkListTitle = itemView.findViewById(R.id.general_vendor_sdk_list_title);
        poweredByLogo = itemView.findViewById(R.id.view_powered_by_logo);
    }
}
