/*
 * Binds a list of purpose option models into rows that each show either a checkbox or a radio
 * button, chosen by the selection type given to the constructor. A row's starting checked state
 * comes from the consent helper's stored status for the row's option and purpose IDs, and counts
 * as checked only when that status equals 1. Clicks go to a PurposeOptionClickListener that
 * receives the holder, this adapter and the row position, with 1 for the checkbox and 0 for the
 * radio button. selectedPosition is state shared by all rows: while it is -1, radio rows show
 * stored consent, and once it is set only the row at that position is checked.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper;
import com.lansano.otpublishers.headless.R;
import com.lansano.otpublishers.headless.UI.UIEventListener;
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposesOptionsModel;

import java.util.ArrayList;
import java.util.Objects;

public final class PurposeOptionsAdapter extends RecyclerView.Adapter implements UIEventListener {

    /**
     * Compared with "CHECKBOXES" and "BUTTONS" in onBindViewHolder; any other value, null
     * included, sets neither visibility nor text, and only the enabled state and the radio click
     * listener are applied.
     */
    public final String selectionType;
    @NonNull public final ConsentHelper helper;
    @NonNull public final ArrayList<PurposesOptionsModel> items;
    /**
     * Applied to both controls on every bind, so false stops input on every row while still
     * showing its state.
     */
    public final boolean enabled;
    /**
     * -1 means no radio choice is recorded for this list, and radio rows then fall back to the
     * stored consent; any other value is compared against each row's position when it is bound.
     */
    public int selectedPosition = -1;

    public PurposeOptionsAdapter(@NonNull final ArrayList<PurposesOptionsModel> items,
                                 @Nullable final String optionType,
                                 @NonNull final ConsentHelper helper,
                                 final boolean enabled) {
        this.items = items;
        this.selectionType = optionType;
        this.helper = helper;
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The holder's adapter position, not the position argument, indexes items and is handed to
        // both click listeners.
        final int itemPosition = ((PurposeOptionViewHolder) holder).getAdapterPosition();
        ((PurposeOptionViewHolder) holder).checkBox.setEnabled(enabled);
        ((PurposeOptionViewHolder) holder).radioButton.setEnabled(enabled);

        if ("CHECKBOXES".equals(selectionType)) {
            ((PurposeOptionViewHolder) holder).radioButton.setVisibility(View.GONE);
            ((PurposeOptionViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            ((PurposeOptionViewHolder) holder).checkBox.setText(
                    items.get(itemPosition).getLabel());
            // The lookup runs only when option, purpose and parent IDs are all non-null, though
            // only option and purpose are passed to the helper; if any is missing the status is
            // null and the box shows unchecked, and a stored 0 also shows unchecked.
            Integer storedOptionStatus = items.get(itemPosition).getOptionId() != null
                    && items.get(itemPosition).getPurposeId() != null
                    && items.get(itemPosition).getParentId() != null ?
                    helper.getConsentStatus(items.get(itemPosition).getOptionId(),
                            items.get(itemPosition).getPurposeId()) : null;

            ((PurposeOptionViewHolder) holder).checkBox.setChecked(
                    storedOptionStatus != null && storedOptionStatus == 1);

            ((PurposeOptionViewHolder) holder).checkBox.setOnClickListener(
                    new PurposeOptionClickListener((PurposeOptionViewHolder) holder, this, itemPosition, 1));

        } else if ("BUTTONS".equals(selectionType)) {
            ((PurposeOptionViewHolder) holder).radioButton.setText(
                    items.get(itemPosition).getLabel());

            ((PurposeOptionViewHolder) holder).radioButton.setTag(itemPosition);

            ((PurposeOptionViewHolder) holder).checkBox.setVisibility(View.GONE);
            ((PurposeOptionViewHolder) holder).radioButton.setVisibility(View.VISIBLE);

            // Initialize stored consent
            if (selectedPosition == -1) {
                // Each radio row reads its own stored status here, so with stored statuses 0, 1, 1
                // for rows 0 to 2 and selectedPosition still -1, rows 1 and 2 both show checked
                // until a position is chosen.
                Integer storedOptionStatus =
                        items.get(itemPosition).getOptionId() != null
                                && items.get(itemPosition).getPurposeId() != null
                                && items.get(itemPosition).getParentId() != null ?
                                helper.getConsentStatus(items.get(itemPosition).getOptionId(),
                                        items.get(itemPosition).getPurposeId()) : null;

                ((PurposeOptionViewHolder) holder).radioButton.setChecked(
                        storedOptionStatus != null && storedOptionStatus == 1);
            } else {
                ((PurposeOptionViewHolder) holder).radioButton.setChecked(
                        itemPosition == selectedPosition);
            }
        }

        ((PurposeOptionViewHolder) holder).radioButton.setOnClickListener(
                new PurposeOptionClickListener((PurposeOptionViewHolder) holder, this, itemPosition, 0));
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself; requireNonNull
     * throws if inflation yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new PurposeOptionViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ot_uc_purposes_options_item, parent, false)));
    }
    
    @Override
    public void onItemSelected(int position) {
        throw null;
    }
}
