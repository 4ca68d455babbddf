/*
 * Caches the four views of one vendor-details row, found once by ID in the given item view: the
 * purpose label, description, SDK list title and powered-by view. VendorDetailsAdapter decides
 * which of them each row shows.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public final class PurposeViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView purposeItem;
    public final TextView description;
    public final TextView sdkListTitle;
    public final TextView poweredByLogo;

    public PurposeViewHolder2(@NonNull View itemView) {
        super(itemView);
        purposeItem = itemView.findViewById(R.id.vd_purpose_item);
        description = itemView.findViewById(R.id.general_vendor_description);
        sdkListTitle = itemView.findViewById(R.id.general_vendor_sdk_list_title);
        poweredByLogo = itemView.findViewById(R.id.view_powered_by_logo);
    }
}
