/*
 * Holds a purpose row's text, divider and header, found once by id when the holder is built.
 * PurposeAdapter sets their visibility, colors and focus on each bind; an id missing from the
 * layout leaves its field null.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.R;

public class IllustrationPurposeViewHolder extends RecyclerView.ViewHolder {

    public final TextView purposeText;
    public final View itemDivider;
    public final RelativeLayout itemHeader;
    public IllustrationPurposeViewHolder(@NonNull View view) {
        super(view);
        purposeText = view.findViewById(R.id.iab_illustration_purpose_item);
        itemHeader = view.findViewById(R.id.iab_illustration_item_header);
        itemDivider = view.findViewById(R.id.iab_illustration_purpose_item_divider);
    }
}
