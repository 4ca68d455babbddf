/*
 * Shows a JSONArray of purpose strings as TV rows inflated from
 * ot_iab_illustration_details_purpose_tv_item, all drawn in the one color string given at
 * construction. Each bind hides the divider on row 0, shows the header, sets the text through
 * KeyEventHelper, and tints the text and divider with that color. The header becomes focusable
 * only when item focus is enabled for the context. Any exception during binding is logged and
 * leaves the row as far as it got.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.t1;
import com.lansano.otpublishers.headless.Internal.Helper.InternalHelper;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.cmp.ui.helper.KeyEventHelper;

import org.json.JSONArray;

import unnamed.PreferenceUtils;

public class PurposeAdapter extends RecyclerView.Adapter {

    public final JSONArray purposes;
    public final String textColor;
    public final Context context;

    public PurposeAdapter(@NonNull Context context, @NonNull JSONArray purposes, @NonNull String textColor) {
        this.context = context;
        this.purposes = purposes;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new IllustrationPurposeViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.ot_iab_illustration_details_purpose_tv_item, viewGroup, false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        String string = textColor;
        Context context1 = context;
        IllustrationPurposeViewHolder iabPurposeViewHolder =
                (IllustrationPurposeViewHolder) viewHolder;
        // Holders are never reused, so the divider hidden on row 0 cannot carry over to another
        // position; that is why the hide below has no matching show.
        iabPurposeViewHolder.setIsRecyclable(false);
        TextView purposeText = iabPurposeViewHolder.purposeText;
        View itemDivider = iabPurposeViewHolder.itemDivider;
        View itemHeader = iabPurposeViewHolder.itemHeader;
        try {
            if (position == 0) {
                itemDivider.setVisibility(View.GONE);
            }
            itemHeader.setVisibility(View.VISIBLE);
            KeyEventHelper.bindText(purposeText, context1, purposes.getString(position),
                    t1.G(context1));
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
            // the broad catch below logs it.
            purposeText.setTextColor(Color.parseColor(string));
            itemDivider.setBackgroundColor(Color.parseColor(string));
            // When item focus is disabled, the header keeps whatever focus settings the layout
            // gives it.
            if (InternalHelper.isItemFocusEnabled(context1)) {
                itemHeader.setFocusable(true);
                itemHeader.setFocusableInTouchMode(true);
            }
        } catch (Exception e) {
            PreferenceUtils.logException(6, e, "error while rendering purpose items in Vendor detail screen ", "OneTrust");
        }
    }

    @Override
    public int getItemCount() {
        // One row per array entry; getString reads each entry as text.
        return purposes.length();
    }
}
